/*
 * Tiles one picked or camera-shot photo across the cells of one of eighteen grid layouts of
 * PhotoMirrorView views. The user can change the grid, the frame's aspect ratio and a filter or
 * texture, add pin images through PhotoSortrView, and then save, share or set the result as
 * wallpaper. onCreate wires the toolbar and the bottom list, builds the layouts with
 * patternDataInit and starts the picker or camera; onActivityResult decodes the result and
 * startInitLoad runs the first ImageAsyncTask. Grid, ratio and filter choices go through
 * ImageAsyncTask, whose first parameter picks the background work and whose onPostExecute rebuilds
 * or refreshes the cells on the UI thread. The cells share originalBitmap, modifBitmap, paterns
 * and curentPatern, and they keep each other in step through onMove and onDown. Many actions also
 * call fireInterstitial, which counts them and tries to show an interstitial ad every Nth time.
 */
package com.fenmeno;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenmeno.adapters.ItemsAdapter;
import com.fenmeno.customComponents.HorizontalListView;
import com.fenmeno.customComponents.PhotoMirrorView;
import com.fenmeno.customComponents.PhotoSortrView;
import com.fenmeno.helpers.Action;
import com.fenmeno.helpers.AndroidFileIO;
import com.fenmeno.helpers.ExifUtil;
import com.fenmeno.helpers.FileIO;
import com.fenmeno.helpers.ImageFilters;
import com.fenmeno.helpers.ImageHelper;
import com.fenmeno.helpers.SingleMediaScanner;
import com.fenmeno.models.PhotoMirrorData;
import com.fenmeno.models.PhotoMirrorPatern;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EditorActivity extends Activity implements PhotoMirrorView.OnMoveInterface, PhotoSortrView.OnSelectInterface {

    RelativeLayout bgsContainerR;
    HorizontalScrollView horizontalScrollView1;
    /**
     * The bottom list shared by all four tool buttons. Each button swaps in its own adapter and
     * sets modeItem, and the single item click handler reads modeItem to decide what a tap at a
     * given position means.
     */
    HorizontalListView bgsListview;
    Button button1;
    ImageView pinsI, resoI, modeI, effectI;
    ImageView saveI,shareI,closeI,removeI;
    PhotoSortrView photoSorter;
    int currentMirrorPatern = 0;
    /**
     * Counters that hand out ids to layouts and to cells. Nothing in this class resets them, so
     * each patternDataInit call gives its cells fresh ids above those of earlier calls. A cell id
     * also becomes the view id of its PhotoMirrorView in mainR and is the anchor named by the
     * RIGHT_OF and BELOW rules of later cells.
     */
    int currentMirrorPaternIDToSet = 0;
    int currentMirrorDataIDToSet = 100001;
    /**
     * Last pan offsets reported by a cell through onDown or onMove, which are then passed on to
     * every other cell of the current layout.
     */
    public float offsetX;
    public float offsetY;
    RelativeLayout mainR;
    /**
     * Scratch objects that patternDataInit reuses while it builds each layout and cell. When it
     * returns they refer to the last layout and the last cell it built.
     */
    PhotoMirrorData currentData;
    PhotoMirrorPatern currentPatern;
    /**
     * The eighteen layouts, indexed by curentPatern. patternDataInit replaces the whole list from
     * the worker thread of a ratio task, and volatile makes the new reference visible to the UI
     * thread, which reads it in onMove, onDown and the two layout methods.
     */
    volatile ArrayList<PhotoMirrorPatern> paterns = new ArrayList<PhotoMirrorPatern>();
    private BaseAdapter pinsAdapter, modeAdapter, resoAdapter,effectAdapter;
    /**
     * The most recent ImageAsyncTask. Each new task cancels this one before it starts, so only the
     * newest choice can reach onPostExecute.
     */
    ImageAsyncTask imgTask;
    ProgressBar progress;
    WallpaperManager wallpaperManager;
    RelativeLayout imageForSaveR,mainContainerR;
    /**
     * originalBitmap is the decoded photo and the input of every filter. modifBitmap is what the
     * cells display. bitmapForSave holds a captured frame only while it is being saved or set as
     * wallpaper.
     */
    Bitmap bitmapForSave,originalBitmap,modifBitmap;
    /**
     * Display density, multiplied by 1.5 on screens over 6 inches and by 2 over 9 inches. The
     * ratio task uses it to turn margin into pixels.
     */
    float scale;
    /**
     * Index into paterns of the layout shown on screen. The grid list sets it as the tapped
     * position modulo the layout count, and a ratio change keeps it.
     */
    int curentPatern = 0;
    /**
     * Which list is open: 0 picks a layout, 1 a ratio, 2 adds a pin image and 3 applies an effect.
     * The four tool buttons set it, and each value matches the number given to that button's
     * ItemsAdapter.
     */
    int modeItem = 1;
    /**
     * Toolbar scroll position saved when a tool list opens. Closing the list, by closeI or by
     * back, scrolls the toolbar back to it.
     */
    int scrolToX = 0;
    /**
     * True while the toolbar buttons are shown and false while a tool list is open. onBackPressed
     * uses it to decide between closing the list and leaving the screen.
     */
    boolean buttonsMode = true;
    DisplayMetrics metrics;
    /**
     * The most recent share file. It is deleted when the share returns under request code 100.
     */
    File imageForShare;
    /**
     * Network state read once in onCreate. The fb interstitials are loaded or shown only when it
     * was true then; the banners and the gms interstitial are requested either way.
     */
    boolean isOnline;
    /**
     * interstitial is the gms fallback that fireInterstitial uses when a fb request fails.
     * fbInterstitialOnAction is the ad that fireInterstitial shows. fbInterstitialOnExit is loaded
     * in loadInterstitial. The fb ads and the two banners are destroyed in onDestroy.
     */
    com.google.android.gms.ads.InterstitialAd interstitial;
    com.facebook.ads.InterstitialAd fbInterstitialOnExit,fbInterstitialOnAction;
    /**
     * fbInterstitialAlreadyLoaded is true while a request for fbInterstitialOnAction is in flight,
     * and its listener clears it on load or on error. backPressed is set by a back press and
     * cleared in onResume; while it is true, no interstitial is loaded or shown from
     * fireInterstitial.
     */
    boolean fbInterstitialAlreadyLoaded = false,backPressed = false;
    com.facebook.ads.AdView fbBanner;
    AdView adView;
    /**
     * Size of the whole mirror frame. Every cell's LayoutParams are a half, third or quarter of
     * it. onCreate starts it as a square of the screen width, and a ratio choice recomputes it.
     */
    int widthView = 0, heightView = 0;
    /**
     * Frame margin before scaling: the ratio task sets it to 0 for ratio positions 0 to 4 and to
     * 20 for positions 5 to 8, then multiplies it by scale.
     */
    int margin = 20;


    /**
     * Creates one PhotoMirrorView per cell of the current layout. Each view gets the cell's id, so
     * the RIGHT_OF and BELOW rules of later cells can find it in mainR, and the bitmap is fitted
     * to the cell's width and height. The grid and ratio clicks empty mainR before their task
     * starts, so the new views replace the old ones.
     */
    public void addAllImageForPattern() {
        for (int i = 0; i < paterns.get(curentPatern).getData().size(); i++) {
            // The cell's mode is passed straight to the PhotoMirrorView constructor, so cells in
            // one layout can draw the same bitmap in different ways.
            PhotoMirrorView imageI = new PhotoMirrorView(this, this, paterns.get(curentPatern).getData().get(i).getMode());
            imageI.setId(paterns.get(curentPatern).getData().get(i).getId());
            if (paterns.get(curentPatern).getData().get(i).getParams() != null) {
                imageI.setLayoutParams(paterns.get(curentPatern).getData().get(i).getParams());
            }
            imageI.setBitmap(modifBitmap, paterns.get(curentPatern).getData().get(i).getParams().width, paterns.get(curentPatern).getData().get(i).getParams().height, true);
            mainR.addView(imageI);
        }
    }

    /**
     * Puts the new modifBitmap into the cells already in mainR, finding each by its id, instead of
     * rebuilding them. A filter change therefore keeps the layout and the views as they are. A
     * cell whose view is not found is skipped.
     */
    public void resetBitmapImageForPattern() {
        for (int i = 0; i < paterns.get(curentPatern).getData().size(); i++) {
            PhotoMirrorView imageI = findViewById(paterns.get(curentPatern).getData().get(i).getId());
            if (imageI != null) {
                imageI.setBitmap(modifBitmap, paterns.get(curentPatern).getData().get(i).getParams().width, paterns.get(curentPatern).getData().get(i).getParams().height, false);
            }
        }
    }

    /**
     * Tries a com.facebook.ads banner first. It uses the 90-pixel height when MainActivity reports
     * a screen of 6 inches or more and the 50-pixel height otherwise. Only when that banner fails
     * is the gms AdView shown and loaded. If the gms banner also fails, the whole holder is
     * hidden, so the screen shows no empty ad strip.
     */
    void loadBanner() {

        adView = findViewById(R.id.adView);
        // The gms banner stays hidden until the fb banner fails, so at most one banner shows at a
        // time.
        adView.setVisibility(View.GONE);
        fbBanner = new com.facebook.ads.AdView(this, getString(R.string.fbBanner),
                MainActivity.getScreenSizeInInch(getApplicationContext()) >= 6.0 ? AdSize.BANNER_HEIGHT_90
                        : AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        final RelativeLayout rlAdViewHolder = findViewById(R.id.rlAdViewHolder);
        rlAdViewHolder.addView(fbBanner);

        fbBanner.loadAd();

        fbBanner.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // The fb banner is hidden and the gms banner made visible in the same step, so its
                // slot in the holder is reused.
                fbBanner.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);

                AdRequest.Builder adRequest = new AdRequest.Builder();

                adView.loadAd(adRequest.build());

                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.v("ADMOB_BANNER_LOADED", "loaded.... ");
                        adView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.v("ADMOB_BANNER_ERROR", "banner not loaded - "
                                + MainActivity.getErrorReason(errorCode));
                        // Hiding the holder removes the space kept for both banners.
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

    /**
     * Prepares three interstitials. The gms one is requested at once and is later used by
     * fireInterstitial as a fallback. fbInterstitialOnExit is loaded only when online.
     * fbInterstitialOnAction is preloaded only when online, when no back press is recorded and
     * when no request is pending; the in-flight flag stays set until its listener reports a load
     * or an error.
     */
    void loadInterstitial() {

        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.addMobInterstitialAd));

        AdRequest.Builder adRequest = new AdRequest.Builder();
        interstitial.loadAd(adRequest.build());
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        fbInterstitialOnExit = new InterstitialAd(this, getString(R.string.fbInterstitial));
        if (isOnline) {
            fbInterstitialOnExit.loadAd();
        }

        fbInterstitialOnAction = new InterstitialAd(this, getString(R.string.fbInterstitial));
        // The flag is cleared on both outcomes, so that fireInterstitial can then either show the
        // loaded ad or start a new request.
        if (isOnline && !backPressed && !fbInterstitialAlreadyLoaded) {
            fbInterstitialAlreadyLoaded = true;
            fbInterstitialOnAction.loadAd();
            fbInterstitialOnAction.setAdListener(new InterstitialAdListener() {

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
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

            });
        }
    }

    /**
     * Counts user actions in the static MainActivity.actionCount and acts only when the count
     * reaches a multiple of the actionCount string resource, after which the count starts again
     * from 0. With the resource at 3, the first and second calls do nothing and the third tries to
     * show an ad. The resource must parse as a nonzero integer, or valueOf or the modulo throws.
     */
    void fireInterstitial() {
        MainActivity.actionCount++;
        if (MainActivity.actionCount % Integer.valueOf(getString(R.string.actionCount)) == 0) {
            MainActivity.actionCount = 0;
            // A preloaded fb ad is shown at once, but only when no newer request for it is in
            // flight.
            if (isOnline && !backPressed && !fbInterstitialAlreadyLoaded && fbInterstitialOnAction != null && fbInterstitialOnAction.isAdLoaded()) {
                fbInterstitialOnAction.show();
            }
            else if (isOnline && !backPressed && !fbInterstitialAlreadyLoaded) {
                fbInterstitialAlreadyLoaded =true;
                fbInterstitialOnAction.loadAd();
                fbInterstitialOnAction.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        fbInterstitialAlreadyLoaded =false;
                        if (interstitial != null) {
                            if (!backPressed && interstitial.isLoaded()) {
                                interstitial.show();
                            } else {
                                AdRequest.Builder adRequest = new AdRequest.Builder();
                                interstitial.loadAd(adRequest.build());
                                interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (!backPressed) {
                                            interstitial.show();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        fbInterstitialAlreadyLoaded =false;
                        if (isOnline && !backPressed) {
                            fbInterstitialOnAction.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // Sampled once here, so later changes in the network state do not affect the ad logic.
        isOnline = MainActivity.isNetworkAvailable(getApplicationContext());

        progress = findViewById(R.id.progress);
        wallpaperManager = WallpaperManager.getInstance(this);
        imageForSaveR = findViewById(R.id.imageForSaveR);

        mainR = findViewById(R.id.mainR);
        mainContainerR = findViewById(R.id.mainContainerR);

        // The interstitials are created before any button can call fireInterstitial, which uses
        // fbInterstitialOnAction without a null check in its second branch.
        loadInterstitial();
        loadBanner();

        metrics = getResources().getDisplayMetrics();
        // Diagonal in inches. For 1080 by 1920 pixels at 480 dpi, sqrt(1166400 + 3686400) / 480 is
        // about 4.59, so scale stays at the density of 3.0. For 1600 by 2560 at 320 dpi the result
        // is about 9.43, so scale becomes 2.0 * 2 = 4.0.
        double screenInches = Math.sqrt(metrics.widthPixels * metrics.widthPixels + metrics.heightPixels * metrics.heightPixels) / metrics.densityDpi;
        scale = metrics.density;
        if (screenInches > 9) {
            scale *= 2;
        } else if (screenInches > 6) {
            scale *= 1.5;
        }
        // Height starts equal to the screen width, so until a ratio is chosen the frame is a
        // square of the full screen width, which is also the size the first patternDataInit call
        // uses.
        widthView = metrics.widthPixels;
        heightView = metrics.widthPixels;

        shareI = findViewById(R.id.shareI);
        // Share opens a list of three services. When the chosen service's app is found, the frame
        // is saved as .share.jpg and passed to shareVia, and the interstitial fires later from
        // onActivityResult when the share returns. When the app is missing, a notice is shown and
        // the interstitial fires at once. Cancelling the list also fires it.
        shareI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoSorter.nothingSelected();
                AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                CharSequence choiceList[] = new CharSequence[]{"Facebook", "Twitter", "Instagram"};
                // -1 opens the list with no item checked, so the first tap chooses a service.
                int selected = -1;
                builder.setSingleChoiceItems(choiceList, selected, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean noApp = true;

                        // which is the index into choiceList. The three cases run the same steps,
                        // differing only in the installed check, the notice and the substring
                        // shareVia looks for in package or activity names.
                        switch (which) {
                            case 0:
                                if (facebookInstalledOrNot(EditorActivity.this)) {
                                    noApp = false;
                                    progress.setVisibility(View.VISIBLE);
                                    imageForShare = saveImage(true);
                                    shareVia("facebook", imageForShare, " ");
                                } else {
                                    noApp = true;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                                    builder.setMessage(getString(R.string.fb_not_installed))
                                            .setCancelable(false)
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                break;
                            case 1:
                                if (IsTwitterInstalled(EditorActivity.this)) {
                                    noApp = false;
                                    progress.setVisibility(View.VISIBLE);
                                    imageForShare = saveImage(true);
                                    shareVia("twi", imageForShare, " ");
                                } else {
                                    noApp = true;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                                    builder.setMessage(getString(R.string.twitter_not_installed))
                                            .setCancelable(false)
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                break;
                            case 2:
                                if (instagramInstalledOrNot(EditorActivity.this)) {
                                    noApp = false;
                                    progress.setVisibility(View.VISIBLE);
                                    imageForShare = saveImage(true);
                                    shareVia("insta", imageForShare, " ");
                                } else {
                                    noApp = true;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                                    builder.setMessage(getString(R.string.instagram_not_installed))
                                            .setCancelable(false)
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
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
                        dialog.dismiss();
                        // noApp stays true only when the chosen app was missing. A successful
                        // hand-off leaves the interstitial to onActivityResult under request code
                        // 100.
                        if (noApp) {
                            fireInterstitial();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        fireInterstitial();

                    }
                });
                alert.show();
            }
        });

        saveI = findViewById(R.id.saveI);
        // Save offers two actions: writing the frame to a timestamped gallery file, or using it as
        // wallpaper. Each path that gets past its null check sets isSave, so a later back press
        // closes the editor without asking, and counts an action for fireInterstitial. Cancelling
        // the list counts an action too.
        saveI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                CharSequence choiceList[] = new CharSequence[]{getResources().getString(R.string.saveToGalery),
                        getResources().getString(R.string.setAsWp)};
                int selected = -1;
                builder.setSingleChoiceItems(choiceList, selected, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                photoSorter.nothingSelected();
                                progress.setVisibility(View.VISIBLE);
                                File saved = saveImage(false);
                                progress.setVisibility(View.GONE);
                                // A failed write shows no toast and leaves isSave as it was.
                                if (saved == null) {
                                    break;
                                }
                                Toast.makeText(EditorActivity.this, getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
                                isSave = true;
                                fireInterstitial();
                                break;

                            case 1:
                                photoSorter.nothingSelected();
                                progress.setVisibility(View.VISIBLE);
                                // A hint to collect garbage before a second full-frame bitmap is
                                // allocated for the wallpaper.
                                System.gc();
                                try {
                                    File file = saveImage(false);
                                    if (file == null) {
                                        progress.setVisibility(View.GONE);
                                        break;
                                    }
                                    // Passes the saved file to a crop activity, which writes a
                                    // JPEG to Background.jpg in the folder named after the package
                                    // at the external storage root. outputX and outputY ask for
                                    // 1100 by 1100 pixels, and the equal aspect values ask for a
                                    // square crop. The result comes back to onActivityResult under
                                    // request code 555.
                                    Intent intent = new Intent("com.android.camera.action.CROP");
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    intent.putExtra("crop", "true");
                                    intent.putExtra("outputX", 1100);
                                    intent.putExtra("outputY", 1100);
                                    intent.putExtra("aspectX", 1100);
                                    intent.putExtra("aspectY", 1100);
                                    intent.putExtra("output", getTempUri());
                                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                    startActivityForResult(intent, 555);
                                } catch (final ActivityNotFoundException e) {
                                    bitmapForSave = getViewBitmap(imageForSaveR);
                                    try {
                                        wallpaperManager.setBitmap(Bitmap.createScaledBitmap(bitmapForSave, metrics.widthPixels, metrics.heightPixels, false));
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                    if (bitmapForSave != null) {
                                        bitmapForSave.recycle();
                                        bitmapForSave = null;
                                    }
                                }
                                // These steps run right after the crop activity is started, before
                                // its result arrives, so the toast appears before onActivityResult
                                // sets the wallpaper.
                                progress.setVisibility(View.GONE);
                                Toast.makeText(EditorActivity.this, getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
                                isSave = true;
                                fireInterstitial();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        fireInterstitial();

                    }
                });
                alert.show();
            }
        });
        shareI = findViewById(R.id.shareI);

        horizontalScrollView1 = findViewById(R.id.horizontalScrollView1);
        bgsContainerR = findViewById(R.id.bgsContainerR);
        bgsContainerR.setVisibility(View.VISIBLE);
        // The number given to each ItemsAdapter equals the modeItem its button sets, so list
        // positions line up with the matching branch of the click handler.
        pinsAdapter = new ItemsAdapter(this, 2);
        resoAdapter = new ItemsAdapter(this, 1);
        modeAdapter = new ItemsAdapter(this, 0);
        effectAdapter = new ItemsAdapter(this, 3);
        bgsListview = findViewById(R.id.bgListViewH);
        removeI = findViewById(R.id.removeI);
        removeI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (photoSorter != null) {
                    photoSorter.removeSelected();
                }
            }
        });
        // The four tool buttons follow the same steps: save the toolbar scroll position for the
        // way back, set modeItem, show the button's icon on closeI, put its adapter in the list,
        // and hide save and share while the list is open. The effect button is the only one of the
        // four that does not count an action for fireInterstitial.
        effectI = findViewById(R.id.effectI);
        effectI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrolToX = horizontalScrollView1.getScrollX();
                modeItem = 3;
                closeI.setImageResource(R.drawable.effect_btn);
                bgsListview = findViewById(R.id.bgListViewH);
                bgsListview.setAdapter(effectAdapter);
                buttonsMode = false;
                saveI.setVisibility(View.GONE);
                shareI.setVisibility(View.GONE);
                bgsContainerR.setVisibility(View.VISIBLE);
            }
        });
        pinsI = findViewById(R.id.pinsI);
        pinsI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrolToX = horizontalScrollView1.getScrollX();
                modeItem = 2;
                closeI.setImageResource(R.drawable.sticker_btn);
                bgsListview = findViewById(R.id.bgListViewH);
                bgsListview.setAdapter(pinsAdapter);
                buttonsMode = false;
                saveI.setVisibility(View.GONE);
                shareI.setVisibility(View.GONE);
                bgsContainerR.setVisibility(View.VISIBLE);

                fireInterstitial();
            }
        });
        modeI = findViewById(R.id.modeI);
        modeI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrolToX = horizontalScrollView1.getScrollX();
                modeItem = 0;
                closeI.setImageResource(R.drawable.mode_btn);
                bgsListview = findViewById(R.id.bgListViewH);
                bgsListview.setAdapter(modeAdapter);
                buttonsMode = false;
                saveI.setVisibility(View.GONE);
                shareI.setVisibility(View.GONE);
                bgsContainerR.setVisibility(View.VISIBLE);
                fireInterstitial();
            }
        });
        resoI = findViewById(R.id.resoI);
        resoI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrolToX = horizontalScrollView1.getScrollX();
                modeItem = 1;
                closeI.setImageResource(R.drawable.reso_btn);
                bgsListview = findViewById(R.id.bgListViewH);
                bgsListview.setAdapter(resoAdapter);
                buttonsMode = false;
                saveI.setVisibility(View.GONE);
                shareI.setVisibility(View.GONE);
                bgsContainerR.setVisibility(View.VISIBLE);
                fireInterstitial();
            }
        });
        closeI = findViewById(R.id.closeI);
        // Returns to the toolbar and restores its saved scroll position. The scroll is posted so
        // that it runs after the visibility changes made by hideBgsAndShowAllButtons.
        closeI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonsMode = true;
                hideBgsAndShowAllButtons();
                horizontalScrollView1.post(new Runnable() {
                    public void run() {
                        horizontalScrollView1.scrollTo(scrolToX, 0);
                    }
                });
                fireInterstitial();
            }
        });

        bgsListview.setAdapter(pinsAdapter);
        // Dispatches a list tap on modeItem. Pins are added directly; layout, ratio and effect
        // choices hide the frame, show the progress indicator and hand the work to a new
        // ImageAsyncTask, whose onPostExecute shows the frame again.
        bgsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (modeItem == 2) {
                    // Pin drawables are named pin1, pin2 and so on, one past the list position.
                    // getIdentifier returns 0 for a name that does not exist, and that case is
                    // skipped.
                    int identif = getResources().getIdentifier("pin" + (position + 1), "drawable", getPackageName());
                    if (identif > 0) {
                        photoSorter.addImage(identif, true);
                    }
                } else if (modeItem == 0) {
                    mainR.setVisibility(View.INVISIBLE);
                    photoSorter.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    // The modulo keeps the index inside paterns: with 18 layouts, position 20
                    // selects layout 2.
                    curentPatern = position % (paterns.size());
                    mainR.removeAllViews();
                    if (imgTask != null) {
                        imgTask.cancel(true);
                    }
                    imgTask = new ImageAsyncTask();
                    // Kind 0 does no background work. The task only defers addAllImageForPattern
                    // to onPostExecute, after mainR has been emptied here.
                    imgTask.execute(0, position);
                } else if (modeItem == 1) {
                    mainR.setVisibility(View.INVISIBLE);
                    photoSorter.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    mainR.removeAllViews();
                    if (imgTask != null) {
                        imgTask.cancel(true);
                    }
                    imgTask = new ImageAsyncTask();
                    // Kind 1 recomputes widthView and heightView for the ratio at this position
                    // and rebuilds paterns in the background. curentPatern is kept, so the same
                    // layout comes back at the new size.
                    imgTask.execute(1, position);
                } else if (modeItem == 3) {
                    // Clearing the background first removes any texture from an earlier choice, so
                    // only the positions past the filter count end up with one.
                    photoSorter.setBackgroundColor(Color.TRANSPARENT);
                    mainR.setVisibility(View.INVISIBLE);
                    photoSorter.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    // Positions above the number_of_filter resource are textures, numbered from 1.
                    // With the resource at 20, position 21 uses texture1 and position 22 texture2.
                    // For these positions the task leaves modifBitmap unfiltered.
                    if (position > Integer.valueOf(getString(R.string.number_of_filter))) {
                        int identif = getResources().getIdentifier("texture" + (position - Integer.valueOf(getString(R.string.number_of_filter))), "drawable", getPackageName());
                        if (identif > 0) {
                            photoSorter.setBackgroundResource(identif);
                        }
                    }
                    if (imgTask != null) {
                        imgTask.cancel(true);
                    }
                    imgTask = new ImageAsyncTask();
                    // Kind 2 builds a new modifBitmap, and onPostExecute only refreshes the
                    // existing cells, which is why mainR is not emptied in this branch.
                    imgTask.execute(2, position);
                }
                // Every list tap counts an action, including taps that add a pin.
                fireInterstitial();
            }
        });

        ArrayList<String> imagesPath = new ArrayList<String>();
        photoSorter = findViewById(R.id.imageI);
        photoSorter.setListener(this);
        photoSorter.init(imagesPath);
        photoSorter.loadImages();
        // Builds the layouts at the initial square size before any image exists, so paterns is
        // ready when the first task reaches onPostExecute.
        patternDataInit();
        // A true camera extra starts the camera, which writes to the hidden file .savecamera.jpg
        // obtained from AndroidFileIO. In every other case, including when no extras are passed,
        // the picker is started. Both results come back to onActivityResult.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if(b.getBoolean("camera", false))    {
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                files = new AndroidFileIO(this);
                picturePath = files.returnFile(name).getAbsolutePath();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(files.returnFile(name)));
                startActivityForResult(cameraIntent, CAMERA);

            }else{
                Intent i = new Intent(Action.ACTION_PICK);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        }else{
            Intent i = new Intent(Action.ACTION_PICK);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing backPressed lets interstitials show again once the user is back on this screen.
        // The gms banner is resumed here and paused in onPause.
        backPressed = false;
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
     * Builds the eighteen layouts from widthView and heightView. Each layout is a list of cells,
     * and each cell has an id, a mode for PhotoMirrorView, and RelativeLayout params that size it
     * as a fraction of the frame and place it with RIGHT_OF and BELOW rules that name earlier cell
     * ids. It only creates LayoutParams and touches no views.
     */
    public void patternDataInit() {
        // The layouts are built in a new list that replaces the field only when complete, so the
        // UI thread never sees it empty or half built while a ratio task runs this, and it keeps
        // exactly 18 entries however many times the size is recomputed.
        ArrayList<PhotoMirrorPatern> paterns = new ArrayList<PhotoMirrorPatern>();
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        // Layout 0 is a single cell that fills the frame.
        RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(widthView, heightView);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentPatern.addPhotoMirrorData(currentData);
        currentData.setParams(relParams1);
        paterns.add(currentPatern);
        // Layouts 1 to 4 are two half-width cells side by side, the second placed RIGHT_OF the
        // first. They differ only in their modes: 0 and 1, 1 and 0, 0 and 4, and 0 and 0.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        currentData = new PhotoMirrorData();
        // The first cell of a layout takes the counter's current value without advancing it. The
        // counter advances just before the next cell takes its id: with the counter at 100002, the
        // two cells get 100002 and 100003 and the counter ends at 100004.
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams2 = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        // The rule names the first cell's id, which has to be read before currentData is replaced
        // by the next cell.
        relParams2.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(1);
        currentData.setParams(relParams2);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams3 = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(1);
        currentData.setParams(relParams3);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams4 = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        relParams4.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams4);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams5 = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams5);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams6 = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        relParams6.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(4);
        currentData.setParams(relParams6);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams7 = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams7);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams8 = new RelativeLayout.LayoutParams(widthView / 2, heightView);
        relParams8.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams8);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        // Layouts 5 to 8 are two full-width, half-height cells stacked with BELOW. Their modes are
        // 0 and 0, 0 and 4, 2 and 0, and 0 and 2.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams9 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams9);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams10 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        relParams10.addRule(RelativeLayout.BELOW, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams10);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams11 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams11);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams12 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        relParams12.addRule(RelativeLayout.BELOW, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(4);
        currentData.setParams(relParams12);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams13 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(2);
        currentData.setParams(relParams13);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams14 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        relParams14.addRule(RelativeLayout.BELOW, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams14);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams15 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams15);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams16 = new RelativeLayout.LayoutParams(widthView, heightView / 2);
        relParams16.addRule(RelativeLayout.BELOW, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(2);
        currentData.setParams(relParams16);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        // Layouts 9 to 12 are 2 by 2 grids. pomId keeps the top-left id: the second cell goes
        // BELOW it, the third RIGHT_OF it, and the fourth BELOW the third and RIGHT_OF the
        // top-left. Layout 9 uses mode 0 throughout, and layouts 10 to 12 each use modes 0, 1, 2
        // and 3 once. With a 1080 by 1080 frame, each cell is 540 by 540.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams17 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams17);
        currentPatern.addPhotoMirrorData(currentData);
        int pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams18 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams18.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams18);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams19 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams19.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams19);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams20 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams20.addRule(RelativeLayout.BELOW, currentData.getId());
        relParams20.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams20);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams21 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(1);
        currentData.setParams(relParams21);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams22 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams22.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(3);
        currentData.setParams(relParams22);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams23 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams23.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams23);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams24 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams24.addRule(RelativeLayout.BELOW, currentData.getId());
        relParams24.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(2);
        currentData.setParams(relParams24);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams25 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams25);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams26 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams26.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(2);
        currentData.setParams(relParams26);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams27 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams27.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(1);
        currentData.setParams(relParams27);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams28 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams28.addRule(RelativeLayout.BELOW, currentData.getId());
        relParams28.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(3);
        currentData.setParams(relParams28);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams29 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(2);
        currentData.setParams(relParams29);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams30 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams30.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams30);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams31 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams31.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(3);
        currentData.setParams(relParams31);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams32 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 2);
        relParams32.addRule(RelativeLayout.BELOW, currentData.getId());
        relParams32.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(1);
        currentData.setParams(relParams32);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        // Layout 13 has two half-width columns and three rows of a third of the height. pomId
        // anchors the first row, and pomId2 marks the right cell of the second row. The third row
        // sits BELOW that cell, with its left cell pinned by ALIGN_PARENT_LEFT and its right cell
        // placed RIGHT_OF the left one.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams33 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 3);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams33);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams34 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 3);
        relParams34.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams34);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams35 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 3);
        relParams35.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams35);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams36 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 3);
        relParams36.addRule(RelativeLayout.BELOW, currentData.getId());
        relParams36.addRule(RelativeLayout.RIGHT_OF, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        // Read from the counter before it advances, so it equals the id of the cell just created.
        int pomId2 = currentMirrorDataIDToSet;
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams36);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams37 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 3);
        relParams37.addRule(RelativeLayout.BELOW, currentData.getId());
        relParams37.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams37);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams38 = new RelativeLayout.LayoutParams(widthView / 2, heightView / 3);
        relParams38.addRule(RelativeLayout.BELOW, pomId2);
        relParams38.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams38);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        // Layout 14 has three columns of a third of the width in two rows. The top row chains
        // RIGHT_OF from the first cell, and each bottom cell sits BELOW that first cell and
        // RIGHT_OF the previous bottom cell. With widthView at 1000, each column is 1000 / 3 = 333
        // pixels, which leaves one pixel at the right.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams39 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 2);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams39);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams40 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 2);
        relParams40.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams40);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams41 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 2);
        relParams41.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams41);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams42 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 2);
        relParams42.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams42);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams43 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 2);
        relParams43.addRule(RelativeLayout.BELOW, pomId);
        relParams43.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams43);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams44 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 2);
        relParams44.addRule(RelativeLayout.BELOW, pomId);
        relParams44.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams44);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        // Layout 15 is a 3 by 3 grid of cells a third of each side. The second row hangs BELOW the
        // first cell, and the third row hangs BELOW the last cell of the second row, which pomId
        // is moved to. Because all rows have the same height, both anchors give the same vertical
        // position across a row.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams45 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams45);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams46 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams46.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams46);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams47 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams47.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams47);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams48 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams48.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams48);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams49 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams49.addRule(RelativeLayout.BELOW, pomId);
        relParams49.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams49);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams50 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams50.addRule(RelativeLayout.BELOW, pomId);
        relParams50.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        pomId = currentData.getId();
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams50);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams51 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams51.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams51);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams52 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams52.addRule(RelativeLayout.BELOW, pomId);
        relParams52.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams52);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams53 = new RelativeLayout.LayoutParams(widthView / 3, heightView / 3);
        relParams53.addRule(RelativeLayout.BELOW, pomId);
        relParams53.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        pomId = currentData.getId();
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams53);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        // Layout 16 is a 4 by 4 grid of quarter cells built the same way: after the second row,
        // each row hangs BELOW the cell that pomId was moved to at the end of the row before. With
        // a 1080 frame, each cell is 270 pixels square.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams54 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams54);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams55 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams55.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams55);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams56 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams56.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams56);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams57 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams57.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams57);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams58 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams58.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams58);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams59 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams59.addRule(RelativeLayout.BELOW, pomId);
        relParams59.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams59);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams60 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams60.addRule(RelativeLayout.BELOW, pomId);
        relParams60.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams60);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams61 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams61.addRule(RelativeLayout.BELOW, pomId);
        relParams61.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        pomId = currentData.getId();
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams61);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams62 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams62.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams62);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams63 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams63.addRule(RelativeLayout.BELOW, pomId);
        relParams63.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams63);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams64 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams64.addRule(RelativeLayout.BELOW, pomId);
        relParams64.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams64);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams65 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams65.addRule(RelativeLayout.BELOW, pomId);
        relParams65.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        pomId = currentData.getId();
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams65);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams66 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams66.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams66);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams67 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams67.addRule(RelativeLayout.BELOW, pomId);
        relParams67.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams67);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams68 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams68.addRule(RelativeLayout.BELOW, pomId);
        relParams68.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams68);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams69 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams69.addRule(RelativeLayout.BELOW, pomId);
        relParams69.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams69);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        // Layout 17 has the same 4 by 4 arrangement with modes that vary by cell: the rows run 0 1
        // 0 1, then 2 3 2 3, then 0 1 0 1, then 2 3 2 3.
        currentPatern = new PhotoMirrorPatern();
        currentPatern.setId(currentMirrorPaternIDToSet);
        currentMirrorPaternIDToSet++;
        RelativeLayout.LayoutParams relParams70 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentData.setMode(0);
        currentData.setParams(relParams70);
        currentPatern.addPhotoMirrorData(currentData);
        pomId = currentData.getId();
        RelativeLayout.LayoutParams relParams71 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams71.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(1);
        currentData.setParams(relParams71);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams72 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams72.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams72);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams73 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams73.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(1);
        currentData.setParams(relParams73);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams74 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams74.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(2);
        currentData.setParams(relParams74);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams75 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams75.addRule(RelativeLayout.BELOW, pomId);
        relParams75.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(3);
        currentData.setParams(relParams75);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams76 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams76.addRule(RelativeLayout.BELOW, pomId);
        relParams76.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(2);
        currentData.setParams(relParams76);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams77 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams77.addRule(RelativeLayout.BELOW, pomId);
        relParams77.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        pomId = currentData.getId();
        currentMirrorDataIDToSet++;
        currentData.setMode(3);
        currentData.setParams(relParams77);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams78 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams78.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams78);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams79 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams79.addRule(RelativeLayout.BELOW, pomId);
        relParams79.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(1);
        currentData.setParams(relParams79);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams80 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams80.addRule(RelativeLayout.BELOW, pomId);
        relParams80.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(0);
        currentData.setParams(relParams80);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams81 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams81.addRule(RelativeLayout.BELOW, pomId);
        relParams81.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        pomId = currentData.getId();
        currentMirrorDataIDToSet++;
        currentData.setMode(1);
        currentData.setParams(relParams81);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams82 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams82.addRule(RelativeLayout.BELOW, pomId);
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(2);
        currentData.setParams(relParams82);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams83 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams83.addRule(RelativeLayout.BELOW, pomId);
        relParams83.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(3);
        currentData.setParams(relParams83);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams84 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams84.addRule(RelativeLayout.BELOW, pomId);
        relParams84.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(2);
        currentData.setParams(relParams84);
        currentPatern.addPhotoMirrorData(currentData);
        RelativeLayout.LayoutParams relParams85 = new RelativeLayout.LayoutParams(widthView / 4, heightView / 4);
        relParams85.addRule(RelativeLayout.BELOW, pomId);
        relParams85.addRule(RelativeLayout.RIGHT_OF, currentData.getId());
        currentMirrorDataIDToSet++;
        currentData = new PhotoMirrorData();
        currentData.setId(currentMirrorDataIDToSet);
        currentMirrorDataIDToSet++;
        currentData.setMode(3);
        currentData.setParams(relParams85);
        currentPatern.addPhotoMirrorData(currentData);
        paterns.add(currentPatern);
        this.paterns = paterns;
    }

    /**
     * Shows save and share again and hides the list. The list's scroll is reset on a posted
     * runnable, so the next tool list opens at its start.
     */
    public void hideBgsAndShowAllButtons() {
        saveI.setVisibility(View.VISIBLE);
        shareI.setVisibility(View.VISIBLE);
        bgsContainerR.setVisibility(View.GONE);
        bgsListview.post(new Runnable() {

            @Override
            public void run() {
                bgsListview.scrollTo(0);
            }
        });
    }

    /**
     * Request codes for the picker and the camera. onActivityResult matches them along with 100
     * for shares and 555 for crops.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int CAMERA = 0;
    FileIO files;
    String picturePath;
    /**
     * Hidden file name the camera writes to. picturePath holds its absolute path so the photo can
     * be decoded after the camera returns.
     */
    String name = ".savecamera.jpg";

    /**
     * Handles the four request codes this screen starts. A returned share deletes the share file,
     * passes it to SingleMediaScanner and counts an action. A picked image is decoded and opens
     * the editor; when decoding fails, a toast is shown and the screen closes. A camera shot is
     * decoded from picturePath the same way. A crop result sets Background.jpg as the wallpaper.
     * Every other case, including a cancelled pick, camera shot or crop, finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // The result code is not checked here, so the share file is removed whatever the target
         // app returns.
         if (requestCode == 100) {
             if (imageForShare != null) {
                 imageForShare.delete();
                 new SingleMediaScanner(this, imageForShare);
                 progress.setVisibility(View.GONE);
             }
             fireInterstitial();
         }
         else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
             picturePath = data.getStringExtra("single_path");
             boolean isOnSdCard = data.getBooleanExtra("single_isOnSdCard", false);
             if(isOnSdCard){
                 // Both sampling bounds are widthPixels because the frame starts as a square of
                 // the screen width. Images from storage are then rotated by ExifUtil from the
                 // file at picturePath; asset images are not.
                 originalBitmap = ImageHelper.decodeSampledBitmapFromResource(picturePath, metrics.widthPixels, metrics.widthPixels);
                 if (originalBitmap != null) {
                     originalBitmap = ExifUtil.rotateBitmap(picturePath, originalBitmap);
                 }
             }else{
                 originalBitmap = ImageHelper.decodeSampledBitmapFromAsset(this, picturePath, metrics.widthPixels, metrics.widthPixels);
             }
             if (originalBitmap != null) {
                 startInitLoad();
             } else {
                 Toast.makeText(this, getString(R.string.loadImageError), Toast.LENGTH_SHORT).show();
                 finish();
             }

         }else if(requestCode == CAMERA && resultCode == RESULT_OK){
             // The camera file is passed to SingleMediaScanner and then decoded and rotated like a
             // picked image from storage.
             new SingleMediaScanner(this, files.returnFile(name));
             originalBitmap = ImageHelper.decodeSampledBitmapFromResource(picturePath, metrics.widthPixels, metrics.widthPixels);
             originalBitmap = ExifUtil.rotateBitmap(picturePath, originalBitmap);
             startInitLoad();

         }else if (requestCode == 555 && resultCode == RESULT_OK) {
             // The same folder and file name that getTempFile gave the crop activity as its
             // output.
             String putanja = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getPackageName() + File.separator;
             String fileName = "Background.jpg";
             String wallpaper = putanja + fileName;
             Bundle extras = data.getExtras();
             // The wallpaper is read from the file rather than from the returned extras, which
             // only have to be present. It is decoded with the screen width and height as sampling
             // bounds and recycled after setBitmap.
             if (extras != null) {
                 Bitmap bitmap = ImageHelper.decodeSampledBitmapFromResource(wallpaper, metrics.widthPixels, metrics.heightPixels);
                 try {
                     wallpaperManager.setBitmap(bitmap);
                     Toast.makeText(this, getString(R.string.wallpaperSuccessfullySet), Toast.LENGTH_SHORT).show();
                     if (bitmap != null) {
                         bitmap.recycle();
                     }
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
         } else {
            finish();
         }
    }

    /**
     * Opens the editor with the decoded photo. modifBitmap is derived from originalBitmap, the
     * list container is hidden, and a kind 0 task reaches addAllImageForPattern for layout
     * curentPatern in onPostExecute. A null photo closes the screen instead.
     */
    public void startInitLoad() {
        if (originalBitmap == null) {
            finish();
            return;
        }
        modifBitmap = Bitmap.createBitmap(originalBitmap);
        bgsContainerR.setVisibility(View.INVISIBLE);
        if (imgTask != null) {
            imgTask.cancel(true);
        }
        imgTask = new ImageAsyncTask();
        imgTask.execute(0,0);

    }


    /**
     * Keeps all cells of the current layout panning together. The dragged cell's offsets are
     * stored and passed to every other cell, found by its id; the source cell is skipped by
     * comparing ids, and a cell that is not yet in the view tree is skipped as well.
     */
    @Override
    public void onMove(int viewID, float offsetXi, float offsetYi) {
        this.offsetX = offsetXi;
        this.offsetY = offsetYi;
        for (int i = 0; i < paterns.get(curentPatern).getData().size(); i++) {
            if (viewID != paterns.get(curentPatern).getData().get(i).getId()) {
                PhotoMirrorView imageI = findViewById(paterns.get(curentPatern).getData().get(i).getId());
                if (imageI != null) {
                    imageI.setMove(offsetX, offsetY);
                }
            }
        }
    }

    /**
     * The same fan-out as onMove, for the start of a gesture, passed on through setOnDown.
     */
    @Override
    public void onDown(int viewID, float offsetxi, float offsetyi) {
        this.offsetX = offsetxi;
        this.offsetY = offsetyi;
        for (int i = 0; i < paterns.get(curentPatern).getData().size(); i++) {
            if (viewID != paterns.get(curentPatern).getData().get(i).getId()) {
                PhotoMirrorView imageI = findViewById(paterns.get(curentPatern).getData().get(i).getId());
                if (imageI != null) {
                    imageI.setOnDown(offsetX, offsetY);
                }
            }
        }
    }

    @Override
    public void onUp(int viewID) {
    }

    /**
     * Swaps removeI's icon: remove_btnsel when photoSorter reports -1, and remove_btn for any
     * other id.
     */
    @Override
    public void onSelectImage(int currentImageID) {
        if(currentImageID == -1){
            removeI.setImageResource(R.drawable.remove_btnsel);
        }else{
            removeI.setImageResource(R.drawable.remove_btn);
        }
    }

    /**
     * Set after a successful save or wallpaper action, so that a back press then closes the screen
     * without the exit dialog. Nothing in this class clears it, so later edits do not bring the
     * dialog back.
     */
    boolean isSave = false;
    /**
     * Captures imageForSaveR as a JPEG at quality 100. Shares use the fixed hidden name
     * .share.jpg, which each share overwrites. Gallery saves are named after the current time in
     * milliseconds, such as 1234567890123.jpg, so saves made at different milliseconds never
     * collide. Returns null when the file could not be written.
     */
    public File saveImage(boolean forShare){
        System.gc();
        // The capture covers whatever imageForSaveR draws at this moment, at its current on-screen
        // size.
        bitmapForSave = getViewBitmap(imageForSaveR);
        FileIO files = new AndroidFileIO(this);
        String name = "";
        OutputStream outStream = null;
        try {
            if(forShare){
                name = ".share.jpg";
            }else{
                name = System.currentTimeMillis() + ".jpg";
            }
            outStream = files.writeFile(name);
            // compress answers a failed write, such as on a full storage, with false.
            if (!bitmapForSave.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                throw new IOException("Could not write " + name);
            }
            outStream.flush();
            outStream.close();
            // The file is passed to SingleMediaScanner only after it has been fully written and
            // closed.
            new SingleMediaScanner(this, files.returnFile(name));
            bitmapForSave.recycle();
            bitmapForSave = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream also when writing or flushing failed; a second close does nothing.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A share passes this File to shareVia and later deletes it in onActivityResult. A gallery
        // save only tests it against null.
        return files.returnFile(name);
    }

    /**
     * Renders a view through its drawing cache. Caching is switched on and the cache background
     * set to transparent, a cache drawn over another color is discarded so that it is rebuilt, and
     * the cache bitmap is passed to Bitmap.createBitmap. The cache is then destroyed and both
     * settings restored. Returns null when no cache bitmap is produced.
     */
    private Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // A cache already drawn over a different background color would not match the transparent
        // setting, so it is thrown away to force a rebuild.
        if (color != Color.TRANSPARENT) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // Made before destroyDrawingCache, which releases the cache bitmap that this one is
        // derived from.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
    /**
     * Cancels the pending image task and destroys the ads, then releases the bitmaps this screen
     * holds. Each is set to null after recycling, so any later null check treats it as gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled before the bitmaps are recycled: a task that has not started never runs, and
        // one still running neither reports an error nor reaches onPostExecute.
        if (imgTask != null) {
            imgTask.cancel(true);
        }
        if (adView != null) {
            adView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        if (fbInterstitialOnExit != null) {
            fbInterstitialOnExit.destroy();
        }
        if (fbInterstitialOnAction != null) {
            fbInterstitialOnAction.destroy();
        }
        if (photoSorter != null) {
            photoSorter.unloadImages();
        }
        // Non-null here only when a capture was not recycled, for example after a write that
        // failed in saveImage.
        if (bitmapForSave != null) {
            bitmapForSave.recycle();
            bitmapForSave = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (modifBitmap != null) {
            modifBitmap.recycle();
            modifBitmap = null;
        }
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Gives the crop activity its output file: Background.jpg in a folder named after the package
     * at the external storage root, created along with the folder when missing. Returns null when
     * external storage is not mounted. An IOException from createNewFile is ignored and the File
     * is still returned.
     */
    private File getTempFile() {
        File f = null;
        if (isSDCARDMounted()) {
            String putanja = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getPackageName() + File.separator;
            File folderi = new File(putanja);
            if (!folderi.exists()) {
                folderi.mkdirs();
            }
            f = new File(putanja, "Background.jpg");
            try {
                f.createNewFile();
            } catch (IOException e) {
            }
        }
        return f;
    }

    private boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only also makes this return false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when com.facebook.katana is not installed,
     * which leaves the result false.
     */
    boolean facebookInstalledOrNot(Context c) {
        boolean app_installed = false;
        try {
            PackageManager pm = c.getPackageManager();
            pm.getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return app_installed;
    }

    /**
     * Queries every activity that accepts ACTION_SEND of image/jpeg and returns true when any
     * package or activity name, lower-cased, contains twi. shareVia applies the same test with
     * twi, so on an unchanged set of apps a true result means shareVia finds a target.
     */
    boolean IsTwitterInstalled(Context c) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/jpeg");
        boolean twitter = false;
        List<ResolveInfo> resInfo = c.getPackageManager().queryIntentActivities(share, 0);
        for (ResolveInfo info : resInfo) {

            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
            targetedShare.setType("image/jpeg");
            if (info.activityInfo.packageName.toLowerCase().contains("twi") || info.activityInfo.name.toLowerCase().contains("twi")) {
                targetedShare.putExtra(Intent.EXTRA_TEXT, "Checkout my new photo! :) ");
                targetedShare.setPackage(info.activityInfo.packageName);
                targetedShareIntents.add(targetedShare);
                twitter = true;
            }
        }
        return twitter;
    }

    /**
     * The same check as facebookInstalledOrNot, for the com.instagram.android package.
     */
    boolean instagramInstalledOrNot(Context c) {
        boolean app_installed = false;

        try {
            PackageManager pm = c.getPackageManager();
            pm.getApplicationInfo("com.instagram.android", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return app_installed;
    }

    /**
     * Shares imagePath through the send activities whose package or activity name, lower-cased,
     * contains nameApp, for example insta for com.instagram.android. The first match becomes the
     * chooser's main intent and the other matches its EXTRA_INITIAL_INTENTS. The file goes out as
     * a file Uri in EXTRA_STREAM with text in EXTRA_TEXT. The chooser starts with request code
     * 100, which onActivityResult uses to delete the file and hide the progress indicator.
     */
    public void shareVia(String nameApp, File imagePath, String text) {
        // A share file that could not be written is not handed on.
        if (imagePath == null) {
            progress.setVisibility(View.GONE);
            return;
        }

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/jpeg");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("image/jpeg");
                if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || info.activityInfo.name.toLowerCase().contains(nameApp)) {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, text);
                    targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
                    targetedShare.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(targetedShare);
                }
            }
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            startActivityForResult(chooserIntent, 100);
        }
    }

    /**
     * Does the slow part of a list choice off the UI thread. The two parameters are the kind and
     * the list position. Kind 0 does nothing in the background, kind 1 recomputes the frame size
     * and the layouts, and kind 2 builds modifBitmap from originalBitmap with one filter. The kind
     * is returned, and onPostExecute rebuilds the cells for 0 and 1 or refreshes their bitmap for
     * 2.
     */
    private class ImageAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            // Every caller in this class passes exactly two values. With any other count, no work
            // is done and the kind is still returned.
            if (params.length == 2) {
                if (params[0] == 1) {
                    int xReso = 0, yReso = 0;
                    // These checks return early once a newer task has cancelled this one. A
                    // cancelled task's result never reaches onPostExecute, so the returned 0 is
                    // never used.
                    if (isCancelled()) {
                        return 0;
                    }
                    // Positions map to width-to-height ratios. Positions 0 to 4 give 1:1, 4:3,
                    // 3:2, 5:3 and 2:1 with no margin; positions 5 to 8 give 3:4, 2:3, 3:5 and 1:2
                    // with a margin of 20.
                    switch (params[1]) {
                        // options for screen
                        case 0:
                            xReso = 1;
                            yReso = 1;
                            margin = 0;
                            break;
                        case 1:
                            xReso = 4;
                            yReso = 3;
                            margin = 0;
                            break;
                        case 2:
                            xReso = 3;
                            yReso = 2;
                            margin = 0;
                            break;
                        case 3:
                            xReso = 5;
                            yReso = 3;
                            margin = 0;
                            break;
                        case 4:
                            xReso = 2;
                            yReso = 1;
                            margin = 0;
                            break;
                        // portrait
                        case 5:
                            xReso = 3;
                            yReso = 4;
                            margin = 20;
                            break;
                        case 6:
                            xReso = 2;
                            yReso = 3;
                            margin = 20;
                            break;
                        case 7:
                            xReso = 3;
                            yReso = 5;
                            margin = 20;
                            break;
                        case 8:
                            xReso = 1;
                            yReso = 2;
                            margin = 20;
                            break;
                    }
                    // For position 5 with widthPixels at 1080 and scale at 3.0, the margin is
                    // (int) (20 * 3.0 + 0.5) = 60, so widthView is 1020 and heightView is 1020 * 4
                    // / 3 = 1360.
                    widthView = metrics.widthPixels - (int) (margin * scale + 0.5f);
                    heightView = (widthView * yReso) / xReso;

                    // When the frame would be taller than the container minus the margin, the
                    // height is capped and the width follows the ratio. With a container of 1200
                    // in the example above, the cap is 1140 and widthView becomes 1140 * 3 / 4 =
                    // 855.
                    if (heightView > mainContainerR.getHeight() - (int) (margin * scale + 0.5f)) {
                        heightView = mainContainerR.getHeight() - (int) (margin * scale + 0.5f);
                        widthView = (heightView * xReso) / yReso;
                    }
                    if (isCancelled()) {
                        return 0;
                    }
                    // Rebuilds paterns at the new size. The cell views themselves are recreated in
                    // onPostExecute.
                    patternDataInit();
                    if (isCancelled()) {
                        return 0;
                    }
                } else if (params[0] == 2) {
                    // Positions up to the number_of_filter resource pick a filter, and each filter
                    // starts from originalBitmap, so filters never stack. Texture positions beyond
                    // the resource, and positions with no matching case, get an unfiltered bitmap
                    // from Bitmap.createBitmap(originalBitmap).
                    if (params[1] <= Integer.valueOf(getString(R.string.number_of_filter))) {
                        switch (params[1]) {
                            case 0:
                                modifBitmap = Bitmap.createBitmap(originalBitmap);
                                break;
                            case 1:
                                modifBitmap = ImageFilters.changeToGray(originalBitmap);
                                break;
                            case 2:
                                modifBitmap = ImageFilters.createContrast(originalBitmap, 80.0);
                                break;
                            case 3:
                                modifBitmap = BitmapFilter.changeStyle(originalBitmap, 17);
                                break;
                            case 4:
                                modifBitmap = ImageFilters.blurWithFilter(originalBitmap);
                                break;
                            case 5:
                                modifBitmap = ImageFilters.changeToOld(originalBitmap);
                                break;
                            case 6:
                                modifBitmap = ImageFilters.doColorFilter(originalBitmap, 0.5, 0.5, 0.5);
                                break;
                            case 7:
                                modifBitmap = ImageFilters.doGamma(originalBitmap, 0.6, 0.6, 0.6);
                                break;
                            case 8:
                                modifBitmap = ImageFilters.fastblur(originalBitmap, 5);
                                break;
                            case 9:
                                modifBitmap = ImageFilters.applyShadingFilter(originalBitmap, getResources().getColor(R.color.Beige));
                                break;
                            case 10:
                                modifBitmap = ImageFilters.applyShadingFilter(originalBitmap, getResources().getColor(R.color.Bisque));
                                break;
                            case 11:
                                modifBitmap = ImageFilters.applyShadingFilter(originalBitmap, getResources().getColor(R.color.DarkSeaGreen));
                                break;
                            case 12:
                                modifBitmap = ImageFilters.applyShadingFilter(originalBitmap, getResources().getColor(R.color.BurlyWood));
                                break;
                            case 13:
                                modifBitmap = ImageFilters.applyShadingFilter(originalBitmap, getResources().getColor(R.color.DarkKhaki));
                                break;
                            case 14:
                                modifBitmap = ImageFilters.boost(originalBitmap, 2, 0.5f);
                                break;
                            case 15:
                                modifBitmap = ImageFilters.tintImage(originalBitmap, 50);
                                break;
                            case 16:
                                modifBitmap = ImageFilters.boost(originalBitmap, 3, 6.7f);
                                break;
                            case 17:
                                modifBitmap = ImageFilters.createSepiaToningEffect(originalBitmap, 1, 100.0, 80.0, 200.0);
                                break;
                            case 18:
                                modifBitmap = ImageFilters.applySnowEffect(originalBitmap);
                                break;
                            case 19:
                                modifBitmap = ImageFilters.applyBlackFilter(originalBitmap);
                                break;
                            case 20:
                                modifBitmap = BitmapFilter.changeStyle(originalBitmap, 7);
                                break;
                            default:
                                modifBitmap = Bitmap.createBitmap(originalBitmap);
                                break;
                        }
                    } else {
                        modifBitmap = Bitmap.createBitmap(originalBitmap);
                    }
                }
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(Integer kind) {
            // Runs on the UI thread, and only for tasks that were not cancelled. Kind 2 keeps the
            // existing cells and swaps their bitmap; kinds 0 and 1 add a fresh set of cells for
            // curentPatern to the emptied mainR. In both cases the frame and the pins are shown
            // again and the progress indicator is hidden.
            if (kind == 2) {
                resetBitmapImageForPattern();
            } else {
                addAllImageForPattern();
            }
            mainR.setVisibility(View.VISIBLE);
            photoSorter.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Sets backPressed first, which stops fireInterstitial and its pending ad callbacks from
     * showing an ad until onResume. With a list open, back only closes the list as closeI does,
     * and the action it counts shows no ad because of that flag. On the toolbar, back closes the
     * editor at once after a save and otherwise asks first.
     */
    @Override
    public void onBackPressed() {
        backPressed = true;
        if (buttonsMode) {
            if(isSave){
                finish();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitDialog))
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            buttonsMode = true;
            hideBgsAndShowAllButtons();
            horizontalScrollView1.post(new Runnable() {
                public void run() {
                    horizontalScrollView1.scrollTo(scrolToX, 0);
                }
            });
            fireInterstitial();
        }
    }
}
