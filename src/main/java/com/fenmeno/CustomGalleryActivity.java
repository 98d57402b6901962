/*
 * Fills one list with the device's images and then the bundled ones, and shows it in a grid. Both
 * loaders run in onCreate before the adapter is set, so the grid sees the whole list without being
 * told of changes. The adapter and the click listener index galleryList by grid position. Each
 * entry's onSdCard picks how its thumbnail is decoded, and it goes back to the caller with the
 * path.
 */
package com.fenmeno;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenmeno.helpers.ImageHelper;
import com.fenmeno.models.CustomGallery;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The picker behind "mirror.ACTION_PICK" (Action.ACTION_PICK): a grid of the device's images
 * followed by the images bundled in assets/photos. A tap returns the image's path in single_path
 * and whether it is a file in single_isOnSdCard; back cancels.
 */
public class CustomGalleryActivity extends Activity {

    /**
     * Folder in the app's assets that holds the bundled images.
     */
    static final String ASSETS_FOLDER = "photos";
    /**
     * Grid positions index this list directly, so its order is the grid's order.
     */
    ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();
    GridView gridGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        // Calling this loader first puts device images ahead of asset images.
        loadDeviceImages();
        loadAssetImages();

        gridGallery = findViewById(R.id.gridGallery);
        gridGallery.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return galleryList.size();
            }

            @Override
            public Object getItem(int position) {
                return galleryList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views come from this getView, which only returns ImageViews, so the
                // cast holds.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(CustomGalleryActivity.this);
                // Using the column width as the height makes each cell square.
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridGallery.getColumnWidth()));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CustomGallery item = galleryList.get(position);
                // Thumbnails are decoded at about a tenth of the screen width.
                int size = getResources().getDisplayMetrics().widthPixels / 10;
                // Decoding happens on every getView call. For example, a 4000 x 3000 photo on a
                // 1080-pixel-wide screen (size 108) decodes at a sample size of 16, giving 250 x
                // 187, because 32 would bring the height to 93.
                imageView.setImageBitmap(item.onSdCard ? ImageHelper.decodeSampledBitmapFromResource(item.path, size, size)
                        : ImageHelper.decodeSampledBitmapFromAsset(CustomGalleryActivity.this, item.path, size, size));
                return imageView;
            }
        });
        gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The path is either a file path or an assets-relative path such as photos/name.
                data.putExtra("single_path", galleryList.get(position).path);
                data.putExtra("single_isOnSdCard", galleryList.get(position).onSdCard);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The device's images from the media store, newest first, as files.
     */
    void loadDeviceImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor, the grid shows only the asset images.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            CustomGallery item = new CustomGallery();
            // Column 0 is DATA, the only column in the projection.
            item.path = cursor.getString(0);
            galleryList.add(item);
        }
        cursor.close();
    }

    void loadAssetImages() {
        try {
            // Names come back relative to the folder, so the prefix lets getAssets().open find
            // them. An IOException leaves only the device images.
            for (String name : getAssets().list(ASSETS_FOLDER)) {
                CustomGallery item = new CustomGallery();
                item.path = ASSETS_FOLDER + "/" + name;
                // False sends getView to the asset decoder.
                item.onSdCard = false;
                galleryList.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
