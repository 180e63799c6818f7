/*
 * End-to-end tests of the Wi-Fi+BLE body-fat scale module inside the shell application, with
 * ServerHost as the server and BleAir scales. setUp initialises MyApplication, grants Bluetooth
 * and storage permissions, registers a fresh account, binds a cid 17 scale on the server and in
 * the database, and gives the member a height. Each test then opens a page through start, acts by
 * clicks, touches or scale frames, and checks the database, the server or the drawn views; unbind
 * deletes the binding afterwards. The main looper is run by idle for fixed times and by await
 * until a condition holds.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.AddRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.RecordDetailActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.SetUnitActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareVsActivity;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Dialog.NoDataDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.WifiTipDialog;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatInPutWifiActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.WiFiInfoListActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.WifiConfigActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.WifiOffineRecordActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.MyApplication;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Touch;
import com.normevik.elink.host.Views;
import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.activity.FitbitActivity;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The Wi-Fi+BLE body-fat scale from the shell's door (cid 17, and the BLE scale, cid 14): weighing on
 * the stand-in scale, saved and uploaded to the server stand-in, and the jobs its screens open.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyFatScaleJobsTest {
    private Application app;
    private StandInDevice scale;
    private LoginBean.DataBean account;
    private User user;
    /**
     * Server id of the scale bound in setUp; last() and history() read records by it and unbind
     * deletes it.
     */
    private long deviceId;

    @BeforeClass
    public static void server() {
        // Started once for the class; post asks ServerHost.start for the base URL on every call.
        ServerHost.start();
    }

    /** A logged-in account (its main member 175 cm, male, born 1990), kg chosen, and the scale bound to it. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init();
        // Granted before any page opens so the pages' permission checks pass without a prompt.
        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        BleHost.install(app);
        // newAccount fills account, user, scale and deviceId; the height is set after it because a
        // new member has none, which the new-account tests rely on.
        newAccount(17);
        user.setHeight("175");
        user.setHeightUnit("0");
        DBHelper.getInstance().updateUser(user);
    }

    /** A new account, its main member male and born 1990 (its first-login profile), kg chosen, and the scale of this cid bound to it. */
    private void newAccount(int cid) throws Exception {
        // Registering leaves the new member in the local database, read back here as the first
        // user.
        account = ShellAccount.register().getData();
        user = DBHelper.getInstance().findUser().get(0);
        user.setSex(1);
        user.setBirthday("1990-01-01");
        DBHelper.getInstance().updateUser(user);
        SPbodyfat.getInstance().setDataSubUserId(user.getSubUserId());
        // The BleAir scale of this cid, whose weighings and received frames the tests use.
        scale = BleAir.findByCid(cid);
        deviceId = bind(scale, cid);
        // the unit is kept per device
        SPbodyfat.getInstance().setDeviceId(deviceId);
        // Unit 0 is kg; -1 would make the main page ask for a unit first, as
        // unitChosenOnFirstUseIsSentToTheScale shows.
        SPbodyfat.getInstance().setWeightUnit(0);
    }

    /** Binds the stand-in to the account as a scale of this cid, on the server and in the app's list: its device id. */
    private long bind(StandInDevice stand, int cid) throws Exception {
        // post adds the account's id and token to this query; the reply carries the new device's
        // id.
        long id = post("api/device/add?mac=" + stand.getMac() + "&cid=" + cid + "&deviceName=Scale").getAsJsonObject("data").get("deviceId").getAsLong();
        Device device = new Device();
        device.setDeviceId(id);
        device.setMac(stand.getMac());
        device.setType(cid);
        device.setVid(1);
        device.setPid(1);
        device.setDeviceName("Scale");
        device.setRoomId(0L);
        device.setVersion("V1.0_20200101");
        DBHelper.getInstance().addDevice(device);
        return id;
    }

    /** Other accounts' tests bind the same stand-in scale: each test unbinds it again. */
    @After
    public void unbind() throws Exception {
        post("api/device/delete?deviceId=" + deviceId);
    }

    /** The main page as the shell opens it (AppStart.startModuleActivity, cid 17), connected to the scale. */
    private BodyFatMainWifiBleActivity open() {
        return start(BodyFatMainWifiBleActivity.class).get();
    }

    /** The scale's main page (cid 17: BodyFatMainWifiBleActivity, cid 14: BodyFatMainActivity), connected to it. */
    private <T extends Activity> ActivityController<T> start(Class<T> page) {
        // The extras name the bound device and its name to the page.
        Intent intent = new Intent(app, page).putExtra("device_id", deviceId).putExtra("device_name", "Scale");
        ActivityController<T> home = Robolectric.buildActivity(page, intent).setup();
        // the page scans 0.35 s after the BLE service binds and sets the scale up once linked
        for (int i = 0; i < 50 && scale.getReceived().isEmpty(); i++) {
            idle(100);
        }
        idle(1000);
        return home;
    }

    private BodyFatRecord last() {
        // Newest record for this member, device and account; null when none is saved.
        return DBHelper.getInstance().getBodyFat().getlastData(user.getSubUserId(), deviceId, account.getAppUserId());
    }

    private BodyFatRecord weigh(int weight) {
        // 655 with one decimal is 65.5 kg, unit 0, impedance 500; half a second lets the page
        // parse the weighing and save it.
        scale.weigh(weight, 1, 0, 500);
        idle(500);
        return last();
    }

    @Test
    public void weighingIsSavedUploadedAndShown() {
        BodyFatMainWifiBleActivity home = open();
        BodyFatRecord record = weigh(655);

        assertEquals("65.5", record.getWeight());
        assertTrue("body fat from the impedance", record.getBfr() > 0);
        assertEquals("65.5", text(home, R.id.test_weight));
        // The upload answers asynchronously; the server's id appears on the saved record once it
        // has.
        await(() -> last().getBodyFatId() > 0);
        // Asks the server, so this checks the upload rather than the local save.
        assertEquals(1, history(user.getSubUserId(), false).size());
    }

    /** A weighing with no impedance (360x720 dp): the prompt asks in words, its question above its buttons, and its Cancel saves the weight. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aWeighingWithNoImpedanceAsksAndItsCancelSavesTheWeight() {
        BodyFatMainWifiBleActivity home = open();
        // Impedance 0, a weighing that gives no body fat.
        scale.weigh(655, 1, 0, 0);
        idle(500);
        // The page holds the weighing back until the prompt is answered.
        assertNull("nothing saved while the prompt asks", last());
        View prompt = prompt(home);
        TextView question = prompt.findViewById(R.id.tv_hint_data_context), cancel = prompt.findViewById(R.id.tv_hint_data_cancel);
        for (int id : new int[]{R.id.tv_hint_data_title, R.id.tv_hint_data_context, R.id.tv_hint_data_tip, R.id.tv_hint_data_cancel, R.id.tv_hint_data_ok}) {
            TextView view = prompt.findViewById(id);
            assertTrue(view.getResources().getResourceEntryName(id) + " has words", view.isShown() && view.getText().length() > 0);
        }
        // Both positions are in window coordinates, so the question's bottom edge can be compared
        // with the button's top.
        int[] q = new int[2], at = new int[2];
        question.getLocationInWindow(q);
        cancel.getLocationInWindow(at);
        assertTrue("the question above the buttons", q[1] + question.getHeight() <= at[1]);

        // A touch at the button's centre sent through the prompt's window, so it lands on Cancel
        // only if the layout puts it there.
        tap(prompt, at[0] + cancel.getWidth() / 2f, at[1] + cancel.getHeight() / 2f);
        assertEquals("65.5", last().getWeight());
    }

    /** Both scales in one account (360x720 dp), the Wi-Fi scale's no-impedance tip ticked: the broadcast scale's prompt shows and its Save weight saves the weighing. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theBroadcastScalesPromptShowsThoughTheWifiScalesTipIsTicked() throws Exception {
        ActivityController<BodyFatMainWifiBleActivity> wifi = start(BodyFatMainWifiBleActivity.class);
        scale.weigh(655, 1, 0, 0);
        idle(500);
        // press sends a real touch, so the tip and Cancel must be laid out where they are tapped.
        press(prompt(wifi.get()), R.id.tv_hint_data_tip);
        press(prompt(wifi.get()), R.id.tv_hint_data_cancel);
        // The Wi-Fi page is destroyed so it no longer handles weighings while the broadcast page
        // runs.
        wifi.pause().stop().destroy();
        StandInDevice broadcast = null;
        // Keeps the last broadcast device BleAir lists.
        for (StandInDevice d : BleAir.getDevices()) {
            broadcast = d.isBroadcast() ? d : broadcast;
        }
        // Bound with cid 0x10000; its id is deleted at the end because unbind only removes
        // deviceId.
        long id = bind(broadcast, 0x10000);
        // Values kept from an earlier test are cleared so they do not reach this page.
        zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData.getInstance().clear();
        FragmentActivity page = Robolectric.buildActivity(BroadCastBodyFatMainActivity.class, new Intent(app, BroadCastBodyFatMainActivity.class).putExtra("device_id", id)).setup().get();
        // The page's weight view appears asynchronously, so its presence is polled.
        await(() -> page.findViewById(R.id.test_weight) != null);
        idle(1000);
        broadcast.weigh(655, 1, 0, 0);
        idle(500);

        press(prompt(page), R.id.tv_hint_data_cancel);
        // Read by the broadcast scale's id, not deviceId.
        assertEquals("65.5", DBHelper.getInstance().getBodyFat().getlastData(user.getSubUserId(), id, account.getAppUserId()).getWeight());
        post("api/device/delete?deviceId=" + id);
    }

    @Test
    public void weighingOnTheBleScaleIsSaved() {
        StandInDevice ble = BleAir.findByCid(0x0E);
        Device device = new Device();
        // This device is added only to the local database under deviceId + 1, not bound on the
        // server.
        device.setDeviceId(deviceId + 1);
        device.setMac(ble.getMac());
        device.setType(14);
        device.setDeviceName("Ble");
        DBHelper.getInstance().addDevice(device);
        Intent intent = new Intent(app, BodyFatMainActivity.class).putExtra("device_id", deviceId + 1).putExtra("device_name", "Ble");
        BodyFatMainActivity home = Robolectric.buildActivity(BodyFatMainActivity.class, intent).setup().get();
        // The same wait as in start, for this page's first frame to the BLE scale.
        for (int i = 0; i < 50 && ble.getReceived().isEmpty(); i++) {
            idle(100);
        }
        idle(1000);
        ble.weigh(702, 1, 0, 480);
        idle(500);

        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getlastData(user.getSubUserId(), deviceId + 1, account.getAppUserId());
        assertEquals("70.2", record.getWeight());
        assertTrue(record.getBfr() > 0);
        // The page shows the saved weight, 702 with one decimal.
        assertEquals("70.2", text(home, R.id.test_weight));
    }

    @Test
    public void unitChosenOnFirstUseIsSentToTheScale() {
        // -1 means no unit chosen, so opening the page starts SetUnitActivity for a result.
        SPbodyfat.getInstance().setWeightUnit(-1);
        BodyFatMainWifiBleActivity home = open();
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SetUnitActivity.class.getName(), ask.getComponent().getClassName());
        // Cleared so received() checks only frames sent after the choice.
        scale.getReceived().clear();

        SetUnitActivity unit = Robolectric.buildActivity(SetUnitActivity.class, ask).setup().get();
        unit.findViewById(R.id.unit_lb).performClick();
        unit.findViewById(R.id.unit_ok).performClick();
        // Robolectric does not hand results between activities by itself, so the main page is
        // given RESULT_OK directly.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        idle(500);

        assertEquals(6, SPbodyfat.getInstance().getWeightUnit());
        // Besides SPbodyfat, the device row's unit1 must hold 6.
        assertEquals(Integer.valueOf(6), DBHelper.getInstance().findDevice(deviceId).getUnit1());
        assertTrue("the scale is told lb", received(0x81, 6));
    }

    @Test
    public void recordAddedByHandIsSavedAndUploaded() {
        BodyFatMainWifiBleActivity home = open();
        // title_right opens a dialog menu; clickInDialog picks its manual-input entry.
        home.findViewById(R.id.title_right).performClick();
        idle(100);
        clickInDialog(home.getString(R.string.body_fat_scale_wifi_manual_input));
        AddRecordActivity add = Robolectric.buildActivity(AddRecordActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // The form is confirmed unchanged, and the assertions expect its preset weight of 50 kg.
        add.findViewById(R.id.add_confirm).performClick();
        await(add::isFinishing);

        BodyFatRecord record = last();
        // The assertion expects dataFrom 2 for a record entered by hand.
        assertEquals(Integer.valueOf(2), record.getDataFrom());
        assertEquals(50f, Float.parseFloat(record.getWeight()), 0f);
        assertTrue("uploaded", record.getBodyFatId() > 0);
    }

    /** The history tab charts the weighing; its calendar lists the day and deletes the record. */
    @Test
    public void historyChartsTheWeighingAndTheCalendarDeletesIt() {
        BodyFatMainWifiBleActivity home = open();
        weigh(655);
        await(() -> last().getBodyFatId() > 0);
        home.findViewById(R.id.tab_bottom_history_ll).performClick();
        // The history tab loads asynchronously; its current value shows 65.5 once loaded.
        await(() -> "65.5".equals(text(home, R.id.tv_current_value)));

        HistoryCalendarActivity calendar = calendar(home);
        RecyclerView rows = calendar.findViewById(R.id.history_calendar_rl);
        // title_right, then the row's history_del_iv, then the page's history_del_iv: this
        // sequence deletes the one record.
        calendar.findViewById(R.id.title_right).performClick();
        layout(rows).getChildAt(0).findViewById(R.id.history_del_iv).performClick();
        calendar.findViewById(R.id.history_del_iv).performClick();
        idle(500);

        assertNull(last());
        // The local record is gone at once; the server's list is polled until it empties.
        await(() -> history(user.getSubUserId(), false).isEmpty());
    }

    /** On the history tab (360x720 dp) a touch on the BMI chip charts the BMI: the chart's point reads it, no longer the weight. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aTouchOnAHistoryChipChartsThatType() {
        BodyFatMainWifiBleActivity home = open();
        BodyFatRecord record = weigh(655);
        home.findViewById(R.id.tab_bottom_history_ll).performClick();
        await(() -> "65.5".equals(text(home, R.id.tv_current_value)));
        View chart = home.findViewById(R.id.outsideLineChart);
        // drawn collects the chart's drawn texts, so the label "65.5kg" shows weight is being
        // charted.
        assertTrue(drawn(chart).contains("65.5kg"));

        // The chip list's second item, taken as the BMI chip.
        View bmi = ((RecyclerView) home.findViewById(R.id.history_rv)).getChildAt(1).findViewById(R.id.ll);
        int[] at = new int[2];
        bmi.getLocationInWindow(at);
        // The touch goes through the decor view, so it reaches the chip only at its laid-out
        // position.
        tap(home.getWindow().getDecorView(), at[0] + bmi.getWidth() / 2f, at[1] + bmi.getHeight() / 2f);

        List<String> texts = drawn(chart);
        // The failure message lists the drawn texts.
        assertTrue(texts.toString(), texts.contains(String.valueOf(record.getBmi())) && !texts.contains("65.5kg"));
    }

    /** On the home (360x720 dp) after a weighing, swipes up the result list bring its last row whole onto the window. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theLastResultRowScrollsOntoTheWindow() {
        BodyFatMainWifiBleActivity home = open();
        weigh(655);
        RecyclerView rows = home.findViewById(R.id.main_rl);
        View window = home.getWindow().getDecorView();
        // Swipe positions are in dp times density: at xhdpi, 2, the finger moves from 1200 to 400
        // px.
        float dp = home.getResources().getDisplayMetrics().density;
        // At most 20 swipes; the assertion after the loop fails if the row never shows whole.
        for (int i = 0; i < 20 && !shownWhole(lastRow(rows)); i++) {
            swipe(window, window.getWidth() / 2f, 600 * dp, 200 * dp);
        }
        assertTrue("the last result row whole on the window", shownWhole(lastRow(rows)));
    }

    @Test
    public void aRecordsDetailIsShownAndSavedAsAnImage() {
        BodyFatMainWifiBleActivity home = open();
        weigh(655);
        home.findViewById(R.id.tab_bottom_history_ll).performClick();
        idle(500);
        HistoryCalendarActivity calendar = calendar(home);
        // The first row's linearLayout2 opens the record's detail.
        layout(calendar.findViewById(R.id.history_calendar_rl)).getChildAt(0).findViewById(R.id.linearLayout2).performClick();

        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        // More than five rows means the detail lists body values besides weight.
        assertTrue(((RecyclerView) detail.findViewById(R.id.history_detail_rv)).getAdapter().getItemCount() > 5);
        detail.findViewById(R.id.title_right).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.iv_download).performClick();
        // The image is saved asynchronously; await waits for the success toast.
        await(() -> share.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoRecordsAreCompared() {
        BodyFatMainWifiBleActivity home = open();
        weigh(655);
        // A minute of looper time between the weighings keeps the two records apart in time.
        idle(60000);
        weigh(660);
        ServerHost.settle(); // both records are uploaded before the comparison lists them
        home.findViewById(R.id.title_right).performClick();
        idle(100);
        clickInDialog(home.getString(R.string.body_fat_scale_data_vs));
        HistoryCalendarShareActivity pick = Robolectric.buildActivity(HistoryCalendarShareActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = pick.findViewById(R.id.history_calendar_rl);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Both rows are selected by their icons; the comparison's weight text is expected to
        // contain 66.0 − 65.5 = 0.5.
        layout(rows).getChildAt(0).findViewById(R.id.history_del_iv).performClick();
        rows.getChildAt(1).findViewById(R.id.history_del_iv).performClick();
        pick.findViewById(R.id.tv_contrast).performClick();

        ShareVsActivity vs = Robolectric.buildActivity(ShareVsActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        assertTrue(text(vs, R.id.tv_vs_weight), text(vs, R.id.tv_vs_weight).contains("0.5"));
    }

    @Test
    public void wifiIsSetUpThroughTheScale() {
        BodyFatMainWifiBleActivity home = open();
        home.findViewById(R.id.tab_bottom_personal_ll).performClick();
        idle(100);
        // me_wifi_ll starts the Wi-Fi list for a result; the scale's scan reply fills it.
        home.findViewById(R.id.me_wifi_ll).performClick();
        idle(400);
        WiFiInfoListActivity list = Robolectric.buildActivity(WiFiInfoListActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView networks = list.findViewById(R.id.fragment_wifiscan_enablelist_rv);
        // The BleAir scale reports two networks.
        await(() -> networks.getAdapter().getItemCount() == 2);
        layout(networks).getChildAt(0).findViewById(R.id.adapter_wifiInfo).performClick();

        BodyFatInPutWifiActivity input = Robolectric.buildActivity(BodyFatInPutWifiActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The first listed network, "HomeWifi", reaches the input page.
        assertEquals("HomeWifi", text(input, R.id.tv_wifi_name));
        ((EditText) input.findViewById(R.id.et_wifi_paw)).setText("secret123");
        input.findViewById(R.id.btn_ok).performClick();
        idle(600);
        WifiConfigActivity config = Robolectric.buildActivity(WifiConfigActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        // Success is read from the status text once the scale answers the configuration.
        await(() -> config.getString(R.string.body_fat_scale_blewifi_wifi_configure_succeeded_tips).equals(text(config, R.id.tv_status)));
    }

    /** Records the scale uploaded over Wi-Fi for nobody: one is ignored, the other claimed for the member. */
    @Test
    public void offlineRecordsAreIgnoredOrClaimed() throws Exception {
        long now = System.currentTimeMillis();
        // Posted with the scale's id but no member, two hours and one hour before now.
        post("api/BFScale/add?deviceId=" + deviceId + "&weight=655&weightPoint=1&weightUnit=0&adc=500&deviceAlgorithm=1&createTime=" + (now - 7200000));
        post("api/BFScale/add?deviceId=" + deviceId + "&weight=662&weightPoint=1&weightUnit=0&adc=510&deviceAlgorithm=1&createTime=" + (now - 3600000));
        BodyFatMainWifiBleActivity home = open();
        // the tip shows once the server has answered; the screen it opens lists the records the home has saved
        await(() -> home.findViewById(R.id.tv_offline_record).getVisibility() == View.VISIBLE
                && DBHelper.getInstance().getBodyFat().getAllofflineRecord(314, deviceId).size() == 2);
        home.findViewById(R.id.tv_offline_record).performClick();

        WifiOffineRecordActivity offline = Robolectric.buildActivity(WifiOffineRecordActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = offline.findViewById(R.id.rv);
        await(() -> rows.getAdapter().getItemCount() == 2);
        View title = offline.findViewById(R.id.title_tv), back = offline.findViewById(R.id.title_back);
        // The title view's width must equal its parent's, so its background spans the whole bar.
        assertEquals("the title, coloured by the code, is the bar behind the arrow and the icon", ((View) title.getParent()).getWidth(), title.getWidth());
        layout(rows).getChildAt(0).findViewById(R.id.adapter_check).performClick();
        // Checking the first row and pressing Cancel ignores it, leaving one row.
        offline.findViewById(R.id.tv_cancel).performClick();
        await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows).getChildAt(0).findViewById(R.id.adapter_check).performClick();
        // Checking the remaining row and OK opens a confirmation dialog; dialog_affirm claims the
        // record for the member.
        offline.findViewById(R.id.tv_ok).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affirm).performClick();

        // After the claim the member has one record on the server and the offline list there is
        // empty.
        await(() -> history(user.getSubUserId(), false).size() == 1 && offline().isEmpty());
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // 24 px right and down from the arrow's corner, inside the arrow.
        tap(offline.getWindow().getDecorView(), at[0] + 24, at[1] + 24);
        assertTrue("a tap on the arrow closes the screen", offline.isFinishing());
    }

    /** All records selected and ignored: nothing stays selected, so claiming then only asks for a choice. */
    @Test
    public void offlineRecordsIgnoredAfterSelectingAllLeaveNothingToClaim() throws Exception {
        post("api/BFScale/add?deviceId=" + deviceId + "&weight=655&weightPoint=1&weightUnit=0&adc=500&deviceAlgorithm=1&createTime=" + (System.currentTimeMillis() - 3600000));
        BodyFatMainWifiBleActivity home = open();
        await(() -> home.findViewById(R.id.tv_offline_record).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_offline_record).performClick();
        WifiOffineRecordActivity offline = Robolectric.buildActivity(WifiOffineRecordActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = offline.findViewById(R.id.rv);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // title_right selects all rows before Cancel ignores them.
        offline.findViewById(R.id.title_right).performClick();
        offline.findViewById(R.id.tv_cancel).performClick();
        await(() -> rows.getAdapter().getItemCount() == 0);
        offline.findViewById(R.id.tv_ok).performClick();
        // With nothing selected, OK shows this toast instead of claiming.
        assertEquals(offline.getString(R.string.body_fat_scale_blewifi_select_data_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weighInRemindersAreScheduled() throws Exception {
        // the reminders' scheduler keeps the first context it is given: this test's application
        java.lang.reflect.Field scheduler = com.solretro.alarmlib.AlarmUtils.class.getDeclaredField("instance");
        scheduler.setAccessible(true);
        scheduler.set(null, null);
        MeActivity page = me(open(), R.id.me_mr_ll);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The count before is kept because earlier steps may already have scheduled alarms.
        int before = shadowOf(alarms).getScheduledAlarms().size();
        page.findViewById(R.id.switch1).performClick();

        // Switching slot one on stores a reminder at 8:00, held as minutes since midnight: 8 × 60
        // = 480.
        assertEquals(8 * 60, DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceId).get(0).getTimeHm().longValue());
        // The alarm is scheduled after a delay; 3.5 s of looper time covers it.
        idle(3500);
        assertEquals(before + 1, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** A second reminder at a time the first holds (8:00, picked on the time wheels) is refused. */
    @Test
    public void aSecondReminderAtTheSameTimeIsRefused() {
        MeActivity page = me(open(), R.id.me_mr_ll);
        page.findViewById(R.id.switch1).performClick();
        page.findViewById(R.id.fragment_clock_2).performClick();
        // Sets the hour wheel to 8 and the minute wheel to 0, the time slot one already holds.
        pick(8, 0);

        assertEquals(page.getString(R.string.body_fat_scale_alarmclock_tip), ShadowToast.getTextOfLatestToast());
        // Slot two keeps showing 12:00, and the database keeps a single reminder.
        assertEquals("12:00", text(page, R.id.fragment_clock_2));
        assertEquals(1, DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceId).size());
    }

    /** A stored 12:00 reminder fills slot one, where slot two shows 12:00 too: switching slot two and giving it 13:00 keeps it. */
    @Test
    public void aStoredReminderStaysWhenSlotTwoIsSwitched() {
        AlarmData stored = new AlarmData();
        stored.setDeviceId(deviceId);
        stored.setTimeHm(12 * 60L);
        // 12 × 60 = 720 minutes since midnight.
        DBHelper.getInstance().getsDBAlarmHelper().addBabyData(stored, 12 * 60);
        MeActivity page = me(open(), R.id.me_mr_ll);
        // Slot two is switched on and off again before its time is picked.
        page.findViewById(R.id.switch2).performClick();
        page.findViewById(R.id.switch2).performClick();
        page.findViewById(R.id.fragment_clock_2).performClick();
        pick(13, 0);

        List<AlarmData> kept = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceId);
        assertEquals(2, kept.size());
        // Stored in order: 720 for the reminder already there, then 13 × 60 = 780 for slot two.
        assertEquals(12 * 60L, kept.get(0).getTimeHm().longValue());
        assertEquals(13 * 60L, kept.get(1).getTimeHm().longValue());
    }

    @Test
    public void settingsChangeTheUnitAndRenameTheScale() {
        MeActivity page = me(open(), R.id.me_setting_ll);
        scale.getReceived().clear();
        // setting_lb changes the unit at once to 6, and the frame telling the scale follows within
        // 100 ms.
        page.findViewById(R.id.setting_lb).performClick();
        assertEquals(6, SPbodyfat.getInstance().getWeightUnit());
        idle(100);
        assertTrue(received(0x81, 6));

        page.findViewById(R.id.setting_name).performClick();
        idle(100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_move_data_context)).setText("Bathroom");
        dialog.findViewById(R.id.tv_move_data_ok).performClick();
        // The new name reaches the device row only after the server answers.
        await(() -> "Bathroom".equals(DBHelper.getInstance().findDevice(deviceId).getDeviceName()));
    }

    @Test
    public void shortcutIsMadeAndTheScaleDeleted() {
        BodyFatMainWifiBleActivity home = open();
        MeActivity page = me(home, R.id.me_setting_ll);
        // me_hsh_tv is on the main page, which stays below the settings page; it pins one
        // shortcut.
        home.findViewById(R.id.me_hsh_tv).performClick();
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());

        // A touch at (1, 1) inside the delete row, rather than performClick.
        tap(page.findViewById(R.id.setting_del), 1, 1);
        clickInDialog(page.getString(R.string.body_fat_scale_ok_bt));
        // The device row is removed once the server confirms.
        await(() -> DBHelper.getInstance().findDevice(deviceId) == null);
    }

    @Test
    public void profileIsEditedAndFitbitOffered() {
        MeActivity page = me(open(), R.id.me_info_tv);
        page.findViewById(R.id.fragment_nickname_tv).performClick();
        idle(100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_move_data_context)).setText("Ann");
        dialog.findViewById(R.id.tv_move_data_ok).performClick();
        await(() -> "Ann".equals(DBHelper.getInstance().findUserId(user.getSubUserId()).getNickname()));

        page.findViewById(R.id.fragment_fitbit_tv).performClick();
        Intent fitbit = shadowOf(page).getNextStartedActivity();
        assertEquals(FitbitActivity.class.getName(), fitbit.getComponent().getClassName());
        // The Fitbit page receives the member's id in the extra subiD.
        assertEquals(user.getSubUserId(), fitbit.getLongExtra("subiD", 0));
    }

    /** A new account's member comes with no height: its profile page opens and says so; the height set there lets its next weighing be saved and uploaded. */
    @Test
    public void aNewAccountSetsItsHeightOnItsProfileAndItsWeighingIsSaved() throws Exception {
        newAccountSetsItsHeightAndWeighs(17, BodyFatMainWifiBleActivity.class);
    }

    /** The same for the BLE scale (cid 14), which is sent the member as it links: no height while it is empty. */
    @Test
    public void aNewAccountsBleScaleLinksAndItsWeighingIsSaved() throws Exception {
        newAccountSetsItsHeightAndWeighs(14, BodyFatMainActivity.class);
    }

    private void newAccountSetsItsHeightAndWeighs(int cid, Class<? extends Activity> main) throws Exception {
        // Removes setUp's binding before a new account binds a scale of the given cid.
        unbind();
        newAccount(cid);
        ActivityController<? extends Activity> home = start(main);
        MeActivity page = me(home.get(), R.id.me_info_tv);
        // The main page is paused and stopped while the profile page is on top, and resumed after.
        home.pause().stop();
        // The new member has no height, so its height row shows the not-filled text.
        assertEquals(page.getString(R.string.personal_information_not_fill_tips), text(page, R.id.fragment_height_value));
        page.findViewById(R.id.fragment_height_tv).performClick();
        // Index 118 is 168 cm because the wheel starts at 50.
        pick(168 - 50); // the wheel's cm start at 50
        await(() -> "168".equals(DBHelper.getInstance().findUserId(user.getSubUserId()).getHeight()));
        assertEquals("168 cm", text(page, R.id.fragment_height_value));

        page.finish();
        // Restarting the main page lets it read the member again with the new height.
        home.restart().start().resume();
        BodyFatRecord record = weigh(655);
        assertEquals("65.5", record.getWeight());
        // 65.5 / 1.68² = 65.5 / 2.8224 = 23.21, which matches 23.2 within 0.01.
        assertEquals("BMI of 168 cm", 23.2f, record.getBmi(), 0.01f);
        await(() -> last().getBodyFatId() > 0);
    }

    @Test
    public void themeIsChosenAndTheScreensRecoloured() {
        BodyFatMainWifiBleActivity home = open();
        MeActivity page = me(home, R.id.me_themes_ll);
        // The third theme in the list, index 2.
        layout(page.findViewById(R.id.themes_rv)).getChildAt(2).findViewById(R.id.adapter_theme).performClick();
        idle(100);

        int chosen = ThemeManager.getInstance().getThemeList(app).get(2).getThemeColor();
        assertNotEquals("the third theme is not the first's colour", ThemeManager.getInstance().getThemeList(app).get(0).getThemeColor(), chosen);
        assertEquals(chosen, ThemeManager.getInstance().getThemeColor(app));
        // The title bar's background must be a ColorDrawable, or the cast fails, in the chosen
        // colour.
        assertEquals(chosen, ((ColorDrawable) home.findViewById(R.id.title_fl).getBackground()).getColor());
    }

    @Test
    public void familyMemberIsSwitchedOrAdded() throws Exception {
        // Bea is created on the server and then added locally with the same values.
        long second = post("api/subUser/add?nickname=Bea&sex=2&height=160&heightUnit=0&birthday=2000-01-01").getAsJsonObject("data").get("subUserId").getAsLong();
        User bea = new User();
        bea.setSubUserId(second);
        bea.setAppUserId(account.getAppUserId());
        bea.setNickname("Bea");
        bea.setSex(2);
        bea.setHeight("160");
        bea.setHeightUnit("0");
        bea.setBirthday("2000-01-01");
        DBHelper.getInstance().addUser(bea);
        BodyFatMainWifiBleActivity home = open();

        home.findViewById(R.id.test_user_ll).performClick();
        RecyclerView members = menu(home);
        // Row 1 is the second member, Bea; row 2, after the members, opens the add page.
        members.getChildAt(1).performClick();
        idle(100);
        assertEquals(second, SPbodyfat.getInstance().getDataSubUserId());
        assertEquals("Bea", text(home, R.id.test_user_tv));

        home.findViewById(R.id.test_user_ll).performClick();
        menu(home).getChildAt(2).performClick();
        Intent add = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MeActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(404, add.getIntExtra("AcToSFg", 0));
    }

    // ---- helpers

    /** The window of the no-impedance prompt the page shows (not its Wi-Fi prompts). */
    private static View prompt(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // WifiTipDialog fragments are skipped even when they also pass the NoDataDialog check.
            if (f instanceof NoDataDialog && !(f instanceof WifiTipDialog)) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        // Fails the test when the page shows no such prompt.
        throw new AssertionError("no prompt shown");
    }

    /** A tap on the middle of the view of this id in the window. */
    private static void press(View window, int id) {
        View v = window.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        tap(window, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    private HistoryCalendarActivity calendar(BodyFatMainWifiBleActivity home) {
        home.findViewById(R.id.history_calendar_iv).performClick();
        HistoryCalendarActivity calendar = Robolectric.buildActivity(HistoryCalendarActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = calendar.findViewById(R.id.history_calendar_rl);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        return calendar;
    }

    /** A page of the personal tab (MeActivity), opened by its row. */
    private MeActivity me(Activity home, int row) {
        home.findViewById(R.id.tab_bottom_personal_ll).performClick();
        idle(100);
        home.findViewById(row).performClick();
        MeActivity page = Robolectric.buildActivity(MeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the page's own calls (its refresh of the member) answered before the test acts, as before a user's tap
        ServerHost.settle();
        return page;
    }

    /** The family drawer's list (MenuUtils), laid out. */
    private RecyclerView menu(Activity home) {
        idle(500);
        List<RecyclerView> found = new ArrayList<>();
        Views.collect(home.getWindow().getDecorView(), RecyclerView.class, found);
        for (RecyclerView rv : found) {
            if (rv.getAdapter() instanceof com.normevik.modulebase.menu.MenuAdapter) {
                return layout(rv);
            }
        }
        throw new AssertionError("no family menu");
    }


    private static RecyclerView layout(View v) {
        RecyclerView rv = (RecyclerView) v;
        // A fixed 1080×1920 px box gives a list that was never laid out its first rows as
        // children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Turns the latest pop-up's wheels to these items and taps its OK. */
    private void pick(int... items) {
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        List<com.normevik.modulebase.widget.wheel.WheelView> wheels = new ArrayList<>();
        Views.collect(picker, com.normevik.modulebase.widget.wheel.WheelView.class, wheels);
        for (int i = 0; i < items.length; i++) {
            // Wheels are set in the order Views.collect finds them, so items[0] goes to the first
            // wheel found.
            wheels.get(i).setCurrentItem(items[i]);
        }
        List<TextView> buttons = new ArrayList<>();
        Views.collect(picker, TextView.class, buttons);
        for (TextView b : buttons) {
            // Every TextView reading the platform's OK text is clicked, not only the first.
            if (app.getString(android.R.string.ok).contentEquals(b.getText())) {
                b.performClick();
            }
        }
    }

    private static void clickInDialog(String text) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<RecyclerView> lists = new ArrayList<>();
        Views.collect(decor, RecyclerView.class, lists);
        for (RecyclerView rv : lists) {
            // Lists with no children are measured with an AT_MOST height so their rows become
            // views whose text can be found.
            if (rv.getChildCount() == 0) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            }
        }
        List<TextView> texts = new ArrayList<>();
        Views.collect(decor, TextView.class, texts);
        for (TextView tv : texts) {
            if (text.contentEquals(tv.getText())) {
                tv.performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /** The texts the view draws. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        // Only text drawn through drawText(String, float, float, Paint) is recorded; the size is
        // at least 1 px because a bitmap cannot be 0 wide or high.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // A missing view gives "" instead of failing.
        return view == null ? "" : view.getText().toString();
    }

    /** Whether the scale was sent the command with this value ([A7, 0, cid, n, command, value, ...]). */
    private boolean received(int command, int value) {
        for (byte[] frame : scale.getReceived()) {
            // Masking with 0xff compares bytes as unsigned, so a command such as 0x81 matches.
            if (frame.length > 5 && (frame[4] & 0xff) == command && (frame[5] & 0xff) == value) {
                return true;
            }
        }
        return false;
    }

    /** The member's records on the server (the app's own list request). */
    private List<BodyFatRecord> history(long subUserId, boolean all) {
        AtomicReference<List<BodyFatRecord>> list = new AtomicReference<>();
        // The app's own request with the account's id and token; the boolean is passed through to
        // the server unchanged.
        HttpUtil.getHttpUtil().getHistoryRecord(account.getAppUserId(), subUserId, deviceId, 0, account.getToken(), all,
                new HttpUtil.ResultCallback<HistoryBean>() {
                    @Override
                    public void onSuccess(HistoryBean bean) {
                        list.set(bean.getData() == null ? new ArrayList<>() : bean.getData());
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        await(() -> list.get() != null);
        return list.get();
    }

    /** The scale's records that no member has claimed (the app's offline list request). */
    private List<BodyFatRecord> offline() {
        AtomicReference<List<BodyFatRecord>> list = new AtomicReference<>();
        HttpUtil.getHttpUtil().getOfflineHistoryRecord(user, deviceId, 0, account.getToken(), new HttpUtil.ResultCallback<HistoryBean>() {
            @Override
            public void onSuccess(HistoryBean bean) {
                list.set(bean.getData() == null ? new ArrayList<>() : bean.getData());
            }

            @Override
            public void onFailed() {
            }
        });
        await(() -> list.get() != null);
        return list.get();
    }

    private JsonObject post(String path) throws Exception {
        String base = ServerHost.start();
        // Every path already has a query, so the account's id and token are appended with &.
        URL url = new URL((base.endsWith("/") ? base : base + "/") + path + "&appUserId=" + account.getAppUserId() + "&token=" + account.getToken());
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A finger down and up at (x, y) in v, then 100 ms. */
    private static void tap(View v, float x, float y) {
        Touch.tap(v, x, y);
        idle(100);
    }

    /** The list's last row, if it is laid out. */
    private static View lastRow(RecyclerView rows) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1);
        return holder == null ? null : holder.itemView;
    }

    private static boolean shownWhole(View v) {
        Rect shown = new Rect();
        // Whole means the visible part's height equals the view's full height.
        return v != null && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight();
    }

    /** A finger down at (x, fromY) in v, moved to (x, toY) in ten steps over 0.3 s and lifted, then 1 s. */
    private static void swipe(View v, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Event times step by 30 ms and each move covers a tenth of the way, ending at toY on
            // the tenth step.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, toY, 0));
        idle(1000);
    }

    private static void idle(long ms) {
        // idleFor advances the looper's clock and runs everything due in that span, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, 0.1 s at a time, until the app is done (HTTP answers and worker threads come back there), at most 10 s. */
    private static void await(BooleanSupplier done) {
        // At most 200 rounds of 0.1 s looper time; the 20 ms real sleep lets HTTP threads reply.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for the app", done.getAsBoolean());
    }
}
