/*
 * Builds a bitmap from the given views as soon as it is constructed, on a new thread. The bitmap
 * is handed to the listener and then saved as a timestamped .png in the public Pictures directory.
 * The two share methods work on their own. One sends an existing file through a content URI, and
 * the other inserts a bitmap into the media store and opens a chooser.
 */
package com.normevik.modulebase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.normevik.modulebase.utils.BitmapScreenUtils;
import com.normevik.modulebase.utils.ShareSaveUtils;

import java.io.File;
import java.util.List;

/**
 * 功能:分享图片
 * <p>
 */

public class SharePicUtil {
    private Context context;
    private List<View> views;
    private SharePicUtil.OnSharePicListener onSharePicListener;
    private String mSavePath;
    private Bitmap picbitMap;
    String fileName;

    public SharePicUtil(Context context, List<View> views, SharePicUtil.OnSharePicListener onSharePicListener) {
        this.views = views;
        this.context = context;
        this.onSharePicListener = onSharePicListener;
        // Construction starts the work at once. The caller gets the bitmap only through the
        // listener.
        initShard();
    }

    private void initShard() {
        if (picbitMap != null) {
            picbitMap.recycle();
        }
        picbitMap = null;
        if (mSavePath == null)
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        // The file name is fixed here, for example the current millis followed by .png.
        fileName = System.currentTimeMillis() + ".png";
        createPicture();
    }

    private void createPicture() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (views == null) {
                    return;
                }
                // The listener is called on this worker thread, not the UI thread, so any view
                // updates it makes must be posted to the main thread.
                picbitMap = BitmapScreenUtils.getScreenBitmap(views);
                if (picbitMap != null) {
                    onSharePicListener.onPicMapSuccess(picbitMap);
                    // The save result is not passed on: both callbacks are empty, and the
                    // file-path listener method is not called here.
                    ShareSaveUtils.saveImage(context, mSavePath, fileName, picbitMap, new ShareSaveUtils.OnSaveListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        }).start();
    }


    public void share(String imagePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(imagePath)));
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        context.startActivity(share);
    }


    public void share(Bitmap bitmap) {
        // insertImage returns null when the insert fails. In that case no share is started.
        String insertedUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, null, null);
        if (insertedUrl == null) {
            return;
        }
        Uri imageUri = Uri.parse(insertedUrl);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    /**
     * Callbacks for the built image. Only the Bitmap variant is called in this class.
     */
    public interface OnSharePicListener {
        void onPicMapSuccess(Bitmap picmap);

        void onPicMapSuccess(String filepath);
    }

}
