/*
 * Wraps one Google Mobile Ads interstitial. The constructor creates and starts loading it only
 * when Google Play services report success, and reloads it after each close so a later show call
 * can find an ad ready. Callers show it either on every Nth action or on exit, and both paths do
 * nothing while no ad is loaded.
 */
package com.fenmeno.helpers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenmeno.R;

public class InterstitialAdHelper
{
	Context context;
	/**
	 * Stays null when Play services are unavailable, which is why both show methods check it
	 * first.
	 */
	InterstitialAd interstitialAd = null;

	public InterstitialAdHelper(Context c)
	{
		context = c;
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context.getApplicationContext());
		if (status == ConnectionResult.SUCCESS)
		{
			interstitialAd = new InterstitialAd(context);
			interstitialAd
					.setAdUnitId(context.getString(R.string.addMobInterstitialAd));
			final AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);			
			interstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
				}
	
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
				}
	
				@Override
				public void onAdOpened()
				{
				}
	
				@Override
				public void onAdClosed()
				{
					// Reuses the same request to load the next ad as soon as one closes.
					interstitialAd.loadAd(adRequest);
				}
	
				@Override
				public void onAdLeftApplication()
				{
				}
			});
		}
	}

	public void showAdd(int actionCount)
	{
		// With the resource set to 5, counts 5, 10 and 15 pass, and so does 0; a non-numeric
		// resource throws NumberFormatException and a zero value throws ArithmeticException.
		if ((actionCount % Integer.valueOf(context.getString(R.string.actionCount))) == 0 && interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}
	
	public void showAddOnExit()
	{
		if (interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}
}
