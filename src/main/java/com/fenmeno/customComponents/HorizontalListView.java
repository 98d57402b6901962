package com.fenmeno.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows the adapter's items in one row, each a square as high as the list. A horizontal drag
 * scrolls the row; a tap that did not drag clicks the item under it.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	ListAdapter adapter;
	float downX, lastX;
	boolean dragging;

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter()
	{
		return adapter;
	}

	/**
	 * Replaces every item view with those of the new adapter and starts again at the first item.
	 */
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		this.adapter = adapter;
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
		}
		scrollTo(0);
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		int size = bottom - top;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
			child.layout(i * size, 0, (i + 1) * size, size);
		}
	}

	/**
	 * Scrolls the row to x, kept between the first item and the end of the last one.
	 */
	public void scrollTo(int x)
	{
		int maxX = Math.max(0, getChildCount() * getHeight() - getWidth());
		scrollTo(Math.max(0, Math.min(maxX, x)), 0);
	}

	/**
	 * The item under x (in view coordinates), or -1 past the last item.
	 */
	int getPositionAt(float x)
	{
		int position = (int) ((x + getScrollX()) / getHeight());
		return position < getChildCount() ? position : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				lastX = downX;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				{
					dragging = true;
				}
				if (dragging)
				{
					scrollTo(getScrollX() - (int) (event.getX() - lastX));
				}
				lastX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				int position = getPositionAt(event.getX());
				if (!dragging && position >= 0)
				{
					performItemClick(getChildAt(position), position, adapter.getItemId(position));
				}
				break;
		}
		return true;
	}
}
