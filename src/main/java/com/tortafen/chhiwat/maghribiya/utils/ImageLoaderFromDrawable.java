package com.tortafen.chhiwat.maghribiya.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tortafen.chhiwat.maghribiya.R;

/**
 * Shows drawable resources in image views, decoded no larger than needed for width x height.
 */
public class ImageLoaderFromDrawable {
    private final Context mContext;
    private final int mWidth;
    private final int mHeight;

    public ImageLoaderFromDrawable(Context context, int width, int height) {
        mContext = context;
        mWidth = width;
        mHeight = height;
    }

    /**
     * A resource id of 0 (an unknown drawable name) shows the empty photo.
     */
    public void loadBitmap(int resId, ImageView imageView) {
        if (resId == 0) {
            imageView.setImageResource(R.mipmap.empty_photo);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= mWidth && options.outHeight / (sampleSize * 2) >= mHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId, options));
    }
}
