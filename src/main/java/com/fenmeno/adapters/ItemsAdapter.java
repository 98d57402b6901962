package com.fenmeno.adapters;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The items of one editor panel, each an image found by name as the editor finds pins and
 * textures: kind 0 the layouts mode1.., 1 the ratios reso1.., 2 the stickers pin1.., 3 the filters
 * filter1.. (one for each of the editor's positions 0 to number_of_filter) followed by the
 * textures texture1... A kind has as many items as there are images in its runs of names.
 */
public class ItemsAdapter extends BaseAdapter
{
	Context context;
	ArrayList<Integer> images = new ArrayList<Integer>();

	public ItemsAdapter(Context context, int kind)
	{
		this.context = context;
		if (kind == 0)
		{
			addImages("mode");
		}
		else if (kind == 1)
		{
			addImages("reso");
		}
		else if (kind == 2)
		{
			addImages("pin");
		}
		else
		{
			addImages("filter");
			addImages("texture");
		}
	}

	/**
	 * Adds the drawables prefix1, prefix2, ... up to the first name that is missing.
	 */
	void addImages(String prefix)
	{
		int id;
		for (int i = 1; (id = context.getResources().getIdentifier(prefix + i, "drawable", context.getPackageName())) > 0; i++)
		{
			images.add(id);
		}
	}

	@Override
	public int getCount()
	{
		return images.size();
	}

	@Override
	public Object getItem(int position)
	{
		return images.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
		imageView.setImageResource(images.get(position));
		return imageView;
	}
}
