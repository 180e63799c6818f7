/*
 * Drives the eight-electrode scale module end to end against a server started once for the class
 * and a BLE scale installed for each test. setUp registers a fresh account, waits until its login
 * data is saved, fixes the main member's profile, makes that member current for the module and
 * stores a Device row for the scale. Each test opens the home page through open(), makes the scale
 * weigh and idles the main looper. It then checks the stored records, the views, or the upload.
 * Pages opened for a result are built from the recorded intent, and their result is handed back by
 * hand.
 */
package zalvotia.net.eightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.MyApplication;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.utils.SP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity;
import zalvotia.net.eightscale.Activity.HistoryRecordActivity;
import zalvotia.net.eightscale.Activity.OtherActivity;
import zalvotia.net.eightscale.Utils.HealthyStatusUtil;

/**
 * The eight-electrode scale from the shell's door (cid 50): weighing through the stand-in scale,
 * saved and uploaded to the server stand-in; the report, history and settings pages.
 */
@RunWith(RobolectricTestRunner.class)
public class EightScaleJobsTest {
    /**
     * Both subUserId and deviceId are rewritten by every setUp and read by records(), so they
     * always refer to the current test's member and scale.
     */
    private Application app;
    private StandInDevice scale;
    private long subUserId;
    private long deviceId;

    @BeforeClass
    public static void server() {
        // The server lives for the whole class, so every setUp registers against the same
        // instance.
        ServerHost.start();
    }

