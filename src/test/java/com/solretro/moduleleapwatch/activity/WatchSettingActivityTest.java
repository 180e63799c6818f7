/*
 * Tests the settings screen and the user-info screen it opens. Each test starts from a fresh host.
 * Watch-facing tests connect the wristband and let it settle before the screen is built. Picks are
 * made by tapping a row, finding the picker dialog through the fragment manager, and clicking an
 * option inside it. Results are read from two places: the watch's setting values, and either
 * SPWatch or the row texts. The avatar test temporarily points the static HttpConfig.OSS_ENDPOINT
 * at an unreachable address and restores it in a finally block, so later tests in the same process
 * are unaffected.
 */
package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.Pictures;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Touch;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Watch settings: the 24-hour clock chosen in the settings' picker is set on the watch and kept;
 * the wearing hand picked stays on its row once the watch answers; an avatar whose upload fails
 * leaves no loading dialog on the user's page; the bar's back arrow leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingActivityTest {

    @Test
    public void theChosenHourSystemIsSetOnTheWatch() {
        WatchTestHost host = WatchTestHost.install();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class).setup().get();
        WatchTestHost.run(200);

        // Tapping the hour-system row opens its picker; the second option, ll_watch_select_2, is
        // the one the assertions below expect to mean 24 h.
        activity.findViewById(R.id.ll_watch_set_hour_system).performClick();
        WatchTestHost.run(100);
        // The picker is a DialogFragment, so it is looked up through the activity's fragment
        // manager by an option view it contains rather than through ShadowDialog.
        DialogFragment picker = Dialogs.withView(activity.getSupportFragmentManager(), R.id.ll_watch_select_2);
        picker.getView().findViewById(R.id.ll_watch_select_2).performClick();
        WatchTestHost.run(200);

        assertEquals(0x00, host.watch.getSetting(0x0E)[0]); // 0: 24 h
        // Besides the watch setting, the choice must also be persisted locally in SPWatch as true.
        assertTrue(SPWatch.getInstance().getWatchHourSystem());
    }

    @Test
    public void theLeftHandPickedStaysOnItsRowAfterTheWatchAnswers() {
        WatchTestHost host = WatchTestHost.install();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        Intent home = new Intent().putExtra("deviceMac", WatchTestHost.MAC); // as the home page opens it
        // Unlike the hour-system test, this screen gets the device MAC in its intent, because the
        // row reload after the watch answers is what is being checked.
        WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class, home).setup().get();
        WatchTestHost.run(200);

        activity.findViewById(R.id.ll_watch_wear).performClick();
        WatchTestHost.run(100);
        DialogFragment picker = Dialogs.withView(activity.getSupportFragmentManager(), R.id.ll_watch_select_1);
        picker.getView().findViewById(R.id.ll_watch_select_1).performClick();
        // The wait of 1000 covers the stated 500 ms reload delay with room to spare; a shorter
        // wait would read the row before it is refreshed.
        WatchTestHost.run(1000); // the watch's answer reloads the rows 500 ms later

        assertEquals(0x00, host.watch.getSetting(0x17)[0]); // 0: left hand
        // The row must still show "Left hand" after the reload, so the reload must not reset it to
        // an older value.
        assertEquals("Left hand", ((MyTextHintImage) activity.findViewById(R.id.ll_watch_wear)).getText());
    }

    @Test
    public void aFailedAvatarUploadClosesTheLoadingDialog() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        // A nickname is stored in the database before the screen opens so the user page has a
        // saved user to show.
        host.user.setNickname("Ann");
        DBHelper.getInstance().updateUser(host.user);
        // Camera and storage permissions are granted up front so picking the photo does not stop
        // at a permission request.
        shadowOf(host.app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        String storage = HttpConfig.OSS_ENDPOINT;
        HttpConfig.OSS_ENDPOINT = "http://127.0.0.1:1"; // the picture storage can't be reached
        try {
            WatchPeopleInfoActivity activity = Robolectric.buildActivity(WatchPeopleInfoActivity.class).setup().get(); // as the settings open it
            WatchTestHost.run(200);
            activity.findViewById(R.id.img_add_people_avatar).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_photo).performClick();
            // A 100×100 picture is picked and cropped to 100×100, which starts the upload that is
            // bound to fail against the unreachable endpoint.
            Pictures.crop(activity, Pictures.pick(activity, 100, 100), 100, 100);
            // Waits until the upload-failed toast appears; only then has the failure path run and
            // can the dialog state be checked.
            ServerHost.await(() -> activity.getString(R.string.upload_failed_tips).equals(ShadowToast.getTextOfLatestToast()));
            WatchTestHost.run(100);
            // No fragment tagged LoadingIosDialogFragment may remain once the failure toast has
            // shown.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingIosDialogFragment"));
        } finally {
            // The endpoint is static and shared by every test in the process, so it is restored
            // even when an assertion above throws.
            HttpConfig.OSS_ENDPOINT = storage;
        }
    }

    @Test
    public void aWeightKeptInPoundsIsShownInKilograms() {
        WatchTestHost host = WatchTestHost.install();
        host.user.setNickname("Ann");
        host.user.setWeight("132.28");
        host.user.setWeightUnit("6"); // lb
        DBHelper.getInstance().updateUser(host.user);
        WatchPeopleInfoActivity activity = Robolectric.buildActivity(WatchPeopleInfoActivity.class).setup().get();
        // 132.28 lb × 0.4536 kg/lb ≈ 60.0 kg, so the row must show the weight converted to one
        // decimal place with a "kg" suffix.
        assertEquals("60.0kg", ((MyTextHintImage) activity.findViewById(R.id.ll_user_info_weight)).getText());
    }

    /**
     * A fixed screen size and density give the toolbar real measured dimensions, which the
     * centre-point touch below needs.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theBarsBackArrowIsShownAndATouchOnItLeavesTheScreen() {
        WatchTestHost.install();
        WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class).setup().get();
        WatchTestHost.run(200);

        Toolbar bar = activity.findViewById(R.id.tb_public_title);
        View back = null;
        // The loop keeps the last ImageButton child of the toolbar, which is where the navigation
        // button is expected to be.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) back = bar.getChildAt(i); // the bar's navigation button
        }
        // The button must exist, be visible on screen, and the bar must carry a navigation icon;
        // otherwise the touch below would have nothing to hit.
        assertTrue("a back arrow on the bar", back != null && back.isShown() && bar.getNavigationIcon() != null);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // The touch is sent at the button's centre in window coordinates to the window's root
        // view, so it goes through normal hit testing instead of a direct performClick on the
        // button.
        Touch.tap(activity.getWindow().getDecorView(), at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f);
        assertTrue("a touch on it leaves the screen", activity.isFinishing());
    }
}
