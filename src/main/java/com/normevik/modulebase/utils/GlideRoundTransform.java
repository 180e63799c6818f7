/*
 * Glide bitmap transformation that centre-crops to the target size and then rounds the corners;
 * the constructor converts the radius from dp to pixels once.
 */
package com.normevik.modulebase.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crop, then round the corners by a radius in dp.
 */
public class GlideRoundTransform extends CenterCrop {

    private static final String ID = "com.normevik.modulebase.utils.GlideRoundTransform";
    private final int mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // The cast truncates, so 8 dp at density 2.75 gives 22 px.
        mRadius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected android.graphics.Bitmap transform(@NonNull BitmapPool pool, @NonNull android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
        android.graphics.Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    /**
     * equals, hashCode and the disk cache key all depend only on the radius, so Glide reuses
     * cached results for transforms with the same radius; any new field that changes the output
     * must be added to all three.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius).getBytes(CHARSET));
    }
}
