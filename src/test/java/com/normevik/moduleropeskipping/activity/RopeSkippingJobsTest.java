package com.normevik.moduleropeskipping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.Ble.ELinkBleServerUtil;
import com.normevik.moduleropeskipping.Ble.RopeSkippingBleData;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.DataUtils;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.normevik.moduleropeskipping.evaluation.EvaluationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zalvotia.net.toothbrush.ModuleHost;

/** The rope (cid 47) opened as the shell opens it: jump in each mode on the stand-in rope, records saved, uploaded, listed. */
@RunWith(RobolectricTestRunner.class)
public class RopeSkippingJobsTest {
    private static final String MAC = "AC:00:00:00:00:2F";
    private ModuleHost host;
    private Application app;
    private Activity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // the rope's Retrofit service is built once against the server of its first call
        host = ModuleHost.start(app, 47, MAC, SPropeSkipping.class, DataUtils.class, RopeSkippingBleData.class,
                Class.forName("com.normevik.httplib.device.RopeSkip.RopeSkipAPIServiceIm"));
        SPropeSkipping.init(app);
        EvaluationUtil.setIsConnect(false);
        User user = DBHelper.getInstance().findUserMain();
        user.setSex(1);
        DBHelper.getInstance().updateUser(user);
        AppStart.startModuleActivity(app, 47, host.device.getDeviceId(), host.device.getDeviceName());
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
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
