package com.fenmeno.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One cell of a mirror layout. The photo is scaled to cover the cell and drawn at offsetX,
 * offsetY; the mode then flips or turns the whole cell about its centre: 0 as is, 1 left-right,
 * 2 top-bottom, 3 both, 4 half a turn. The offsets are always kept in the unflipped frame, so
 * cells that share them show mirror images of each other along every seam.
 */
public class PhotoMirrorView extends View
{
	/**
	 * Told of every drag, with the cell's id and its new offsets, so that the other cells can
	 * follow.
	 */
	public interface OnMoveInterface
	{
		void onDown(int viewID, float offsetX, float offsetY);

		void onMove(int viewID, float offsetX, float offsetY);

		void onUp(int viewID);
	}

	OnMoveInterface listener;
	int mode;
	Bitmap bitmap;
	int cellWidth, cellHeight;
	float scale = 1, offsetX, offsetY;
	float lastX, lastY;
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public PhotoMirrorView(Context context, OnMoveInterface listener, int mode)
	{
		super(context);
		this.listener = listener;
		this.mode = mode;
	}

	/**
	 * reset true centres the photo in the cell; false keeps the current offsets, as when a filter
	 * swaps the bitmap for one of the same size.
	 */
	public void setBitmap(Bitmap bitmap, int width, int height, boolean reset)
	{
		this.bitmap = bitmap;
		cellWidth = width;
		cellHeight = height;
		scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (reset)
		{
			offsetX = (width - bitmap.getWidth() * scale) / 2;
			offsetY = (height - bitmap.getHeight() * scale) / 2;
		}
		invalidate();
	}

	public void setOnDown(float offsetX, float offsetY)
	{
		setMove(offsetX, offsetY);
	}

	/**
	 * Moves the photo, keeping it over the whole cell.
	 */
	public void setMove(float offsetX, float offsetY)
	{
		this.offsetX = Math.min(0, Math.max(cellWidth - bitmap.getWidth() * scale, offsetX));
		this.offsetY = Math.min(0, Math.max(cellHeight - bitmap.getHeight() * scale, offsetY));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		float centerX = cellWidth / 2f;
		float centerY = cellHeight / 2f;
		switch (mode)
		{
			case 1:
				canvas.scale(-1, 1, centerX, centerY);
				break;
			case 2:
				canvas.scale(1, -1, centerX, centerY);
				break;
			case 3:
				canvas.scale(-1, -1, centerX, centerY);
				break;
			case 4:
				canvas.rotate(180, centerX, centerY);
				break;
		}
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				listener.onDown(getId(), offsetX, offsetY);
				break;
			case MotionEvent.ACTION_MOVE:
				// In a flipped cell a drag moves the photo the other way in the unflipped frame.
				float dx = event.getX() - lastX;
				float dy = event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
				if (mode == 1 || mode == 3 || mode == 4)
				{
					dx = -dx;
				}
				if (mode == 2 || mode == 3 || mode == 4)
				{
					dy = -dy;
				}
				setMove(offsetX + dx, offsetY + dy);
				listener.onMove(getId(), offsetX, offsetY);
				break;
			case MotionEvent.ACTION_UP:
				listener.onUp(getId());
				break;
		}
		return true;
	}
}
