/*
 * Wraps Glide loads into ImageViews, using the same placeholder and error image each time and
 * doing nothing when the context or view is null. The plain loaders set the default resource
 * directly when the url is null or blank. The round and angle loaders all go through showRound,
 * which instead loads the default resource through Glide so it gets the same crop. The remaining
 * helpers preload a url into the cache or download it as a bitmap for a callback.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Image loading through Glide: a url when there is one, else the given placeholder resource.
 * Round images are cropped to a circle; "angle" images get rounded corners of the given radius.
 */
public class GlideShowImgUtil {

    /**
     * Signature of the avatar images that are not cached by url: set to a new value when the
     * user's avatar changed, so the next load fetches it again.
     */
    public static long key = System.currentTimeMillis();

    public interface onDownImgCallback {
        /**
         * @param o the downloaded {@link Bitmap}, or null when the download failed
         */
        void success(Object o);
    }

    /**
     * A url made only of whitespace counts as empty, the same as null.
     */
    private static boolean isEmpty(String url) {
        return url == null || url.trim().isEmpty();
    }

    public static void showDefaultImg(Context context, int defaultRes, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** A bundled picture (resource id) in place of a url. */
    public static void showDefaultImg(Context context, int defaultRes, int res, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(res).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** 设备图片: 不做过渡, 直接显示 */
    public static void showDefaultImgDevice(Context context, int defaultRes, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // dontAnimate drops the crossfade from the placeholder to the loaded image.
        Glide.with(context).load(url).dontAnimate().placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void showRoundImg(Context context, int defaultRes, String url, ImageView imageView, int radius) {
        showRound(context, defaultRes, url, imageView, RequestOptions.circleCropTransform());
    }

    /** 圆形图片, 按 key 更新缓存 */
    public static void showRoundImgNoCache(Context context, int defaultRes, String url, ImageView imageView, int radius) {
        // The ObjectKey signature makes the memory cache key depend on key, and
        // DiskCacheStrategy.NONE keeps the result off disk, so changing key forces a fresh fetch
        // of the same url.
        showRound(context, defaultRes, url, imageView, RequestOptions.circleCropTransform()
                .signature(new ObjectKey(key)).diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    /** 圆形图片, 不做过渡 */
    public static void showRoundImgNoflash(Context context, int defaultRes, String url, ImageView imageView, int radius) {
        showRound(context, defaultRes, url, imageView, RequestOptions.circleCropTransform().dontAnimate());
    }

    /** 圆角图片, 不做过渡 */
    public static void showAngleImgNoFlash(Context context, int defaultRes, String url, ImageView imageView, int radius) {
        // RoundedCorners takes pixels and rejects a radius below 1, hence Math.max; CenterCrop
        // runs first, so the corners are rounded on the cropped image.
        showRound(context, defaultRes, url, imageView, new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).dontAnimate());
    }

    private static void showRound(Context context, int defaultRes, String url, ImageView imageView, RequestOptions options) {
        if (context == null || imageView == null) {
            return;
        }
        // An empty url loads the default resource through Glide, so the circle or corner options
        // apply to it as well.
        Object model = isEmpty(url) ? (Object) defaultRes : url;
        Glide.with(context).load(model).apply(options).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** 预加载图片到缓存 */
    public static void prestrain(Context context, String url) {
        if (context == null || isEmpty(url)) {
            return;
        }
        // preload fills the cache at the original size without needing a target view.
        Glide.with(context).load(url).preload();
    }

    /** 下载图片, 回调 Bitmap; 没有地址或失败时回调 null */
    public static void downloadImg(Context context, String url, final onDownImgCallback callback) {
        if (context == null || isEmpty(url)) {
            // With no context or no url, the callback gets null at once, on the calling thread.
            if (callback != null) {
                callback.success(null);
            }
            return;
        }
        // A CustomTarget built with no size loads the original size; the bitmap, or null on
        // failure, arrives through the callback.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.success(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.success(null);
                }
            }

            // This target keeps no reference to the bitmap, so clearing it needs no work here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