    /** A logged-in account (its main member 175 cm, male, born 1990) and the scale bound to it. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init();
        LoginDataUtils loginData = new LoginDataUtils();
        AtomicBoolean saved = new AtomicBoolean();
        // The address carries System.nanoTime() so that each registration on the shared server
        // uses a new account.
        new RegisteredHttpUtils().postRegisteredUser("eight" + System.nanoTime() + "@example.com", EncryptUtils.getMD5("secret12"),
                "test", "[]", "elink_1234", 1, new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        loginData.saveLoginData(loginBean);
                        // The flag flips only when the login data's listener fires, and the await
                        // below blocks until it does. Without that wait, the user lookup after it
                        // could run before the member exists in the database.
                        loginData.setListener(() -> saved.set(true));
                        // This runs on the registration callback and sets the member id that the
                        // whole test weighs for.
                        subUserId = loginData.getSubUserMain(loginBean);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(saved::get);
        // These height, sex and birthday values feed the module's body calculations; the report
        // test looks for "175" on the page.
        User user = DBHelper.getInstance().findUserId(subUserId);
        user.setHeight("175");
        user.setHeightUnit("0");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        DBHelper.getInstance().updateUser(user);
        // Makes this member the eight scale module's current member, so weighings are filed under
        // subUserId.
        SPEightbodyfat.getInstance().saveCurrenSubUserId(subUserId);

        BleHost.install(app);
        // 0x32 is cid 50, the scale type that the shell opens this module for.
        scale = BleAir.findByCid(0x32);
        // The id comes from the clock and is kept below 100000.
        deviceId = System.nanoTime() % 100000;
        Device device = new Device();
        device.setDeviceId(deviceId);
        // The stored MAC matches the scale's MAC, so the home page connects to this scale.
        device.setMac(scale.getMac());
        device.setType(0x32);
        // Unit 0 is what the home page writes back to a device that has no unit, and it shows as
        // kg in the test below.
        device.setUnit1(0);
        device.setVid(1);
        device.setPid(1);
        device.setDeviceName("Eight");
        DBHelper.getInstance().addDevice(device);
    }

    /** The home page as the shell opens it (elink.utils.AppStart.startModuleActivity, cid 50), connected to the scale. */
    private EightBodyFatScaleMainActivity open() {
        Intent intent = new Intent(app, EightBodyFatScaleMainActivity.class).putExtra("device_id", deviceId).putExtra("device_name", "Eight");
        EightBodyFatScaleMainActivity home = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class, intent).setup().get();
        // setup() runs create, start and resume; idling afterwards runs whatever the page posted,
        // such as its connection work.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private List<EightBodyFatRecord> records() {
        // Tests treat index 0 as the latest record for this device and member.
        return DBHelper.getInstance().getEightBodyFat().getBodyDataByDeviceAndSubUserId(deviceId, subUserId, 10, 0);
    }

    @Test
    public void weighingWithEightElectrodesIsSavedAndUploaded() {
        EightBodyFatScaleMainActivity home = open();
        // 723 with one decimal point is read as 72.3; the non-zero last argument gives the
        // weighing an impedance, which a 0 there leaves out.
        scale.weigh(723, 1, 0, 520);
        shadowOf(Looper.getMainLooper()).idle();

        EightBodyFatRecord record = records().get(0);
        assertEquals("72.3", record.getWeight());
        assertNotNull("body values from the segment impedances", record.getBfr());
        assertNotNull(record.getFatMassLeftTop());
        assertEquals("72.3kg", ((TextView) home.findViewById(R.id.test_weight)).getText() + "" + ((TextView) home.findViewById(R.id.test_weightUnit)).getText());
        // The record's body fat id becomes positive only once the server has accepted the upload.
        // Locally added rows carry −1, as the deletion test shows.
        ServerHost.await(() -> records().get(0).getBodyFatId() > 0);
    }

    /** A device bound as the shell binds it has no weight unit: the home gives it kg, then opens and weighs. */
    @Test
    public void aJustBoundDeviceWithNoUnitOpensAndWeighs() {
        Device device = DBHelper.getInstance().findDevice(deviceId);
        // A null unit is how a device bound by the shell arrives, and the home page must fill it
        // in before it can show a weight.
        device.setUnit1(null);
        DBHelper.getInstance().updateDevice(device);
        EightBodyFatScaleMainActivity home = open();
        scale.weigh(723, 1, 0, 520);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("72.3", records().get(0).getWeight());
        assertEquals("kg", ((TextView) home.findViewById(R.id.test_weightUnit)).getText().toString());
        assertEquals(Integer.valueOf(0), DBHelper.getInstance().findDevice(deviceId).getUnit1());
    }

    /** A weighing with no impedance (cid 50 sends algorithm 0) is kept with the BMI of its weight. */
    @Test
    public void aWeighingWithNoImpedanceKeepsItsBmi() {
        open();
        scale.weigh(723, 1, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The expected value is built from the same profile height, 175 in unit "0", which gives
        // about 72.3 / 1.75² ≈ 23.6.
        assertEquals(HealthyStatusUtil.getBMI("175", "0", "72.3", 0), records().get(0).getBmi(), 0.001f);
    }

    /** The tip that a weighing with no impedance brings outlives a rotation. */
    @Test
    public void theNoImpedanceTipOutlivesARotation() {
        Intent intent = new Intent(app, EightBodyFatScaleMainActivity.class).putExtra("device_id", deviceId).putExtra("device_name", "Eight");
        // The controller is kept here so the same activity can be recreated later, as a rotation
        // would.
        org.robolectric.android.controller.ActivityController<EightBodyFatScaleMainActivity> controller =
                Robolectric.buildActivity(EightBodyFatScaleMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        scale.weigh(723, 1, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("NoAdcTipDialog"));

        // recreate() destroys the page and builds a new instance; the tip has to be found again in
        // the new instance's fragment manager.
        EightBodyFatScaleMainActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(rotated.getSupportFragmentManager().findFragmentByTag("NoAdcTipDialog"));
    }

    @Test
    public void theReportPagesShowTheLatestRecord() {
        EightBodyFatScaleMainActivity home = open();
        scale.weigh(723, 1, 0, 520);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.eight_tab_report).performClick();
        // Idling lets the tab switch commit its fragment before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The report shows the record's Float body fat rate with a % sign, so both sides use the
        // same text form.
        assertEquals(records().get(0).getBfr() + "%", ((TextView) home.findViewById(R.id.tv_bfr)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_user_height)).getText().toString().contains("175"));
    }

    /** In the history list: delete mode, tick the first row, delete. */
    private static void deleteTheFirstRow(HistoryRecordActivity list) {
        // The first click on the delete button turns on delete mode; the click at the end deletes
        // the ticked rows.
        list.findViewById(R.id.eight_history_delete).performClick();
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.eight_history_rv);
        // The list must be measured and laid out before getChildAt(0) returns a row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).findViewById(R.id.history_del_iv).performClick();
        list.findViewById(R.id.eight_history_delete).performClick();
    }

    @Test
    public void historyListsAndDeletesRecords() {
        EightBodyFatScaleMainActivity home = open();
        scale.weigh(723, 1, 0, 520);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.eight_tab_history).performClick();
        // Waits until the history tab shows the new weight, so the record is loaded before the
        // calendar opens the list.
        ServerHost.await(() -> "72.3".equals(((TextView) home.findViewById(R.id.tv_current_value)).getText().toString()));

        home.findViewById(R.id.history_calendar_iv).performClick();
        // Robolectric only records the activity started for a result, so the test builds the list
        // page from the recorded intent.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        HistoryRecordActivity list = Robolectric.buildActivity(HistoryRecordActivity.class, intent).setup().get();
        deleteTheFirstRow(list);

        // The list reports result code 9 after the delete, and the stored rows for this device and
        // member are then gone.
        assertEquals(9, shadowOf(list).getResultCode());
        assertTrue(records().isEmpty());
    }

    @Test
    public void deletingTheNewestRecordPutsThePreviousWeightOnTheDeviceCard() {
        open();
        for (String weight : new String[]{"65.0", "72.3"}) {
            EightBodyFatRecord record = new EightBodyFatRecord();
            // The 65.0 row is stamped one hour (3600000 ms) earlier, so 72.3 is the newest row and
            // is the first one in the list.
            record.setCreateTime(System.currentTimeMillis() - (weight.equals("65.0") ? 3600000L : 0L));
            // An id of −1 marks each row as not yet on the server.
            record.setBodyFatId(-1L);
            record.setDeviceId(deviceId);
            record.setSubUserId(subUserId);
            record.setWeight(weight);
            record.setWeightUnit(0);
            record.setWeightPoint(1);
            record.setBmi(21.2f);
            record.setBfr(20f);
            DBHelper.getInstance().getEightBodyFat().addEightBodyFat(record);
        }

        // The list opens with no extras and still shows this device and member's rows.
        HistoryRecordActivity list = Robolectric.buildActivity(HistoryRecordActivity.class, new Intent(app, HistoryRecordActivity.class)).setup().get();
        deleteTheFirstRow(list);

        assertEquals(1, records().size());
        String card = null;
        for (com.normevik.greendaolib.bean.HomeRecord r : DBHelper.getInstance().getHomeData()) {
            // The home card holds this device's last shown weight, and after the newest row goes
            // it must fall back to 65.0.
            if (r.getDeviceId() == deviceId) card = r.getHomeData();
        }
        assertEquals("65.0", card);
    }

    @Test
    public void settingsOpenTheProfileAndChangeTheTheme() {
        EightBodyFatScaleMainActivity home = open();
        home.findViewById(R.id.eight_tab_setting).performClick();
        home.findViewById(R.id.me_info_tv).performClick();
        // The profile and theme pages are both OtherActivity, told apart only by the intent that
        // the Settings tab recorded.
        Intent info = shadowOf(home).getNextStartedActivityForResult().intent;
        OtherActivity profile = Robolectric.buildActivity(OtherActivity.class, info).setup().get();
        assertEquals(DBHelper.getInstance().findUserId(subUserId).getNickname(),
                ((TextView) profile.findViewById(R.id.fragment_nickname_value)).getText().toString());

        home.findViewById(R.id.me_themes_ll).performClick();
        Intent themes = shadowOf(home).getNextStartedActivityForResult().intent;
        OtherActivity page = Robolectric.buildActivity(OtherActivity.class, themes).setup().get();
        android.widget.LinearLayout rows = page.findViewById(R.id.eight_other_ll);
        // The third theme row stores theme colour 1 and finishes with result code 4.
        rows.getChildAt(2).performClick();
        assertEquals(1, SPEightbodyfat.getInstance().getThemeColor());
        assertEquals(4, shadowOf(page).getResultCode());
        // The result is handed back by hand, because Robolectric does not return it to the home
        // page by itself.
        shadowOf(home).receiveResult(themes, 4, null);
        assertEquals("back on the home, the Settings tab's word takes the new theme colour", app.getResources().getIntArray(R.array.theme_color)[1],
                ((TextView) home.findViewById(R.id.eight_tab_setting)).getCurrentTextColor());
    }

    /** A member with a weight goal but no goal unit opens on the profile with the goal not set. */
    @Test
    public void aGoalWithNoUnitShowsAsNotSetOnTheProfile() {
        User user = DBHelper.getInstance().findUserId(subUserId);
        // A goal value with an empty unit must not be shown as a weight, so the profile falls back
        // to the not-set title.
        user.setWieghtGoal("60.0");
        user.setWeightGoalUnit("");
        DBHelper.getInstance().updateUser(user);
        EightBodyFatScaleMainActivity home = open();
        home.findViewById(R.id.eight_tab_setting).performClick();
        home.findViewById(R.id.me_info_tv).performClick();
        Intent info = shadowOf(home).getNextStartedActivityForResult().intent;
        OtherActivity profile = Robolectric.buildActivity(OtherActivity.class, info).setup().get();
        assertEquals(app.getString(R.string.eight_body_fat_scale_goal_no_setting_title),
                ((TextView) profile.findViewById(R.id.fragment_goal_value)).getText().toString());
    }

    /** A nickname saved on the personal information page shows on the Settings tab and the home once back there. */
    @Test
    public void aNicknameSavedOnTheProfileShowsOnTheSettingsTabAndTheHome() {
        EightBodyFatScaleMainActivity home = open();
        home.findViewById(R.id.eight_tab_setting).performClick();
        home.findViewById(R.id.me_info_tv).performClick();
        Intent info = shadowOf(home).getNextStartedActivityForResult().intent;
        OtherActivity profile = Robolectric.buildActivity(OtherActivity.class, info).setup().get();
        profile.findViewById(R.id.fragment_nickname_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs.withView finds the shown dialog fragment by the edit field inside it, and the
        // name is typed and confirmed through its views.
        DialogFragment dialog = Dialogs.withView(profile.getSupportFragmentManager(), R.id.et_move_data_context);
        ((TextView) dialog.getView().findViewById(R.id.et_move_data_context)).setText("Mira");
        dialog.getView().findViewById(R.id.tv_move_data_ok).performClick();
        // The nickname is saved only after the server call, so the test waits for the database to
        // change.
        ServerHost.await(() -> "Mira".equals(DBHelper.getInstance().findUserId(subUserId).getNickname()));

        // Going back sets the profile page's result, which is passed on to the home page so that
        // both name views refresh.
        profile.onBackPressed();
        shadowOf(home).receiveResult(info, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals("Mira", ((TextView) home.findViewById(R.id.me_name_tv)).getText().toString());
        assertEquals("Mira", ((TextView) home.findViewById(R.id.test_user_tv)).getText().toString());
    }
}
