package com.normevik.modulebase.utils;

import android.content.Context;
<<<<<<< HEAD
import android.graphics.Bitmap;
=======
>>>>>>> modulebase2

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
<<<<<<< HEAD
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角: 居中裁剪后切成圆角 (radius dp)
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        radius = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap centerCrop = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, centerCrop, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("GlideRoundTransform" + radius).getBytes(StandardCharsets.UTF_8));
=======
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
        mRadius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected android.graphics.Bitmap transform(@NonNull BitmapPool pool, @NonNull android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
        android.graphics.Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
>>>>>>> modulebase2
    }

    @Override
    public boolean equals(Object o) {
<<<<<<< HEAD
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
=======
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
>>>>>>> modulebase2
    }

    @Override
    public int hashCode() {
<<<<<<< HEAD
        return ("GlideRoundTransform" + radius).hashCode();
=======
        return ID.hashCode() + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius).getBytes(CHARSET));
>>>>>>> modulebase2
    }
}
