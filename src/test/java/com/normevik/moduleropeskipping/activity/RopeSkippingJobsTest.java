package com.normevik.moduleropeskipping.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.RopeSkipChallenge;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.Ble.ELinkBleServerUtil;
import com.normevik.moduleropeskipping.Ble.RopeSkippingBleData;
import com.normevik.moduleropeskipping.Fragment.DeviceFragment;
import com.normevik.moduleropeskipping.Fragment.UserFragment;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.ChallengeUtils;
import com.normevik.moduleropeskipping.Utils.DataUtils;
import com.normevik.moduleropeskipping.Utils.OtaNetUtil;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.normevik.moduleropeskipping.evaluation.EvaluationResultActivity;
import com.normevik.moduleropeskipping.evaluation.EvaluationStartActivity;
import com.normevik.moduleropeskipping.evaluation.EvaluationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import zalvotia.net.toothbrush.ModuleHost;

/**
 * The rope (cid 47) opened as the shell opens it: jump in each mode, a challenge and the evaluation on the stand-in
 * rope; records saved, uploaded, listed, deleted and synced back; the settings pages.
 */
@RunWith(RobolectricTestRunner.class)
public class RopeSkippingJobsTest {
    private static final String MAC = "AC:00:00:00:00:2F";
    private ModuleHost host;
    private Application app;
    private Activity main;
    private Intent start;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // the rope's Retrofit service is built once against the server of its first call
        host = ModuleHost.start(app, 47, MAC, SPropeSkipping.class, DataUtils.class, RopeSkippingBleData.class, UserDataHelper.class,
                Class.forName("com.normevik.httplib.device.RopeSkip.RopeSkipAPIServiceIm"), Class.forName("com.normevik.httplib.userdata.UserDataAPIServiceIm"));
        SPropeSkipping.init(app);
        EvaluationUtil.setIsConnect(false);
        User user = DBHelper.getInstance().findUserMain();
        user.setSex(1);
        user.setWeight("60");
        user.setWeightUnit("0");
        DBHelper.getInstance().updateUser(user);
        AppStart.startModuleActivity(app, 47, host.device.getDeviceId(), host.device.getDeviceName());
        start = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        main = controller.get();
        ModuleHost.await(EvaluationUtil::isConnect);
    }

    @After
    public void tearDown() {
        controller.destroy();
        host.stop();
    }

    @Test
    public void freeJumpIsStoppedSavedUploadedAndListedForTheDay() {
        JumpingActivity jumping = openMode(0);
        rope().skip(30, 10);
        ModuleHost.await(() -> "30".equals(((TextView) jumping.findViewById(R.id.tv_num)).getText().toString()));
        jumping.onSlideEnd();
        RopeSkipRecord record = awaitRecord(1);
        assertEquals(Integer.valueOf(30), record.getTotalNum());
        assertEquals(Integer.valueOf(10), record.getTotalTime());
        assertEquals(Integer.valueOf(180), record.getAvgNum());
        // home shows today's totals; its middle opens the day's list
        ModuleHost.await(() -> "30".equals(((TextView) main.findViewById(R.id.tv_num)).getText().toString()));
        main.findViewById(R.id.cl_midle).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ToDayDataDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ToDayDataDetailActivity.class, intent).setup().get();
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_rope_list)).getChildCount());
    }

    @Test
    public void timedAndCountDownJumpsEndAtTheirTargets() {
        JumpingActivity timed = openMode(1);
        ModuleHost.await(() -> sent(0x02, 60));
        rope().skip(70, 60);
        RopeSkipRecord record = awaitRecord(2);
        assertEquals(Integer.valueOf(60), record.getTotalTime());
        assertEquals(Integer.valueOf(60), record.getSkipModelValue());
        timed.finish();

        openMode(2);
        ModuleHost.await(() -> sent(0x03, 100));
        rope().skip(60, 20);
        rope().skip(60, 20);
        record = awaitRecord(3);
        assertEquals(Integer.valueOf(100), record.getTotalNum());
        assertEquals(Integer.valueOf(40), record.getTotalTime());
    }

    @Test
    public void aChallengeOfFiftyJumpsIsWonSavedAndCounted() {
        Intent list = click(3);
        assertEquals(ChallengeActivity.class.getName(), list.getComponent().getClassName());
        ChallengeActivity challenges = Robolectric.buildActivity(ChallengeActivity.class, list).setup().get();
        ((LinearLayout) challenges.findViewById(R.id.ll_rope_list)).getChildAt(0).performClick();
        Intent first = shadowOf(challenges).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(ChallengeJumpingActivity.class, first).setup();
        ModuleHost.await(() -> sent(0x03, 50));
        ModuleHost.await(this::sentStart);
        rope().skip(60, 20);
        RopeSkipRecord record = awaitRecord(3);
        assertEquals(Integer.valueOf(1), record.getVsModel());
        assertEquals(Integer.valueOf(50), record.getVsResult());
        ModuleHost.await(() -> {
            RopeSkipChallenge won = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipChallenge(host.subUserId, host.appUserId, 1);
            return won != null && won.getId() != null && won.getNum() == 1;
        });
    }

    @Test
    public void aChallengeScreenReusedForAnotherChallengeShowsAndSendsItsTarget() {
        org.robolectric.android.controller.ActivityController<ChallengeJumpingActivity> jumping = Robolectric.buildActivity(ChallengeJumpingActivity.class,
                ChallengeUtils.getChallengeConfig(1, new Intent(app, ChallengeJumpingActivity.class)).putExtra("activity_mode_connect_status", true)).setup();
        jumping.newIntent(ChallengeUtils.getChallengeConfig(3, new Intent(app, ChallengeJumpingActivity.class)).putExtra("activity_mode_connect_status", true));
        assertEquals("150", ((TextView) jumping.get().findViewById(R.id.tv_num)).getText().toString());
        ModuleHost.await(() -> sent(0x03, 150));
    }

    @Test
    public void theEvaluationIsAOneMinuteTimedJumpAndItsResultIsShown() {
        Intent evaluation = click(4);
        assertEquals(EvaluationStartActivity.class.getName(), evaluation.getComponent().getClassName());
        EvaluationStartActivity startPage = Robolectric.buildActivity(EvaluationStartActivity.class, evaluation).setup().get();
        startPage.findViewById(R.id.tv_rope_list_head).performClick();
        Intent jump = shadowOf(startPage).getNextStartedActivity();
        assertEquals(JumpingActivity.class.getName(), jump.getComponent().getClassName());
        JumpingActivity jumping = Robolectric.buildActivity(JumpingActivity.class, jump).setup().get();
        ModuleHost.await(() -> sent(0x02, 60));
        jumping.findViewById(R.id.tv_ok).performClick();
        rope().skip(120, 60);
        awaitRecord(2);

        // a minute of 120 jumps without a trip at 60 kg: duration 100, energy 13 of 15 kcal, rate 120 of 160, run 100
        assertArrayEquals(new int[]{100, 86, 75, 100, 90}, SPropeSkipping.getInstance().getEvaluationScore());
        Intent result = shadowOf(jumping).getNextStartedActivity();
        assertEquals(EvaluationResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(EvaluationResultActivity.class, result).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.tv_rope_list_head)).getText().toString().startsWith("Score 90"));
        assertEquals(EvaluationResultActivity.class.getName(), click(4).getComponent().getClassName());
    }

    @Test
    public void anEvaluationStoppedTooShortToKeepEndsAsAJumpAndLeavesTheStoredScore() {
        SPropeSkipping.getInstance().setEvaluationScore(100, 86, 75, 100, 90);
        Activity last = Robolectric.buildActivity(EvaluationResultActivity.class, click(4)).setup().get();
        last.findViewById(R.id.tv_rope_list_head).performClick();
        Activity startPage = Robolectric.buildActivity(EvaluationStartActivity.class, shadowOf(last).getNextStartedActivity()).setup().get();
        startPage.findViewById(R.id.tv_rope_list_head).performClick();
        JumpingActivity jumping = Robolectric.buildActivity(JumpingActivity.class, shadowOf(startPage).getNextStartedActivity()).setup().get();
        ModuleHost.await(() -> sent(0x02, 60));
        jumping.findViewById(R.id.tv_ok).performClick();
        ModuleHost.await(this::sentStart);
        rope().skip(12, 3);
        jumping.onSlideEnd();
        ModuleHost.await(() -> jumping.isFinishing() || jumping.getSupportFragmentManager().findFragmentByTag("ReportDialog") != null);

        assertArrayEquals(new int[]{100, 86, 75, 100, 90}, SPropeSkipping.getInstance().getEvaluationScore());
        assertNotNull(jumping.getSupportFragmentManager().findFragmentByTag("ReportDialog"));
    }

    @Test
    public void aJumpIsInTheMembersSportDataUnderTheRopesDeviceId() {
        JumpingActivity jumping = openMode(0);
        rope().skip(30, 10);
        jumping.onSlideEnd();
        String sports = HttpConfig.APP_HTTP_API + "api/reportRun/getReportRunPage?token=" + host.token + "&subUserId=" + host.subUserId;
        ModuleHost.await(() -> ModuleHost.post(sports).getAsJsonObject("data").get("total").getAsInt() == 1);
        JsonObject sport = ModuleHost.post(sports).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(30, sport.get("stepNumber").getAsInt());
        assertEquals((long) host.device.getDeviceId(), sport.get("deviceId").getAsLong());
    }

    @Test
    public void aRecordDeletedInTodaysDetailIsDeletedOnTheServerAndThePhone() {
        JumpingActivity jumping = openMode(0);
        rope().skip(30, 10);
        jumping.onSlideEnd();
        awaitRecord(1);
        Intent intent = new Intent(main, ToDayDataDetailActivity.class).putExtra("activity_data_timeday", TimeUtils.getTimeDayAll(System.currentTimeMillis()))
                .putExtra("device_id", host.device.getDeviceId());
        Activity detail = Robolectric.buildActivity(ToDayDataDetailActivity.class, intent).setup().get();
        LinearLayout rows = detail.findViewById(R.id.ll_rope_list);
        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ModuleHost.await(() -> find(1) == null);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void recordsOnTheServerAreSyncedToAPhoneWithoutThem() {
        JumpingActivity jumping = openMode(0);
        rope().skip(30, 10);
        jumping.onSlideEnd();
        long id = awaitRecord(1).getId();
        jumping.finish();
        controller.destroy();
        DBHelper.getInstance().getDbRopeSkipHelper().delDataRopeSkipRecord(find(1));
        assertEquals(null, find(1));

        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        main = controller.get();
        ModuleHost.await(() -> find(1) != null);
        assertEquals(id, (long) find(1).getId());
        assertEquals(Integer.valueOf(30), find(1).getTotalNum());
    }

    @Test
    public void settingsShowTheMemberAndTheRopeAndKeepTheMusicSwitch() {
        ((RadioButton) main.findViewById(R.id.rb_rope_setting)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UserFragment user = fragment(UserFragment.class);
        assertTrue(((TextView) user.getView().findViewById(R.id.tv_rope_setting_info)).getText().toString().startsWith("Ann"));
        CompoundButton music = user.getView().findViewById(R.id.sw_rope_setting);
        music.setChecked(!music.isChecked());
        assertEquals(music.isChecked(), SPropeSkipping.getInstance().isOpenBgMusic());

        ((RadioButton) main.findViewById(R.id.rb_rope_device)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String device = ((TextView) fragment(DeviceFragment.class).getView().findViewById(R.id.tv_rope_setting_info)).getText().toString();
        assertTrue(device.contains(MAC));
    }

    @Test
    public void anUpdateFoundForAnotherRopeIsKeptForThatRopeNotTheOpenOne() throws Exception {
        Device other = new Device();
        other.setDeviceId(999L);
        other.setType(47);
        other.setVid(1);
        other.setPid(1);
        other.setVersion("RS1.0.2_2021");
        // its package is already downloaded, so the check keeps the new version at once
        File bin = new File(app.getExternalFilesDir(null), "4711/999/Bj.bin");
        bin.getParentFile().mkdirs();
        Files.write(bin.toPath(), new byte[]{1, 2, 3});
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(new byte[]{1, 2, 3})));
        host.server.put("firmware", Map.of("cid", 47, "vid", 1, "pid", 1, "blePackages",
                List.of(Map.of("versionHead", "RS", "version", "1.0.2_2022", "md5Sign", md5, "updateContent", "fixes"))));
        new OtaNetUtil(app, other);
        SharedPreferences prefs = app.getSharedPreferences("SPropeSkipping", 0);
        ModuleHost.await(() -> prefs.contains("999NewVersion") || prefs.contains(host.device.getDeviceId() + "NewVersion"));

        assertFalse(SPropeSkipping.getInstance().getNeedUpData());
        SPropeSkipping.getInstance().setDeviceId(999L);
        assertTrue(SPropeSkipping.getInstance().getNeedUpData());
        assertEquals("RS1.0.2_2022", SPropeSkipping.getInstance().getNewVersion());
    }

    private <T> T fragment(Class<T> type) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks a home item that opens a screen; returns its intent. */
    private Intent click(int item) {
        RecyclerView rv = main.findViewById(R.id.rv_home_bottom);
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 4000);
        rv.findViewHolderForAdapterPosition(item).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The app wrote the rope's start command. */
    private boolean sentStart() {
        return rope().getReceived().stream().anyMatch(f -> f.length >= 7 && (f[4] & 0xff) == 0x01 && (f[6] & 0xff) == 1);
    }

    private JumpingActivity openMode(int item) {
        RecyclerView rv = main.findViewById(R.id.rv_home_bottom);
        rv.findViewHolderForAdapterPosition(item).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        JumpingActivity activity = Robolectric.buildActivity(JumpingActivity.class, intent).setup().get();
        assertNotNull(ELinkBleServerUtil.getOnRopeSkipCallBack());
        return activity;
    }

    private StandInDevice rope() {
        return BleAir.find(MAC);
    }

    /** The app wrote the rope's target command with this value. */
    private boolean sent(int cmd, int value) {
        return rope().getReceived().stream().anyMatch(f -> f.length >= 9 && (f[4] & 0xff) == cmd
                && (((f[5] & 0xff) << 8) | (f[6] & 0xff)) == value);
    }

    /** The record of the given mode, once the server has given it its id. */
    private RopeSkipRecord awaitRecord(int mode) {
        ModuleHost.await(() -> find(mode) != null && find(mode).getId() != null);
        RopeSkipRecord record = find(mode);
        assertTrue(record.getId() > 0);
        return record;
    }

    private RopeSkipRecord find(int mode) {
        List<RopeSkipRecord> list = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipRecordsByTimeDay(
                host.device.getDeviceId(), host.subUserId, TimeUtils.getTimeDayAll(System.currentTimeMillis()));
        return list.stream().filter(r -> r.getSkipModel() == mode).findFirst().orElse(null);
    }
}
