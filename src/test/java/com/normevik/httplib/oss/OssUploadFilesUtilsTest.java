package com.normevik.httplib.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class OssUploadFilesUtilsTest {

    /**
     * An avatar photo goes to the storage server under its new key, and the listener hears of it.
     */
    @Test
    public void avatarUploadStoresTheFile() throws Exception {
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        try (LoopbackServer server = new LoopbackServer((method, path, q, body) -> {
            if (!method.equals("PUT")) {
                return new Object[]{405, "{}"};
            }
            files.put(path, body);
            return new Object[]{200, "{}"};
        })) {
            HttpConfig.OSS_ENDPOINT = server.address();
            HttpConfig.OSS_BUCKETNAME = "bucket1";
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
            byte[] bytes = "jpeg bytes".getBytes("UTF-8");
            Files.write(photo.toPath(), bytes);

            OssUploadFilesUtils utils = new OssUploadFilesUtils();
            String key = utils.newImagePath();
            LoopbackServer.Result<PutObjectRequest> result = new LoopbackServer.Result<>();
            utils.upAvatarOss(RuntimeEnvironment.getApplication(), key, photo.getPath(), new OssUploadFilesUtils.OnOssListener() {
                @Override
                public void onSuccess(PutObjectRequest request) {
                    result.set("success", request);
                }

                @Override
                public void onUploading(long currentSize, long totalSize) {
                }

                @Override
                public void onFailed(PutObjectRequest request) {
                    result.set("failed", request);
                }
            });
            assertEquals(key, result.await().getObjectKey());
            assertEquals("success", result.path);
            assertArrayEquals(bytes, files.get("/oss/bucket1/" + key));
        }
    }
}
