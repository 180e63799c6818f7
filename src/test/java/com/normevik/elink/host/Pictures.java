package com.normevik.elink.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The system's gallery and cropper, as a screen that picks a picture opens them one after the other. */
public final class Pictures {
    private Pictures() {
    }

    /** Answers the gallery the screen opened with a picture of width x height; returns the cropper it opens next. */
    public static ShadowActivity.IntentForResult pick(Activity activity, int width, int height) throws IOException {
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ServerHost.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Answers the cropper with a picture of width x height. */
    public static void crop(Activity activity, ShadowActivity.IntentForResult crop, int width, int height) {
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }
}
