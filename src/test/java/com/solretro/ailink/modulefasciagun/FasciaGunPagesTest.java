/*
 * Drives the gun's secondary screens under Robolectric against a running ModuleHost. open()
 * registers the gun with the server through an HTTP POST and reads back its deviceId. It saves a
 * local Device row under that id and builds MainActivity with the id and name as extras. Each test
 * clicks from the main screen into another activity, tab or dialog, then asserts on views, dialogs
 * or the database row. The shared idle() advances the main looper 500 ms, so posted UI work runs
 * before the next step.
 */
package com.solretro.ailink.modulefasciagun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.solretro.ailink.modulefasciagun.activity.IntroduceActivity;
import com.solretro.ailink.modulefasciagun.activity.TutorialActivity;
import com.solretro.ailink.modulefasciagun.activity.TutorialPreviewActivity;
import com.solretro.ailink.modulefasciagun.ble.FasciaGunData;
import com.solretro.ailink.modulefasciagun.fragment.SettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import zalvotia.net.toothbrush.ModuleHost;

/**
 * The gun's other pages from its main screen, with a logged-in account and the gun bound on the
 * server: the massage heads' introduction, a tutorial previewed and followed, and the settings
 * (version shown, rename, remove).
 */
@RunWith(RobolectricTestRunner.class)
public class FasciaGunPagesTest {
    /**
     * The same MAC goes into the server's add request and the local Device row, so both records
     * describe one gun.
     */
    private static final String MAC = "AC:00:00:00:00:3B";
    private ModuleHost host;
    /**
     * Set from the server's answer in open(); passed to MainActivity and used by the settings test
     * to look up the row.
     */
    private long deviceId;
    private MainActivity main;

    @Before
    public void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so permission checks made during setup find them
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // The host supplies the appUserId and token that the add request below sends as query
        // parameters.
        host = ModuleHost.start(app, FasciaGunData.CID, MAC, Class.forName("com.normevik.httplib.device.DeviceAPIServiceIm"));
        HttpURLConnection add = (HttpURLConnection) new URL(HttpConfig.APP_HTTP_API + "api/device/add?appUserId=" + host.appUserId
                + "&token=" + host.token + "&cid=59&vid=1&pid=1&mac=" + MAC).openConnection();
        add.setRequestMethod("POST");
        try (InputStream in = add.getInputStream()) {
            // Reads data.deviceId from the JSON answer; if data or deviceId is missing, this line
            // throws and setup fails.
            deviceId = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").get("deviceId").getAsLong();
        }
        // The local row uses the server's deviceId; its version "V1.2" is what the settings test
        // expects to see in tv_version.
        Device gun = new Device();
        gun.setDeviceId(deviceId);
        gun.setDeviceName("Gun");
        gun.setMac(MAC);
        gun.setType(FasciaGunData.CID);
        gun.setVid(1);
        gun.setPid(1);
        gun.setVersion("V1.2");
        gun.setRoomId(0L);
        DBHelper.getInstance().addDevice(gun);
        // setup() takes the activity through create, start and resume with the device_id and
        // device_name extras.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("device_id", deviceId).putExtra("device_name", "Gun")).setup().get();
        idle();
    }

    @After
    public void close() {
        // Runs after every test, pass or fail, stopping the host started in open().
        host.stop();
    }

    @Test
    public void theIntroductionListsTheMassageHeadsAndATappedHeadShowsItsOwnText() {
        main.findViewById(R.id.cons_introduce).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds
        // IntroduceActivity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class, intent).setup().get();
        RecyclerView heads = introduce.findViewById(R.id.rv_introduce);
        assertEquals(6, heads.getAdapter().getItemCount());
        // Idling lets the list lay out, so its rows exist as children for getChildAt.
        idle();
        // Row 1 must open the U-head text; row 2, after that dialog is cancelled, opens the
        // ball-head text.
        heads.getChildAt(1).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.fascia_u_head), ((TextView) shown.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals(main.getString(R.string.fascia_u_head_tip), ((TextView) shown.findViewById(R.id.tv_text)).getText().toString());
        shown.findViewById(R.id.iv_cancel).performClick();
        heads.getChildAt(2).performClick();
        shown = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.fascia_ball_head), ((TextView) shown.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals(main.getString(R.string.fascia_ball_head_tip), ((TextView) shown.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void aTutorialIsPreviewedAndFollowedStepByStep() {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The tutorial tab's list only gets rows once the looper has run after the tab switch.
        idle();
        RecyclerView upper = main.findViewById(R.id.rv_upper);
        upper.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The first upper-body row must start the preview with tutorial index 0; the default -1
        // makes a missing extra fail.
        assertEquals(0, intent.getIntExtra("tutorial", -1));
        TutorialPreviewActivity preview = Robolectric.buildActivity(TutorialPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.tv_start).performClick();
        // The preview's start button launches TutorialActivity, whose intent is read from the
        // preview's shadow.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.fascia_tutorial_hand), ((TextView) tutorial.findViewById(R.id.tv_tutorial)).getText().toString());
        assertEquals(3, ((RecyclerView) tutorial.findViewById(R.id.rv_step)).getAdapter().getItemCount());
    }

    @Test
    public void settingsShowTheVersionRenameAndRemoveTheGun() {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        // The settings fragment is found by type; get() throws if the tab did not attach a
        // SettingFragment.
        View settings = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SettingFragment)
                .findFirst().get().getView();
        assertEquals("V1.2", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        settings.findViewById(R.id.cons_device).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_text)).setText("Blue gun");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The rename is awaited on the database row, not asserted right after the click; only then
        // is the label checked.
        ModuleHost.await(() -> "Blue gun".equals(DBHelper.getInstance().findDevice(deviceId).getDeviceName()));
        assertEquals("Blue gun", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());

        settings.findViewById(R.id.tv_remove_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Removal counts as done once findDevice no longer finds the row for deviceId.
        ModuleHost.await(() -> DBHelper.getInstance().findDevice(deviceId) == null);
    }

    private static void idle() {
        // Advances the main looper by 500 ms, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
