package com.fenmeno.models;

import android.widget.RelativeLayout;

/**
 * One cell of a layout: the view id, the mirror mode the cell draws its photo in, and where the
 * cell sits in mainR.
 */
public class PhotoMirrorData
{
	private int id;
	private int mode;
	private RelativeLayout.LayoutParams params;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public RelativeLayout.LayoutParams getParams()
	{
		return params;
	}

	public void setParams(RelativeLayout.LayoutParams params)
	{
		this.params = params;
	}
}
