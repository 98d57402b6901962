package com.fenmeno.helpers;

import java.io.File;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

/**
 * Scans one file into the media store as soon as it is created, so a saved image shows in the
 * gallery. The connection closes itself when the scan completes.
 */
public class SingleMediaScanner implements MediaScannerConnectionClient
{
	private MediaScannerConnection connection;
	private File file;

	public SingleMediaScanner(Context context, File file)
	{
		this.file = file;
		connection = new MediaScannerConnection(context, this);
		connection.connect();
	}

	@Override
	public void onMediaScannerConnected()
	{
		connection.scanFile(file.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri)
	{
		connection.disconnect();
	}
}
