package com.fenmeno.customComponents;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The sticker layer over the cells. It is transparent where it has no sticker, so its background
 * (a texture) and the cells show through. A touch on a sticker selects the top one under the
 * finger and drags it; a second finger scales it. A touch on no sticker selects nothing and is
 * left to the cell beneath.
 */
public class PhotoSortrView extends View
{
	/**
	 * Told the id of the sticker just selected, or -1 when none is.
	 */
	public interface OnSelectInterface
	{
		void onSelectImage(int currentImageID);
	}

	static class Sticker
	{
		int id;
		Drawable drawable;
		float centerX, centerY, scale = 1;

		Rect getBounds()
		{
			int halfWidth = (int) (drawable.getIntrinsicWidth() * scale / 2);
			int halfHeight = (int) (drawable.getIntrinsicHeight() * scale / 2);
			return new Rect((int) centerX - halfWidth, (int) centerY - halfHeight, (int) centerX + halfWidth, (int) centerY + halfHeight);
		}
	}

	OnSelectInterface listener;
	ArrayList<String> paths;
	ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	Sticker selected;
	int nextId = 0;
	float lastX, lastY, startDistance, startScale;
	Paint framePaint = new Paint();

	public PhotoSortrView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setListener(OnSelectInterface listener)
	{
		this.listener = listener;
	}

	public void init(ArrayList<String> paths)
	{
		this.paths = paths;
	}

	/**
	 * Adds the images of the paths given to init as stickers.
	 */
	public void loadImages()
	{
		for (String path : paths)
		{
			add(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(path)), false);
		}
	}

	public void unloadImages()
	{
		stickers.clear();
		selected = null;
		invalidate();
	}

	/**
	 * Adds a drawable sticker in the middle of the layer, on top of the others.
	 */
	public void addImage(int resId, boolean select)
	{
		add(getResources().getDrawable(resId), select);
	}

	void add(Drawable drawable, boolean select)
	{
		Sticker sticker = new Sticker();
		sticker.id = nextId++;
		sticker.drawable = drawable;
		sticker.centerX = getWidth() / 2f;
		sticker.centerY = getHeight() / 2f;
		stickers.add(sticker);
		if (select)
		{
			select(sticker);
		}
		invalidate();
	}

	void select(Sticker sticker)
	{
		selected = sticker;
		listener.onSelectImage(sticker == null ? -1 : sticker.id);
		invalidate();
	}

	public void removeSelected()
	{
		stickers.remove(selected);
		select(null);
	}

	/**
	 * Drops the selection, so that no frame is drawn into a capture.
	 */
	public void nothingSelected()
	{
		select(null);
	}

	/**
	 * The top sticker under x, y, or null.
	 */
	Sticker getStickerAt(float x, float y)
	{
		for (int i = stickers.size() - 1; i >= 0; i--)
		{
			if (stickers.get(i).getBounds().contains((int) x, (int) y))
			{
				return stickers.get(i);
			}
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		for (Sticker sticker : stickers)
		{
			sticker.drawable.setBounds(sticker.getBounds());
			sticker.drawable.draw(canvas);
			if (sticker == selected)
			{
				canvas.drawRect(sticker.getBounds(), framePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				select(getStickerAt(event.getX(), event.getY()));
				if (selected == null)
				{
					return false;
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startDistance = distance(event);
				startScale = selected.scale;
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1)
				{
					selected.scale = startScale * distance(event) / startDistance;
				}
				else
				{
					selected.centerX += event.getX() - lastX;
					selected.centerY += event.getY() - lastY;
					lastX = event.getX();
					lastY = event.getY();
				}
				invalidate();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger that stays drags on from where it is.
				int remaining = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(remaining);
				lastY = event.getY(remaining);
				break;
		}
		return true;
	}

	static float distance(MotionEvent event)
	{
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
