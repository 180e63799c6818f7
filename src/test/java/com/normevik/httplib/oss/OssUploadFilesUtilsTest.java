/*
 * Writes a small file into the app cache and uploads it through upAvatarOss under a key from
 * newImagePath. It then checks that the success callback receives a request carrying that key. It
 * also checks that reading AppConfig's photo base address plus the key returns exactly the written
 * bytes. The callbacks fill a two-slot array: slot 0 holds the outcome and slot 1 holds the
 * request, and the test waits on slot 0.
 */
package com.normevik.httplib.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.normevik.elink.AppConfig;
import com.normevik.elink.host.ServerHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OssUploadFilesUtilsTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * An avatar photo goes to the storage server under its new key, the listener hears of it, and the
     * photo is then served at the address the app shows avatars from.
     */
    @Test
    public void uploadedAvatarIsServedAtThePhotoAddress() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        byte[] bytes = "jpeg bytes".getBytes("UTF-8");
        // The file must exist on disk before the upload, because upAvatarOss is given its path.
        Files.write(photo.toPath(), bytes);

        OssUploadFilesUtils utils = new OssUploadFilesUtils();
        String key = utils.newImagePath();
        Object[] result = new Object[2];
        utils.upAvatarOss(RuntimeEnvironment.getApplication(), key, photo.getPath(), new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                // The request goes in before the outcome, because the wait ends as soon as slot 0
                // is set.
                result[1] = request;
                result[0] = "success";
            }

            @Override
            public void onUploading(long currentSize, long totalSize) {
            }

            @Override
            public void onFailed(PutObjectRequest request) {
                // Only the outcome is set here, so the assertion below reports "failed" instead of
                // passing on a missing request.
                result[0] = "failed";
            }
        });
        ServerHost.await(() -> result[0] != null);
        assertEquals("success", result[0]);
        assertEquals(key, ((PutObjectRequest) result[1]).getObjectKey());
        // The served address is the photo base followed directly by the key. The stream is closed
        // by try-with-resources.
        try (InputStream in = new URL(AppConfig.INSTANCE.getHTTP_UPDATE_OSS() + key).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
