package com.fenmeno.models;

import java.util.ArrayList;

/**
 * One layout of the mode panel: its cells in the order they are added to mainR.
 */
public class PhotoMirrorPatern
{
	private int id;
	private ArrayList<PhotoMirrorData> data = new ArrayList<PhotoMirrorData>();

	public void setId(int id)
	{
		this.id = id;
	}

	public void addPhotoMirrorData(PhotoMirrorData photoMirrorData)
	{
		data.add(photoMirrorData);
	}

	public ArrayList<PhotoMirrorData> getData()
	{
		return data;
	}
}
