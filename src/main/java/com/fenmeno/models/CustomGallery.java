/*
 * Gallery entry holding a path, an on-card flag (true) and a selection flag (false).
 */
package com.fenmeno.models;

public class CustomGallery
{
	public String path;
	public boolean onSdCard = true;
	public boolean isSeleted = false;
}
