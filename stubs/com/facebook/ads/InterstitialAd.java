// Stand-in for the Facebook Audience Network SDK: an interstitial that never loads. loadAd answers
// "no fill" on the main looper a moment later, to the listener set by then; destroy drops the
// listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
	private InterstitialAdListener adListener;

	public InterstitialAd(Context context, String placementId)
	{
	}

	public void setAdListener(InterstitialAdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (adListener != null)
				{
					adListener.onError(InterstitialAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public boolean isAdLoaded()
	{
		return false;
	}

	public void show()
	{
	}

	public void destroy()
	{
		adListener = null;
	}
}
