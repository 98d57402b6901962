package com.fenmeno.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenmeno.R;

/**
 * The items of one editor panel, each an image found by name as the editor finds pins and
 * textures: kind 0 the layouts mode1.., 1 the ratios reso1.., 2 the stickers pin1.., 3 the
 * number_of_filter + 1 filters filter1.. followed by the textures texture1... A kind has as many
 * items as there are images in its run of names.
 */
public class ItemsAdapter extends BaseAdapter
{
	Context context;
	int[] images;

	public ItemsAdapter(Context context, int kind)
	{
		this.context = context;
		if (kind == 0)
		{
			images = findImages("mode");
		}
		else if (kind == 1)
		{
			images = findImages("reso");
		}
		else if (kind == 2)
		{
			images = findImages("pin");
		}
		else
		{
			int[] filters = findImages("filter");
			int[] textures = findImages("texture");
			int numberOfFilters = Integer.valueOf(context.getString(R.string.number_of_filter)) + 1;
			images = new int[numberOfFilters + textures.length];
			System.arraycopy(filters, 0, images, 0, numberOfFilters);
			System.arraycopy(textures, 0, images, numberOfFilters, textures.length);
		}
	}

	/**
	 * The drawables prefix1, prefix2, ... up to the first name that is missing.
	 */
	int[] findImages(String prefix)
	{
		int count = 0;
		while (context.getResources().getIdentifier(prefix + (count + 1), "drawable", context.getPackageName()) > 0)
		{
			count++;
		}
		int[] found = new int[count];
		for (int i = 0; i < count; i++)
		{
			found[i] = context.getResources().getIdentifier(prefix + (i + 1), "drawable", context.getPackageName());
		}
		return found;
	}

	@Override
	public int getCount()
	{
		return images.length;
	}

	@Override
	public Object getItem(int position)
	{
		return images[position];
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
		imageView.setImageResource(images[position]);
		return imageView;
	}
}
