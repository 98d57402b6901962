package com.fenmeno.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.os.Environment;

/**
 * Files live in one folder on external storage named after the package, the folder that also
 * holds the wallpaper's Background.jpg. Assets are read from the app's assets.
 */
public class AndroidFileIO implements FileIO
{
	Context context;
	File folder;

	public AndroidFileIO(Context context)
	{
		this.context = context;
		folder = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		if (!folder.exists())
		{
			folder.mkdirs();
		}
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException
	{
		return context.getAssets().open(fileName);
	}

	@Override
	public InputStream readFile(String fileName) throws IOException
	{
		return new FileInputStream(returnFile(fileName));
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException
	{
		return new FileOutputStream(returnFile(fileName));
	}

	@Override
	public File returnFile(String fileName)
	{
		return new File(folder, fileName);
	}

	@Override
	public boolean fileExsist(String fileName)
	{
		return returnFile(fileName).exists();
	}
}
