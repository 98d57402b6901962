// Stand-in for the Facebook Audience Network SDK: an empty banner view. loadAd answers "no fill"
// on the main looper a moment later, to the listener set by then; destroy drops the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad
{
	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize)
	{
		super(context);
	}

	public void setAdListener(AdListener adListener)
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
					adListener.onError(AdView.this, AdError.NO_FILL);
				}
			}
		});
	}

	public void destroy()
	{
		adListener = null;
	}
}
