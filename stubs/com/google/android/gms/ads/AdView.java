// Stand-in for the Google Mobile Ads SDK: an empty banner view that layouts can inflate. loadAd
// answers ERROR_CODE_NO_FILL on the main looper a moment later, to the listener set by then;
// destroy drops the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (adListener != null)
				{
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
		adListener = null;
	}
}
