/*
 * Runs the height and body-fat scale module end to end under Robolectric. setUp registers a fresh
 * account through the HTTP helpers against ServerHost, fills in its main member, and binds the
 * scale found by cid 0x26 both on the server and in the local database. Each test then opens
 * HBFSMainActivity through open, which waits until the scale has received its first frames, and
 * drives screens by clicks, polling the main looper or ServerHost.await for background work.
 * Results are read from the local record store via last, from the server via onServer, and from
 * the chart, calendar, share, member, device and theme screens.
 */
package com.solretro.moduleweightheightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.MyApplication;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.HeightBodyFat.Bean.HistoryBean;
import com.normevik.httplib.device.HeightBodyFat.HeightBodyFatHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.activity.FitbitActivity;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleweightheightscale.Activity.AboutDeviceActivity;
import com.solretro.moduleweightheightscale.Activity.CalendarActivity;
import com.solretro.moduleweightheightscale.Activity.HBFSMainActivity;
import com.solretro.moduleweightheightscale.Activity.RecordDetailActivity;
import com.solretro.moduleweightheightscale.Activity.ShareRecordActivity;
import com.solretro.moduleweightheightscale.Activity.ThemeActivity;
import com.solretro.moduleweightheightscale.Activity.UserInfoActivity;
import com.solretro.moduleweightheightscale.Ble.HeightBodyFatBleUtils;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.solretro.moduleweightheightscale.View.ScaleDataLineView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The height and body-fat scale from the shell's door (cid 38): measuring through the stand-in
 * scale, saved and uploaded to the server stand-in, and the history tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightScaleJobsTest {
    private Application app;
    /**
     * Found by cid in setUp. Its getReceived list holds the frames the app wrote, which open and
     * the settings test read.
     */
    private StandInDevice scale;
    private User user;
    /**
     * The id the server assigned when the scale was added; it is also the local Device id, so the
     * record queries and the device_id extra match.
     */
    private long deviceId;

    @BeforeClass
    public static void server() {
        // Started once for the class; every test's HTTP calls go to it.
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
        long[] subUserId = new long[1];
        LoginBean[] login = new LoginBean[1];
        // Because the server starts only once per class while setUp runs before every test, a
        // System.nanoTime address keeps each registration from clashing with an earlier test's
        // account.
        new RegisteredHttpUtils().postRegisteredUser("hbfs" + System.nanoTime() + "@example.com", EncryptUtils.getMD5("secret12"),
                "test", "[]", "elink_1234", 1, new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        login[0] = loginBean;
                        loginData.saveLoginData(loginBean);
                        // setUp's wait below ends only when this LoginDataUtils listener reports
                        // the saved login.
                        loginData.setListener(() -> saved.set(true));
                        // The main member's sub-user id, used to look the member up after the
                        // wait.
                        subUserId[0] = loginData.getSubUserMain(loginBean);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(saved::get);
        // Gives the main member a fixed, complete profile before any measurement is taken.
        user = DBHelper.getInstance().findUserId(subUserId[0]);
        user.setHeight("175");
        user.setHeightUnit("0");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        DBHelper.getInstance().updateUser(user);
        // Makes the main member the module's current user, which last and the measurement flow
        // read.
        SPHBFS.getInstance().setUser(user.getSubUserId());

        // Granting the BLE permissions up front keeps CheckBluetoothPermissionUtils from
        // prompting, so the main page can scan at once.
        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        BleHost.install(app);
        // BleHost.install comes first so this lookup works; 0x26 is cid 38.
        scale = BleAir.findByCid(0x26);
        long roomId = login[0].getData().getRoomList().get(0).getRoomId();
        AddDeviceBean[] added = new AddDeviceBean[1];
        // The device is added on the server first because its reply carries the deviceId that the
        // local Device row and the activity's device_id extra both use.
        new DeviceHttpUtils().postAddDevice(login[0].getData().getAppUserId(), login[0].getData().getToken(), roomId,
                "Height", scale.getMac(), 0x26, 1, 1, null, "1.0", bean -> added[0] = bean);
        ServerHost.await(() -> added[0] != null);
        deviceId = added[0].getData().getDeviceId();
        Device device = new Device();
        device.setRoomId(roomId);
        device.setDeviceId(deviceId);
        device.setMac(scale.getMac());
        device.setType(0x26);
        device.setVid(1);
        device.setPid(1);
        device.setDeviceName("Height");
        DBHelper.getInstance().addDevice(device);
    }

    /** The main page as the shell opens it (elink.utils.AppStart.startModuleActivity, cid 38), connected to the scale. */
    private HBFSMainActivity open() {
        Intent intent = new Intent(app, HBFSMainActivity.class).putExtra("device_id", deviceId).putExtra("device_name", "Height");
        HBFSMainActivity home = Robolectric.buildActivity(HBFSMainActivity.class, intent).setup().get();
        // the page starts scanning 0.5 s after the BLE service binds, and asks the scale's status 0.1 s after the link
        for (int i = 0; i < 50 && scale.getReceived().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /**
     * Latest record for the current member on this device, or null when none is stored.
     */
    private HeightBodyFatRecord last() {
        return DBHelper.getInstance().getDbHeightBodyFatHelper().getlastData(user.getSubUserId(), deviceId, user.getAppUserId());
    }

    @Test
    public void measuringHeightAndBodyFatIsSavedUploadedAndShownInHistory() {
        HBFSMainActivity home = open();
        // The values 655 and 1752 come back as weight 65.5 and height 175.2 in the record asserted
        // below.
        scale.measureHeight(655, 1, 1752, 1, 500);
        shadowOf(Looper.getMainLooper()).idle();

        HeightBodyFatRecord record = last();
        assertEquals("65.5", record.getWeight());
        assertEquals("175.2", record.getHeight());
        assertEquals(1, (int) record.getWorkModel());
        assertTrue("body fat from the scale", record.getBfr() > 0);
        assertTrue("derived on the phone", Float.parseFloat(record.getStandardWeight()) > 0);
        // The upload runs in the background, and the record gets its server bodyFatId only after
        // the reply, so the test waits for a positive id.
        ServerHost.await(() -> last().getBodyFatId() != null && last().getBodyFatId() > 0);

        home.findViewById(R.id.tab_bottom_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScaleDataLineView chart = home.findViewById(R.id.scale_data_line_view);
        // the fragment reads each day's last record on a thread and draws 0.2 s later
        for (int i = 0; i < 100 && chart.getList().size() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("65.5", chart.getList().get(0).getVal());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cons_has_data).getVisibility());
    }

    @Test
    public void historyIsDownloadedFromTheServer() {
        open();
        scale.measureHeight(655, 1, 1752, 1, 500);
        shadowOf(Looper.getMainLooper()).idle();
        ServerHost.await(() -> last().getBodyFatId() != null && last().getBodyFatId() > 0);
        HeightBodyFatRecord uploaded = last();
        // Removing only the local copy leaves the uploaded record on the server, so the second
        // open can only find it by downloading.
        DBHelper.getInstance().getDbHeightBodyFatHelper().deleteBabyData(uploaded);

        // The matching bodyFatId, bfr and standard weight show that the server returned the values
        // derived on the phone.
        open();
        ServerHost.await(() -> last() != null);
        HeightBodyFatRecord record = last();
        assertEquals(uploaded.getBodyFatId(), record.getBodyFatId());
        assertEquals("175.2", record.getHeight());
        assertEquals(uploaded.getBfr(), record.getBfr());
        assertEquals(uploaded.getStandardWeight(), record.getStandardWeight());
    }

    /**
     * Shared start for the calendar tests: one measurement, waited on until the upload has given
     * it a server id.
     */
    private HeightBodyFatRecord measured() {
        open();
        scale.measureHeight(655, 1, 1752, 1, 500);
        shadowOf(Looper.getMainLooper()).idle();
        ServerHost.await(() -> last() != null && last().getBodyFatId() != null && last().getBodyFatId() > 0);
        return last();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. It returns null when
     * nothing matches, so callers that click the result depend on the text being shown.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text into the one-line input dialog the screen shows and confirms it. */
    private static void enter(FragmentActivity screen, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs.withView finds the shown dialog fragment whose view holds the edit field.
        DialogFragment dialog = Dialogs.withView(screen.getSupportFragmentManager(), R.id.et_move_data_context);
        ((TextView) dialog.getView().findViewById(R.id.et_move_data_context)).setText(text);
        dialog.getView().findViewById(R.id.tv_move_data_ok).performClick();
    }

    /** Confirms the picker (birthday, height) the screen shows. */
    private static void pick() {
        // Clicks OK in the latest popup window without changing the picker, so the member test's
        // height of 170 is whatever the picker opens with.
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "OK").performClick();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows, so
        // callers can reach getChildAt(0) without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private CalendarActivity calendar() {
        HBFSMainActivity home = open();
        home.findViewById(R.id.tab_bottom_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_calender).performClick();
        // Robolectric does not launch started activities by itself, so the recorded intent is
        // built into a new CalendarActivity.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        RecyclerView list = calendar.findViewById(R.id.history_calendar_rl);
        // Waits until the list shows exactly one item: the single measurement the calling test
        // made.
        ServerHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return calendar;
    }

    @Test
    public void theCalendarDeletesARecordHereAndOnTheServer() {
        measured();
        CalendarActivity calendar = calendar();
        // The toolbar's right-hand item is pressed before the row's delete icon; the icon inside
        // history_del_ll then confirms the delete.
        shadowOf(calendar).clickMenuItem(R.id.img_public_right);
        laidOut(calendar.findViewById(R.id.history_calendar_rl)).getChildAt(0).findViewById(R.id.history_del_iv).performClick();
        calendar.findViewById(R.id.history_del_ll).findViewById(R.id.history_del_iv).performClick();

        assertNull(last());
        // the screen sends the delete without waiting for its reply: the server's list is read until it has gone
        ServerHost.await(() -> onServer() == 0);
    }

    /** The member's records on the server, as the module lists them. */
    private int onServer() {
        // -1 means no reply yet. The await ends once onSuccess stores a count, and a null data
        // list counts as zero records.
        int[] left = {-1};
        new HeightBodyFatHttpUtils().getListHeight(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), user.getSubUserId(),
                deviceId, 0L, 1, 100, new HeightBodyFatHttpUtils.OnListHeightListener() {
                    @Override
                    public void onSuccess(HistoryBean bean) {
                        left[0] = bean.getData() == null ? 0 : bean.getData().size();
                    }

                    @Override
                    public void onFailed(HistoryBean bean) {
                    }
                });
        ServerHost.await(() -> left[0] >= 0);
        return left[0];
    }

    @Test
    public void aRecordsDetailIsSavedAsAShareImage() throws Exception {
        // Storage permissions let the share screen write its picture into the public Pictures
        // folder.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        HeightBodyFatRecord record = measured();
        CalendarActivity calendar = calendar();
        laidOut(calendar.findViewById(R.id.history_calendar_rl)).getChildAt(0).findViewById(R.id.linearLayout2).performClick();
        Intent detailIntent = shadowOf(calendar).getNextStartedActivity();
        // The detail screen is opened for the record's creation time, carried under
        // HBFSConfig.TIME.
        assertEquals(record.getCreateTime(), detailIntent.getLongExtra(HBFSConfig.TIME, 0));
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, detailIntent).setup().get();
        shadowOf(detail).clickMenuItem(R.id.img_public_right);
        ShareRecordActivity share = Robolectric.buildActivity(ShareRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The single-file assertion below holds only if this folder starts empty.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        share.findViewById(R.id.iv_download).performClick();
        // the picture is drawn on a thread and handed on 1 s later
        for (int i = 0; i < 300 && (pictures.list() == null || pictures.list().length == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, pictures.list().length);
        assertTrue(pictures.list()[0].endsWith(".png"));
    }

    @Test
    public void aFamilyMemberIsCreatedEditedAndDeleted() {
        // CREATEUSER set to true opens the form for a new member.
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra(HBFSConfig.CREATEUSER, true);
        UserInfoActivity create = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        create.findViewById(R.id.fragment_nickname_tv).performClick();
        enter(create, "Lia");
        create.findViewById(R.id.fragment_birthday_tv).performClick();
        pick();
        create.findViewById(R.id.fragment_height_tv).performClick();
        pick();
        // OK is enabled here only after nickname, birthday and height were all set.
        assertTrue(create.findViewById(R.id.tv_user_ok).isEnabled());
        create.findViewById(R.id.tv_user_ok).performClick();
        // The screen finishing marks the save as done; after that SPHBFS points at the new member,
        // who is read next.
        ServerHost.await(create::isFinishing);
        User member = DBHelper.getInstance().findUserId(SPHBFS.getInstance().getUserId());
        assertEquals("Lia", member.getNickname());
        assertEquals("170", member.getHeight());

        // With no extra, the screen edits the current member, who is now the one just created.
        UserInfoActivity edit = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        edit.findViewById(R.id.fragment_nickname_tv).performClick();
        enter(edit, "Lea");
        // Waits for the new nickname to reach the local database.
        ServerHost.await(() -> "Lea".equals(DBHelper.getInstance().findUserId(member.getSubUserId()).getNickname()));
        edit.findViewById(R.id.fragment_fitbit_tv).performClick();
        Intent fitbit = shadowOf(edit).getNextStartedActivity();
        assertEquals(FitbitActivity.class.getName(), fitbit.getComponent().getClassName());
        // Fitbit is opened for the member's sub-user id, carried under subiD.
        assertEquals(member.getSubUserId(), fitbit.getLongExtra("subiD", 0));

        shadowOf(edit).clickMenuItem(R.id.img_public_right);
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog is found by its OK text.
        DialogFragment dialog = Dialogs.withText(edit.getSupportFragmentManager(), edit.getString(R.string.ok_bt));
        findText(dialog.getView(), edit.getString(R.string.ok_bt)).performClick();
        ServerHost.await(() -> DBHelper.getInstance().findUserId(member.getSubUserId()) == null);
        // After the delete, the current member falls back to the account's main member.
        assertEquals(user.getSubUserId(), SPHBFS.getInstance().getUserId());
    }

    @Test
    public void aMemberStaysWhenTheServerRefusesItsDelete() {
        User member = new User();
        member.setAppUserId(user.getAppUserId());
        // An offset of 1000 gives an id distinct from the main member's.
        member.setSubUserId(user.getSubUserId() + 1000);
        member.setUserFlag(0);
        member.setSex(2);
        member.setPhoto("");
        member.setRelation("");
        member.setWieghtGoal("");
        member.setWeightGoalUnit("");
        member.setNickname("Lia");
        member.setBirthday("2000-01-01");
        member.setHeight("170");
        member.setHeightUnit("0");
        member.setWeight("");
        member.setWeightUnit("0");
        DBHelper.getInstance().addUser(member);
        SPHBFS.getInstance().setUser(member.getSubUserId());
        // With an expired token, the await below ends either when an activity is started or when
        // the member is gone. The assertions then require that the member is still stored and
        // still current.
        SP.getInstance().putToken("expired"); // the login ran out: the server refuses the delete
        UserInfoActivity edit = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // Clears earlier launches so peekNextStartedActivity only sees what the delete starts.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(edit).clickMenuItem(R.id.img_public_right);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = Dialogs.withText(edit.getSupportFragmentManager(), edit.getString(R.string.ok_bt));
        findText(dialog.getView(), edit.getString(R.string.ok_bt)).performClick();
        ServerHost.await(() -> shadowOf(app).peekNextStartedActivity() != null || DBHelper.getInstance().findUserId(member.getSubUserId()) == null);

        assertEquals("Lia", DBHelper.getInstance().findUserId(member.getSubUserId()).getNickname());
        assertEquals(member.getSubUserId(), SPHBFS.getInstance().getUserId());
    }

    @Test
    public void theScaleIsRenamedItsVoiceAndUnitSetOverBleThenDeleted() {
        HBFSMainActivity home = open();
        home.findViewById(R.id.tab_bottom_personal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_about_device).performClick();
        AboutDeviceActivity about = Robolectric.buildActivity(AboutDeviceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Clicking this row opens the one-line rename dialog that enter fills.
        about.findViewById(R.id.tv_mac).performClick();
        enter(about, "Hall");
        ServerHost.await(() -> "Hall".equals(DBHelper.getInstance().findDevice(deviceId).getDeviceName()));

        // Frames before this index are skipped, so contains only looks at what the voice and unit
        // changes sent.
        int before = scale.getReceived().size();
        about.findViewById(R.id.sw_voice).performClick();
        about.findViewById(R.id.tv_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The imperial lb option sets unit type 2, whose label is item 2 of hbfs_unitType.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cons_imperial_lb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SPHBFS.getInstance().getUnitType());
        assertEquals(about.getResources().getStringArray(R.array.hbfs_unitType)[2], ((TextView) about.findViewById(R.id.tv_unit_value)).getText().toString());
        java.util.List<byte[]> sent = scale.getReceived().subList(before, scale.getReceived().size());
        // The expected payload follows the voice state after the toggle: 1 when getVoiceStatus is
        // true, otherwise 2.
        assertTrue("voice frame", contains(sent, HeightBodyFatBleUtils.setVoiceStatus(SPHBFS.getInstance().getVoiceStatus() ? 1 : 2).getHex()));
        assertTrue("unit frame (ft-in, lb)", contains(sent, HeightBodyFatBleUtils.setUnit(2, 6).getHex()));

        about.findViewById(R.id.tv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = Dialogs.withText(about.getSupportFragmentManager(), about.getString(R.string.ok_bt));
        findText(dialog.getView(), about.getString(R.string.ok_bt)).performClick();
        ServerHost.await(() -> DBHelper.getInstance().findDevice(deviceId) == null);
    }

    /** Whether one of the frames carries the payload. */
    private static boolean contains(java.util.List<byte[]> frames, byte[] payload) {
        // Slides the payload over each frame. A payload longer than a frame never matches, and an
        // empty payload matches any frame.
        for (byte[] frame : frames) {
            for (int i = 0; i + payload.length <= frame.length; i++) {
                if (Arrays.equals(Arrays.copyOfRange(frame, i, i + payload.length), payload)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aThemeIsChosen() {
        HBFSMainActivity home = open();
        home.findViewById(R.id.tab_bottom_personal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_themes).performClick();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Third row of the theme list. Choosing it stores theme index 2 and closes the screen.
        laidOut(themes.findViewById(R.id.fragment_rlv)).getChildAt(2).findViewById(R.id.adapter_theme).performClick();

        assertEquals(2, SPHBFS.getInstance().getThemeColor());
        assertTrue(themes.isFinishing());
    }
}
