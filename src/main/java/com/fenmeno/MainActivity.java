/*
 * Runs the start screen: a title image above gallery and camera buttons, each opening
 * EditorActivity with a boolean "camera" extra. onCreate reads connectivity once, then starts the
 * interstitial and banner loads before wiring the buttons. The Facebook banner comes first, the
 * AdMob banner is requested only after it fails, and the holder collapses if both fail. The start
 * interstitial shows as soon as it loads unless back has been pressed, and the exit interstitial
 * shows on back if it is ready. The buttons stay hidden until onWindowFocusChanged sizes the
 * layout from the real screen width.
 */
package com.fenmeno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

	/**
	 * A static counter shared by every instance; incrementActionCount raises it first and returns
	 * the new value, so the first call from 0 returns 1.
	 */
	public static int actionCount = 0;
	ImageView titleI;
	ImageView galeryI;
	ImageView cameraI;
	String storageState;
	LinearLayout bottomContainerL;
	boolean isOnline;
	AdView adView;
	com.facebook.ads.AdView fbBanner;
	com.google.android.gms.ads.InterstitialAd interstitial;
	InterstitialAd fbInterstitialOnStart;
	InterstitialAd fbInterstitialOnExit;
	boolean fbInterstitialAlreadyLoaded = false;
	boolean backPressed = false;

	public static int incrementActionCount() {
		actionCount++;
		return actionCount;
	}

	/**
	 * Maps an AdMob error code to a short label for logging; any code not listed returns the empty
	 * string.
	 */
	public static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}

	/**
	 * Computes the diagonal in inches by dividing each pixel dimension by densityDpi and applying
	 * Pythagoras; for example, 1080x1920 at 480 dpi gives 2.25 and 4 inches, so sqrt(21.0625) ≈
	 * 4.59.
	 */
	public static double getScreenSizeInInch(Context c) {
		double screenSize = 0;
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int dens = dm.densityDpi;
		double wi = (double) width / dens;
		double hi = (double) height / dens;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		screenSize = Math.sqrt(x + y);
		return screenSize;
	}

	/**
	 * Returns false when there is no active network as well as when it is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Loads the Facebook banner into the holder; only its onError path requests the AdMob banner
	 * kept in the layout, so AdMob serves as a fallback.
	 */
	void loadBanner() {

		adView = findViewById(R.id.adView);

		// The size threshold uses the diagonal computed above: a 4.59-inch phone gets the 50-high
		// banner, and any screen of 6 inches or more gets the 90-high one.
		fbBanner = new com.facebook.ads.AdView(this, getString(R.string.fbBanner), getScreenSizeInInch(getApplicationContext()) >= 6 ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		final RelativeLayout rlAdViewHolder = findViewById(R.id.rlAdViewHolder);
		rlAdViewHolder.addView(fbBanner);
		fbBanner.loadAd();
		fbBanner.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				// Hides the failed Facebook banner and reveals the AdMob view before requesting
				// its ad.
				fbBanner.setVisibility(View.INVISIBLE);
				adView.setVisibility(View.VISIBLE);
				AdRequest.Builder adRequest = new AdRequest.Builder();
				adView.loadAd(adRequest.build());
				adView.setAdListener(new com.google.android.gms.ads.AdListener() {
					public void onAdLoaded() {
						Log.v("ADMOB_BANNER_LOADED", "loaded.... ");
						adView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.v("ADMOB_BANNER_ERROR", "banner not loaded - " + getErrorReason(errorCode));
						// GONE rather than INVISIBLE, so the empty holder takes no space when
						// neither network fills.
						rlAdViewHolder.setVisibility(View.GONE);
						super.onAdFailedToLoad(errorCode);
					}
				});
			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

		});
	}

	void loadInterstitial() {
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.addMobInterstitialAd));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			public void onAdLoaded() {

			}
		});

		// fbInterstitialAlreadyLoaded marks a request in flight: it is set before loading and
		// cleared on error or load, so a repeated call while one is pending starts no second
		// request.
		fbInterstitialOnStart = new InterstitialAd(this, getString(R.string.fbInterstitial));
		if (isOnline && !backPressed && !fbInterstitialAlreadyLoaded) {
			fbInterstitialAlreadyLoaded = true;
			fbInterstitialOnStart.loadAd();
			fbInterstitialOnStart.setAdListener(new InterstitialAdListener() {

				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {

				}

				@Override
				public void onError(Ad ad, AdError adError) {
					fbInterstitialAlreadyLoaded = false;
				}

				@Override
				public void onAdLoaded(Ad ad) {
					fbInterstitialAlreadyLoaded = false;
					// The user may have pressed back while the ad loaded, so the conditions are
					// checked again before showing.
					if (isOnline && !backPressed && fbInterstitialOnStart.isAdLoaded())
						fbInterstitialOnStart.show();
				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
		}

		// Loaded up front so onBackPressed can show it at once; it is never shown unless
		// isAdLoaded reports true.
		fbInterstitialOnExit = new InterstitialAd(this, getString(R.string.fbInterstitial));
		if (isOnline)
			fbInterstitialOnExit.loadAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Must run before loadInterstitial, which gates both Facebook interstitial loads on
		// isOnline; the value is not refreshed later.
		isOnline = isNetworkAvailable(getApplicationContext());
		loadInterstitial();
		loadBanner();
		// Captured once; the gallery button compares against this snapshot rather than the current
		// state.
		storageState = android.os.Environment.getExternalStorageState();
		titleI = findViewById(R.id.titleI);
		// The title and buttons stay invisible until onWindowFocusChanged has given them their
		// scaled sizes.
		titleI.setVisibility(View.INVISIBLE);

		galeryI = findViewById(R.id.galeryI);
		galeryI.setVisibility(View.INVISIBLE);
		cameraI = findViewById(R.id.cameraI);
		cameraI.setVisibility(View.INVISIBLE);
		bottomContainerL = findViewById(R.id.bottomContainerL);

		// DOWN swaps in the pressed drawable and UP restores it and acts; returning true consumes
		// the gesture, so the UP event reaches this listener.
		galeryI.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						galeryI.setImageResource(R.drawable.gallery_btnsel);
						break;
					case MotionEvent.ACTION_UP:
						galeryI.setImageResource(R.drawable.gallery_btn);
						// Opens the editor with camera=false only when storage is mounted;
						// otherwise a dialog shows the message followed by the state string.
						if (storageState.equals(Environment.MEDIA_MOUNTED)) {
							Intent intent = new Intent(MainActivity.this, EditorActivity.class);
							intent.setPackage(getPackageName());
							intent.putExtra("camera", false);
							startActivity(intent);
						} else {
							final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							builder.setMessage(getString(R.string.external_storage_message) + storageState).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
							final AlertDialog alert = builder.create();
							alert.show();
						}

						break;

					default:
						break;
				}
				return true;
			}
		});

		cameraI.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						cameraI.setImageResource(R.drawable.camera_btnsel);
						break;
					case MotionEvent.ACTION_UP:
						cameraI.setImageResource(R.drawable.camera_btn);
						// Opens the editor with camera=true only if the device reports a camera;
						// otherwise a dialog is shown.
						if (hasCamera(MainActivity.this)) {
							Intent intent = new Intent(MainActivity.this, EditorActivity.class);
							intent.putExtra("camera", true);
							startActivity(intent);
						} else {
							final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							builder.setMessage(getString(R.string.noCamera)).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
							final AlertDialog alert = builder.create();
							alert.show();
						}
						break;

					default:
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Scales a 720px-wide design to the actual width and centres the buttons in the space left
	 * below the title.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			float screenW = displaymetrics.widthPixels;
			float screenH = displaymetrics.heightPixels;
			// layout is designed for a 720px wide screen
			float zoom = screenW / 720;
			titleI.setVisibility(View.VISIBLE);
			galeryI.setVisibility(View.VISIBLE);
			cameraI.setVisibility(View.VISIBLE);
			// The title is 920 design pixels high; for example, a 1080x1920 screen gives zoom 1.5
			// and titleH 1380.
			int titleH = (int) (920 * zoom);
			LayoutParams p = new RelativeLayout.LayoutParams((int) screenW, titleH);

			p.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			titleI.setLayoutParams(p);

			// Half the remaining height minus half the button height, used as a bottom margin;
			// with 540px left and a 150px button, diff = 270 - 75 = 195. getHeight is 0 before
			// layout, which makes diff the full half.
			int diff = (int) ((screenH - titleH) / 2) - galeryI.getHeight() / 2;
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			// A non-positive diff leaves no bottom margin, so the container sits on the bottom
			// edge.
			if (diff > 0) {
				p.setMargins(0, 0, 0, diff);
			}
			bottomContainerL.setLayoutParams(p);
		}
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared on return, so start-interstitial loads and shows are allowed again after an
		// earlier back press.
		backPressed = false;
		// adView is assigned in loadBanner, so the null checks cover calls that arrive before it
		// is set.
		if (adView != null) {
			adView.resume();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	/**
	 * Destroys the banners and interstitials, so that they and their listeners let the activity go.
	 */
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (fbBanner != null) {
			fbBanner.destroy();
		}
		if (fbInterstitialOnStart != null) {
			fbInterstitialOnStart.destroy();
		}
		if (fbInterstitialOnExit != null) {
			fbInterstitialOnExit.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Set first, so a start interstitial finishing its load now sees backPressed and is not
		// shown.
		backPressed = true;
		if (fbInterstitialOnExit != null && fbInterstitialOnExit.isAdLoaded()) {
			fbInterstitialOnExit.show();
		}
		finish();
		super.onBackPressed();
	}

	/**
	 * Checks FEATURE_CAMERA through the package manager; the camera button calls this on each
	 * release.
	 */
	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

}
