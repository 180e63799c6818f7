/*
 * Tests both face editors, the plain one and the JL one. Each test gets a fresh host and, where
 * the server is involved, points APP_HTTP_API at a new StubServer and clears WatchAPIServiceIm's
 * static instances. The wristband is connected before an editor opens with the face, device id and
 * MAC in its intent. The watch is told the JL chip through setChip(19020, "JL"). Several tests
 * loop over both editor classes so the same behaviour is checked on each. pickAndSend goes from
 * the face list to the editor, picks and crops a picture, and installs it. saved() reads back what
 * the server kept. Static endpoints changed by a test are restored in finally blocks.
 */
package com.solretro.moduleleapwatch.activity.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.elink.MyApplication;
import com.normevik.elink.host.Pictures;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.device.watch.WatchAPIServiceIm;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.modulebase.utils.SP;
import com.normevik.stubserver.StubServer;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.utils.FileUtils;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/**
 * Customizing a watch face: the screen lists the elements the watch's face offers (read from the
 * watch) and the font colour; a place chosen for an element is set on the watch and, once the
 * watch has taken it, the face's layout is kept on the server. A picture picked for the face is
 * cropped to the watch's screen and sent to the watch (on a watch with the JL chip, from its own
 * editor through the chip's library). A face sent stays installed, a tap after a failed download
 * downloads it again, a retry of a face downloaded holds the screen until it is sent, and a failed picture upload is told on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchCustomizeDialInfoActivityTest {
    /**
     * A new server is created per test instance; tests that use it start it themselves, and
     * tearDown always stops it.
     */
    private final StubServer server = new StubServer();

    @BeforeClass
    public static void storage() {
        ServerHost.start(); // before the app is made, so its picture storage is the server stand-in
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped first, then the static service instances are cleared, so nothing
        // built against this test's address is left for the next test.
        server.stop();
        resetService();
    }

    @Test
    public void aPlaceChosenForAnElementIsSetOnTheWatchAndKeptOnTheServer() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        HttpWatchDialInfoBean face = new HttpWatchDialInfoBean();
        face.setDialId(7);
        // Cid 62, vid 1 and pid 1 match the query in saved(), so the layout saved for this face
        // can be read back.
        face.setCid(62);
        face.setVid(1);
        face.setPid(1);
        face.setDialName("Mine");
        Intent intent = new Intent(host.app, WatchCustomizeDialInfoActivity.class).putExtra("DIAL_INFO", face)
                .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceMac", WatchTestHost.MAC);
        WatchCustomizeDialInfoActivity activity = Robolectric.buildActivity(WatchCustomizeDialInfoActivity.class, intent).setup().get();
        WatchTestHost.run(300);
        RecyclerView rows = activity.findViewById(R.id.rv_watch_dial_element);
        // Three rows are expected: two elements read from the watch's face, then one row for the
        // font colour.
        assertEquals(3, rows.getAdapter().getItemCount()); // elements 1 and 2, then the font colour

        activity.onItemClickLocation(0, 1, 2);
        WatchTestHost.run(300);
        // Only the first three bytes of setting 0x2B are compared; they must be 1, 0, 2.
        assertArrayEquals(new byte[]{1, 0, 2}, Arrays.copyOf(host.watch.getSetting(0x2B), 3));
        // Polls the server until exactly one face is kept, because saving happens only after the
        // watch has taken the setting.
        ServerHost.await(() -> saved().size() == 1);
        // The layout is a JSON string inside dialConfPrivate, so it is parsed a second time; its
        // first entry must put element 1 at location 2.
        String layout = saved().get(0).getAsJsonObject().get("dialConfPrivate").getAsString();
        JsonObject first = JsonParser.parseString(layout).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, first.get("mElementId").getAsInt());
        assertEquals(2, first.get("mLocationId").getAsInt());
    }

    @Test
    public void aPicturePickedForTheCustomFaceIsSizedToTheScreenAndSentToTheWatch() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        pickAndSend(host, WatchCustomizeDialInfoActivity.class);
        // 240 × 280 pixels at two bytes each is 134 400 bytes, which shows the picture was resized
        // to the screen and packed two bytes per pixel.
        assertEquals(240 * 280 * 2, host.watch.getFace(0).length); // RGB565
    }

    @Test
    public void onAJlWatchThePictureGoesToTheWatchThroughTheChipsLibrary() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        // Setting the chip to JL before connecting makes the face list open the JL editor, and
        // pickAndSend asserts that.
        host.watch.setChip(19020, "JL");
        pickAndSend(host, WatchJLCustomizeDialInfoActivity.class);
        // On this path the watch receives an encoded image rather than raw pixels, so it is
        // decoded and its size must be exactly 240 × 280.
        Bitmap sent = BitmapFactory.decodeByteArray(host.watch.getFace(0), 0, host.watch.getFace(0).length); // the picture as uploaded
        assertEquals(240, sent.getWidth());
        assertEquals(280, sent.getHeight());
    }

    @Test
    public void aFaceSentBeforeTheWatchsStepTimeRunsOutStaysInstalled() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        HttpWatchDialInfoBean face = new HttpWatchDialInfoBean();
        face.setDialId(7);
        face.setCid(62);
        Intent intent = new Intent(host.app, WatchCustomizeDialInfoActivity.class).putExtra("DIAL_INFO", face)
                .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceMac", WatchTestHost.MAC);
        WatchCustomizeDialInfoActivity activity = Robolectric.buildActivity(WatchCustomizeDialInfoActivity.class, intent).setup().get();
        WatchTestHost.run(300);

        BleAir.getBleDevice(WatchTestHost.MAC).onNotify(new byte[]{0x00, 0x07, 0x00, 0x00, 10}); // the next step may take 10 s
        // onFlashSuccess is called right after the notify, well before the stated 10 s is up.
        activity.onFlashSuccess(); // the face is sent at once
        // 11 000 ms runs past the 10 s announced above, so any timeout tied to it has fired before
        // the label is read.
        WatchTestHost.run(11000);
        TextView install = activity.findViewById(R.id.tv_watch_dial_info_install);
        // The label must still say installed, so the expired step time did not undo a send that
        // had already finished.
        assertEquals(activity.getString(R.string.watch_dial_installed), install.getText().toString());
    }

    @Test
    public void aTapAfterTheFacesDownloadFailedDownloadsItAgain() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.setChip(19020, "JL");
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        HttpWatchDialInfoBean face = new HttpWatchDialInfoBean();
        face.setDialId(7);
        // Port 1 on localhost is used so the face download fails on both taps.
        face.setDialLogoUrlPrivate("http://127.0.0.1:1/face.png"); // no network there
        // Both editors share one host and one connection; each gets its own activity built from
        // the same face.
        for (Class<? extends Activity> editor : Arrays.asList(WatchCustomizeDialInfoActivity.class, WatchJLCustomizeDialInfoActivity.class)) {
            Intent intent = new Intent(host.app, editor).putExtra("DIAL_INFO", face)
                    .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceMac", WatchTestHost.MAC);
            Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
            WatchTestHost.run(300);
            TextView install = activity.findViewById(R.id.tv_watch_dial_info_install);
            for (int tap = 0; tap < 2; tap++) { // the install, then the retry
                install.performClick();
                // At most 100 main-looper tasks are run per tap, so a task that keeps reposting
                // itself ends the loop instead of hanging the test.
                for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                // Demanding an idle looper after the loop catches a tap that leaves an endless
                // chain of main-thread tasks; the editor's name labels the failure.
                assertTrue(editor.getSimpleName(), shadowOf(Looper.getMainLooper()).isIdle());
                // Each tap, the first and the retry, must end on the sync-failed label, which
                // shows the retry actually downloaded again.
                ServerHost.await(() -> activity.getString(R.string.watch_dial_sync_failed).contentEquals(install.getText()));
            }
        }
    }

    @Test
    public void aRetryOfADownloadedFaceHoldsTheScreenUntilTheFaceIsSent() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.setChip(19020, "JL");
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        // FileUtils is initialised with the app so the downloaded face has a place to be written.
        FileUtils.getInstance().init(host.app);
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        HttpWatchDialInfoBean face = new HttpWatchDialInfoBean();
        face.setDialId(7);
        // The face's image is uploaded to the server first, so the download succeeds and only the
        // later step fails.
        face.setDialLogoUrlPrivate(WatchTestHost.upload(server, "oss/dial/mine.png", new byte[]{1, 2, 3, 4}));
        for (Class<? extends Activity> editor : Arrays.asList(WatchCustomizeDialInfoActivity.class, WatchJLCustomizeDialInfoActivity.class)) {
            SPWatch.getInstance().setWatchUpdateType(Collections.singletonMap("IC_TYPE", "")); // the chip not known yet
            Intent intent = new Intent(host.app, editor).putExtra("DIAL_INFO", face)
                    .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceMac", WatchTestHost.MAC);
            Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
            WatchTestHost.run(300);
            TextView install = activity.findViewById(R.id.tv_watch_dial_info_install);
            install.performClick(); // downloaded, then failed while the watch is asked its chip
            // Each poll advances time by 100 ms, so delayed work in the editor can run while the
            // test waits for the failed label.
            ServerHost.await(() -> {
                WatchTestHost.run(100);
                return activity.getString(R.string.watch_dial_sync_failed).contentEquals(install.getText());
            });
            install.performClick(); // the retry sends the file downloaded
            // The main looper is drained so the retry has started sending before the back key is
            // pressed.
            shadowOf(Looper.getMainLooper()).idle();
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // A back press while the face is being sent must not finish the editor.
            assertFalse(editor.getSimpleName(), activity.isFinishing());
            // After the back press is ignored, the send must still finish and show installed.
            ServerHost.await(() -> {
                WatchTestHost.run(100);
                return activity.getString(R.string.watch_dial_installed).contentEquals(install.getText());
            });
        }
    }

    @Test
    public void aPictureWhoseUploadFailsIsToldOnTheScreen() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.setChip(19020, "JL");
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        shadowOf(host.app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        String storage = HttpConfig.OSS_ENDPOINT;
        HttpConfig.OSS_ENDPOINT = "http://127.0.0.1:1"; // the picture storage can't be reached
        try {
            for (Class<? extends Activity> editor : Arrays.asList(WatchCustomizeDialInfoActivity.class, WatchJLCustomizeDialInfoActivity.class)) {
                // An empty face bean is enough, because only the picture-upload path is exercised.
                Intent intent = new Intent(host.app, editor).putExtra("DIAL_INFO", new HttpWatchDialInfoBean())
                        .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceMac", WatchTestHost.MAC);
                Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
                WatchTestHost.run(300);
                // Toasts are cleared for each editor, so the first editor's failure toast cannot
                // satisfy the second editor's wait.
                ShadowToast.reset();
                activity.findViewById(R.id.tv_watch_dial_select_img).performClick();
                WatchTestHost.run(100);
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_photo).performClick();
                // A 480 × 560 picture is cropped to the 240 × 280 screen before the upload that
                // fails.
                Pictures.crop(activity, Pictures.pick(activity, 480, 560), 240, 280);
                ServerHost.await(() -> activity.getString(R.string.upload_failed_tips).equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            // OSS_ENDPOINT is static, so it is restored even when a wait or assertion above
            // throws.
            HttpConfig.OSS_ENDPOINT = storage;
        }
    }

    /**
     * The custom face opened from "my faces" in the editor for the watch's chip, a picture picked
     * from the gallery and cropped to the watch's screen, uploaded, and installed.
     */
    private void pickAndSend(WatchTestHost host, Class<? extends Activity> editor) throws Exception {
        // Each call starts this test's server and clears cached service instances, so the editor
        // talks to the new address.
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        // Camera and storage permissions are granted so the gallery option opens directly.
        shadowOf(host.app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        FileUtils.getInstance().init(host.app); // as the home page does
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init(); // as the launcher does once the policy is accepted: the picture storage's address
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        Intent market = new Intent(host.app, WatchDialAllActivity.class).putExtra("deviceMac", WatchTestHost.MAC)
                .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceCid", 62).putExtra("deviceVid", 1).putExtra("devicePid", 1);
        // The face list gets the device's cid, vid and pid, which it needs in order to list this
        // watch's faces.
        WatchDialAllActivity faces = Robolectric.buildActivity(WatchDialAllActivity.class, market).setup().get();
        ((TabLayout) faces.findViewById(R.id.tab_layout)).getTabAt(1).select(); // my faces: the custom one first
        RecyclerView mine = faces.findViewById(R.id.rv_dial_me);
        ServerHost.await(() -> {
            // The list is measured and laid out at 1080 × 1920 on every poll; without a layout
            // pass, RecyclerView creates no view holders and the lookup stays null.
            mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            mine.layout(0, 0, 1080, 1920);
            return mine.findViewHolderForAdapterPosition(0) != null;
        });
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        WatchTestHost.run(300);
        Intent intent = shadowOf(faces).getNextStartedActivityForResult().intent;
        // The face list must open the editor class the caller expects: the plain one, or the JL
        // one when the chip is JL.
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
        WatchTestHost.run(300);

        activity.findViewById(R.id.tv_watch_dial_select_img).performClick();
        WatchTestHost.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_photo).performClick();
        // 480 × 560 is twice the screen in each direction, the same 6:7 shape, and the crop
        // request must ask for the screen's 240 × 280 aspect.
        ShadowActivity.IntentForResult crop = Pictures.pick(activity, 480, 560);
        assertEquals(240, crop.intent.getIntExtra("aspectX", 0)); // the watch's screen
        assertEquals(280, crop.intent.getIntExtra("aspectY", 0));
        Pictures.crop(activity, crop, 240, 280);
        TextView install = activity.findViewById(R.id.tv_watch_dial_info_install);
        // The label changing to the sync text marks the end of the upload, so only then is install
        // tapped.
        ServerHost.await(() -> activity.getString(R.string.watch_dial_sync).contentEquals(install.getText())); // uploaded

        install.performClick();
        // Polling with 100 ms of run time each pass lets the transfer to the watch progress until
        // the label reads installed.
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return activity.getString(R.string.watch_dial_installed).contentEquals(install.getText());
        });
    }

    /** The faces the server keeps for this watch model. */
    private JsonArray saved() {
        try {
            // The query uses cid 62, vid 1 and pid 1, matching the face set up in the layout test,
            // and sends a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/dialAppUser/getDialAppUserPage?cid=62&vid=1&pid=1").openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                // Only data.list of the response is returned; an empty list means nothing has been
                // kept yet.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonObject("data").getAsJsonArray("list");
            }
        } catch (Exception e) {
            // Any connection or parse failure becomes an AssertionError carrying the cause.
            throw new AssertionError(e);
        }
    }

    private static void resetService() throws Exception {
        // Every static field whose type is WatchAPIServiceIm itself is set to null, whatever its
        // name, so no instance held there carries over after APP_HTTP_API changes or a test ends.
        for (Field f : WatchAPIServiceIm.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == WatchAPIServiceIm.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }
}
