/*
 * Tests the toothbrush module end to end through ToothBrushMainActivity and the screens it opens.
 * Each test runs against a ModuleHost started in setUp for type 18 at one MAC and stopped in
 * tearDown. BleAir.find(MAC) plays the brush: it sends frames and keeps the ones it receives.
 * ToothbrushHttpUtil and DeviceHttpUtils seed or query the server, and records() reads the phone's
 * stored brushings. Results arrive asynchronously, so most checks poll with ModuleHost.await or
 * drain the main looper. The helpers open the activity by device id, lay out list rows, select
 * tabs and find shown dialog fragments and their buttons.
 */
package zalvotia.net.toothbrush.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.elink.host.RouterHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.httplib.device.ToothBrush.ToothbrushHttpUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.MyTextHintImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.Dialog.SelectHandHabitDialog;
import zalvotia.net.toothbrush.Dialog.SelectTimeDialog;
import zalvotia.net.toothbrush.Dialog.TipDialogFragment;
import zalvotia.net.toothbrush.Fragment.HomeFragment;
import zalvotia.net.toothbrush.Fragment.SettingFragment;
import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.ModuleHost;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.GradeUtil;
import zalvotia.net.toothbrush.Utils.ModeUtil;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.Utils.ToothConfig;
import zalvotia.net.toothbrush.View.BubbleSeekBar;

/** The Wi-Fi toothbrush (cid 18) opened as the shell opens it: connect, brush, score, upload. */
@RunWith(RobolectricTestRunner.class)
public class ToothBrushMainActivityTest {
    /**
     * The same address starts the host and finds the brush through BleAir, so the two must match.
     */
    private static final String MAC = "AC:00:00:00:00:12";
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location and Bluetooth scan and connect permissions are granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        host = ModuleHost.start(app, 18, MAC, SPToothbrush.class, ToothConfig.class, ToothbrushHttpUtil.class,
                ToothBrushBleData.class, Class.forName("com.normevik.httplib.device.DeviceAPIServiceIm"));
        SPToothbrush.init(app);
        // These static flags outlive a test in the same JVM, so each test resets them to false.
        BaseConfig.isToothBrushing = false;
        BaseConfig.isConfigWifi = false;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void connectsThenBrushesWithALiveTimerAndTheScoreIsUploaded() {
        ToothBrushMainActivity activity = open();
        // the brush's default: 120 s in mode 2
        ModuleHost.await(() -> "02:00".equals(hint(activity, R.id.ll_time)));
        assertEquals(activity.getString(R.string.tooth_brush_mode_white), hint(activity, R.id.ll_mode));

        // The brush reports that it is 10 s into brushing. Idling the main looper lets the
        // activity react and start BrushingActivity.
        BleAir.find(MAC).brushing(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so the brushing screen is built here from
        // that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrushingActivity.class.getName(), started.getComponent().getClassName());
        BrushingActivity brushing = Robolectric.buildActivity(BrushingActivity.class, started).setup().get();
        TextView clock = brushing.findViewById(R.id.tv_all_time);
        // from the brush's 10 s on, a second a tick
        int from = Integer.parseInt(clock.getText().toString().substring(3));
        assertTrue(from > 10 && from < 13);
        // Advancing the paused main looper by 3 s gives three one-second ticks, so the clock must
        // read from + 3 in TimeUtils' format.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(TimeUtils.getTimeMS(from + 3), clock.getText().toString());

        // the brush ends its frame with its battery, now 70
        BleAir.find(MAC).setBattery(70);
        BleAir.find(MAC).brush(2, 125, 60, 65);
        // The test waits until a record is stored and carries a positive toothbrush id, which
        // means the upload has finished and the id was written back.
        ModuleHost.await(() -> !records().isEmpty() && records().get(0).getToothbrushId() > 0);
        assertTrue(brushing.isFinishing());
        ToothBrushRecord record = records().get(0);
        assertEquals(Integer.valueOf(125), record.getBrushTime());
        assertEquals(Integer.valueOf(70), record.getLastBattery());
        assertEquals("70", text(activity, R.id.tv_battery));
        // The default time stays the brush's 120 s even though 125 s were brushed.
        assertEquals(Integer.valueOf(120), record.getBrushdefaultTime());
        // The expected score is computed by GradeUtil from the same inputs rather than fixed, so
        // the check follows any change to the formula.
        int grade = GradeUtil.getGrade(0, 120, 125, 60, 65);
        ModuleHost.await(() -> String.valueOf(grade).equals(text(activity, R.id.tv_value)));
        // After this one brushing, the count on the home shows "1".
        assertEquals("1", hint(activity, R.id.ll_number));
        // the brush is told the record is taken (FE 01)
        assertTrue(BleAir.find(MAC).getReceived().stream().anyMatch(f -> f.length > 5 && (f[4] & 0xff) == 0xFE && f[5] == 1));
    }

    @Test
    public void aBrushingTheServerDoesNotTakeIsKeptOnThePhone() {
        ToothBrushMainActivity activity = open();
        ModuleHost.await(() -> "02:00".equals(hint(activity, R.id.ll_time)));
        // The host is stopped before the brush ends, so the upload fails and the record is kept
        // with toothbrush id -1.
        host.stop();

        BleAir.find(MAC).brush(2, 100, 50, 50);
        ModuleHost.await(() -> !records().isEmpty());
        assertEquals(Long.valueOf(-1), records().get(0).getToothbrushId());
        assertEquals(Integer.valueOf(100), records().get(0).getBrushTime());
    }

    @Test
    public void theBrushRecordsMadeOfflineAreTakenForTheMemberAndSentAgain() {
        // the brush uploaded a record over Wi-Fi, claimed by no member (-1)
        boolean[] sent = new boolean[1];
        // The arguments -1 and -1L stand for no member and no record id, and the listener sets
        // sent[0] when the server accepts the record.
        ToothbrushHttpUtil.getInstance().addToothBrush(host.appUserId, host.token, host.device.getDeviceId(), -1, -1L,
                1700000000000L, 120, 2, 90, 40, 50, 70, 1, listener(sent));
        ModuleHost.await(() -> sent[0]);

        ToothBrushMainActivity activity = open();
        ModuleHost.await(() -> !records().isEmpty());
        // Once the screen opens, the record stored on the phone carries the host's member id
        // instead of -1.
        assertEquals(Long.valueOf(host.subUserId), records().get(0).getSubUserId());
        assertEquals(Integer.valueOf(90), records().get(0).getBrushTime());
        ModuleHost.await(() -> text(activity, R.id.tv_connect_state).startsWith(activity.getString(R.string.tooth_brush_syn_data_success_tip)));
        // sent again under the member: the member's list on the server has it
        assertEquals(1, host.brushingsOnServer());
    }

    @Test
    public void aBrushingKeptOnThePhoneIsSentOnOpeningAndTakesTheServersId() {
        // as the screen keeps a brushing whose upload failed
        host.keepUnsentBrushing();

        open();
        // The test waits until the kept brushing's id is replaced by the server's positive id. A
        // size of 1 shows it was updated in place, not added twice.
        ModuleHost.await(() -> records().get(0).getToothbrushId() > 0);
        assertEquals(1, records().size());
        assertEquals(1, host.brushingsOnServer());
    }

    @Test
    public void theManualModeIsOpenedFromTheModeListSetAndFoundAsSetAgain() {
        // the brush's config on the server as the app saves it, with no manual name
        boolean[] sent = new boolean[1];
        // The config is saved with id -1L, and the check below relies on the server giving it a
        // positive id.
        ToothbrushHttpUtil.getInstance().addToothBrushConfig(new ToothBrushConfigBean(-1L, host.appUserId, host.subUserId,
                host.device.getDeviceId(), MAC), host.token, listener(sent));
        ModuleHost.await(() -> sent[0]);
        ToothBrushMainActivity activity = open();
        // connected (the brush's modes read) and the config from the server
        ModuleHost.await(() -> SPToothbrush.getInstance().getModeList() != null && ToothConfig.getInstance().getToothBrushConfigBean().getId() > 0);
        activity.findViewById(R.id.ll_mode).performClick();
        ToothBrushModeActivity modes = Robolectric.buildActivity(ToothBrushModeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // the brush's second level (the list's last entry) holds its manual mode
        row(modes, R.id.rl_mode, 2).findViewById(R.id.tv_try).performClick();
        ToothBrushManualModeActivity manual = manual(modes);
        // the sliders run over the steps 1-8: the left end is step 1, the middle 5, the right end 8
        BubbleSeekBar hz = manual.findViewById(R.id.sb_hz);
        // The sliders have 8 steps over 7 gaps. Position 0 is step 1, 4/7 of the way lands on step
        // 1 + 4 = 5, and position 1 is step 8.
        ModuleHost.drag(hz, 0);
        assertEquals(1, hz.getProgress());
        ModuleHost.drag(hz, 4 / 7f);
        ModuleHost.drag(manual.findViewById(R.id.sb_duty), 1);
        manual.findViewById(R.id.tv_select).performClick();
        ModuleHost.await(() -> dialog(manual, TipDialogFragment.class) != null);
        // The set-default button of the tip dialog sends the manual parameters to the brush.
        dialog(manual, TipDialogFragment.class).getView().findViewById(R.id.tv_set_default).performClick();
        // A7 09: 0, 320 Hz (2 bytes), duty 100, then the duration; the home then reads the manual default back (A7 0A)
        ModuleHost.await(() -> BleAir.find(MAC).getReceived().stream().anyMatch(f -> (f[0] & 0xff) == 0xA7 && f[4] == 0x0A));
        // Draining the looper lets the home handle the brush's answer to the read-back before the
        // frames are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Bytes 4 to 8 must be 0x09, 0, then 1 and 64 for 1 × 256 + 64 = 320, then 100. So step 5
        // went out as 320 and step 8 as 100.
        assertTrue(BleAir.find(MAC).getReceived().stream().anyMatch(f -> (f[0] & 0xff) == 0xA7
                && Arrays.equals(Arrays.copyOfRange(f, 4, 9), new byte[]{0x09, 0, 1, 64, 100})));
        // The manual screen is opened a second time from the same mode list, and it must show the
        // saved steps 5 and 8.
        ToothBrushManualModeActivity again = manual(modes);
        assertEquals(5, ((BubbleSeekBar) again.findViewById(R.id.sb_hz)).getProgress());
        assertEquals(8, ((BubbleSeekBar) again.findViewById(R.id.sb_duty)).getProgress());
        // Mode 255 is the manual mode: the home shows its name here and the server config is later
        // matched on it.
        assertEquals(activity.getString(ModeUtil.getModeName(255)), hint(activity, R.id.ll_mode));
        tab(activity, 2);
        // The settings tab is found through dialog(), which also returns an ordinary fragment that
        // has a view.
        MyTextHintImage mode = dialog(activity, SettingFragment.class).getView().findViewById(R.id.ll_mode);
        assertEquals(activity.getString(ModeUtil.getModeName(255)), mode.getText());

        // Pressing back sends the config, and configOnServer waits for one whose current mode is
        // 255.
        activity.findViewById(R.id.iv_back).performClick();
        ToothBrushConfigBean back = host.configOnServer(c -> c.getCurrentMode() == 255);
        assertEquals(5, back.getManualHz());
        assertEquals(8, back.getManualDuty());
    }

    @Test
    public void theDurationIsSetOnTheBrushAndTheHandHabitIsKept() {
        ToothBrushMainActivity activity = open();
        ModuleHost.await(() -> "02:00".equals(hint(activity, R.id.ll_time)));
        activity.findViewById(R.id.ll_time).performClick();
        ModuleHost.await(() -> dialog(activity, SelectTimeDialog.class) != null);
        View picker = dialog(activity, SelectTimeDialog.class).getView();
        ((WheelView) picker.findViewById(R.id.wv_one)).setCurrentItem(2);
        picker.findViewById(R.id.tv_ok).performClick();
        // A7 02: 180 s (2 bytes), mode, level; the brush's answer is read back
        ModuleHost.await(() -> "03:00".equals(hint(activity, R.id.ll_time)));
        assertEquals(180, ToothConfig.getInstance().getToothBrushConfigBean().getCurrentDuration());

        activity.findViewById(R.id.ll_brush_habit).performClick();
        ModuleHost.await(() -> dialog(activity, SelectHandHabitDialog.class) != null);
        dialog(activity, SelectHandHabitDialog.class).getView().findViewById(R.id.ll_left).performClick();
        // The hand habit is stored in SPToothbrush and shown on the home.
        assertEquals(BaseConfig.HAND_LEFT, SPToothbrush.getInstance().getHandHabit());
        assertEquals(activity.getString(R.string.tooth_brush_habit_left_hand), hint(activity, R.id.ll_brush_habit));
    }

    @Test
    public void theDurationPickerIsRestoredAfterARecreateAndItsOkThenOnlyClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushMainActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("device_name", host.device.getDeviceName());
        // A controller is kept instead of the activity, because recreate swaps the instance.
        ActivityController<ToothBrushMainActivity> controller = Robolectric.buildActivity(ToothBrushMainActivity.class, intent).setup();
        ModuleHost.await(() -> "02:00".equals(hint(controller.get(), R.id.ll_time)));
        controller.get().findViewById(R.id.ll_time).performClick();
        ModuleHost.await(() -> dialog(controller.get(), SelectTimeDialog.class) != null);

        // recreate destroys and rebuilds the activity, so every lookup after it goes through
        // controller.get().
        controller.recreate();
        ModuleHost.await(() -> dialog(controller.get(), SelectTimeDialog.class) != null);
        dialog(controller.get(), SelectTimeDialog.class).getView().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(controller.get(), SelectTimeDialog.class));
        // OK on the restored picker only closes it, so the duration stays at the brush's 120.
        assertEquals(120, ToothConfig.getInstance().getToothBrushConfigBean().getCurrentDuration());
    }

    @Test
    public void theHandHabitDialogIsRestoredAfterARecreateAndItsChoiceThenOnlyClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushMainActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("device_name", host.device.getDeviceName());
        ActivityController<ToothBrushMainActivity> controller = Robolectric.buildActivity(ToothBrushMainActivity.class, intent).setup();
        ModuleHost.await(() -> "02:00".equals(hint(controller.get(), R.id.ll_time)));
        controller.get().findViewById(R.id.ll_brush_habit).performClick();
        ModuleHost.await(() -> dialog(controller.get(), SelectHandHabitDialog.class) != null);
        // The habit is read before recreate, and choosing right on the restored dialog must leave
        // it unchanged.
        int hand = SPToothbrush.getInstance().getHandHabit();

        controller.recreate();
        ModuleHost.await(() -> dialog(controller.get(), SelectHandHabitDialog.class) != null);
        dialog(controller.get(), SelectHandHabitDialog.class).getView().findViewById(R.id.ll_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(controller.get(), SelectHandHabitDialog.class));
        assertEquals(hand, SPToothbrush.getInstance().getHandHabit());
    }

    @Test
    public void theBrushStatusFrameGivesItsOwnValues() {
        ToothBrushMainActivity activity = open();
        ModuleHost.await(() -> "02:00".equals(hint(activity, R.id.ll_time)));
        int[] status = new int[3];
        // This callback replaces the activity's and records only the status frame's three values.
        ToothBrushBleData.getInstance().setToothBrushCallback(new ToothBrushBleData.ToothBrushCallback() {
            public void onGetBattery(int power, int s) { }
            public void onSetDefaultModeAndManualModeResult(byte id, int duration) { }
            public void onTestFinish(int first, int second, int third, int model, int exeId) { }
            public void onGetDefaultGearAndDuration(int gear, int duration, int voice) { }
            public void onGetManualParameter(int gear, int max, int min) { }
            public void onBrushStatus(int s, int duration, int energy) {
                status[0] = s;
                status[1] = duration;
                status[2] = energy;
            }
        });
        // A7 07: brushing (1), 30 s, energy 2
        BleAir.find(MAC).sendMcu(18, 0x07, 1, 30, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The values must arrive in the frame's order: state, seconds, energy.
        assertArrayEquals(new int[]{1, 30, 2}, status);
    }

    @Test
    public void theHomeGivenNoDeviceShowsTheLastScoreOfTheStoredBrush() {
        host.keepUnsentBrushing();
        // Without an activity intent, the device id is put straight into SPToothbrush for the home
        // fragment to use.
        SPToothbrush.getInstance().setDeviceId(host.device.getDeviceId());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        home.setClickEnable(true);
        // commitNow adds the fragment at once, so its view exists when it is read on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The expected score is computed by GradeUtil from the inputs 0, 120, 100, 50 and 50.
        assertEquals(String.valueOf(GradeUtil.getGrade(0, 120, 100, 50, 50)), ((TextView) home.getView().findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void theHistoryIsDownloadedAndTheChosenRecordDeleted() {
        // There is one flag per upload, and the two listeners set index 0 and index 1.
        boolean[] sent = new boolean[2];
        ToothbrushHttpUtil.getInstance().addToothBrush(host.appUserId, host.token, host.device.getDeviceId(), host.subUserId,
                -1L, 1700000000000L, 120, 2, 90, 40, 50, 70, 2, listener(sent, 0));
        // This is the newer record, with a larger create time and 150 s brushed.
        ToothbrushHttpUtil.getInstance().addToothBrush(host.appUserId, host.token, host.device.getDeviceId(), host.subUserId,
                -1L, 1700100000000L, 120, 2, 150, 75, 75, 70, 2, listener(sent, 1));
        ModuleHost.await(() -> sent[0] && sent[1]);

        ToothBrushMainActivity activity = open();
        ModuleHost.await(() -> records().size() == 2);
        tab(activity, 1);
        // the newest is shown: 150 s brushed of 120 set shows the set time
        ModuleHost.await(() -> text(activity, R.id.tv_duration).startsWith("2"));
        // The delete icon opens a hint dialog, and its delete button removes the record shown,
        // which is the newest.
        activity.findViewById(R.id.iv_del).performClick();
        ModuleHost.await(() -> button(activity, activity.getString(R.string.delete_bt)) != null);
        button(activity, activity.getString(R.string.delete_bt)).performClick();
        ModuleHost.await(() -> records().size() == 1);
        // Only the older 90 s record stays on the phone, and the server also holds one.
        assertEquals(Integer.valueOf(90), records().get(0).getBrushTime());
        assertEquals(1, host.brushingsOnServer());
    }

    @Test
    public void theConfigComesFromTheServerAndGoesBackAndTheFeaturedProductsOpenInTheBrowser() {
        ToothBrushConfigBean saved = new ToothBrushConfigBean(-1L, host.appUserId, host.subUserId, host.device.getDeviceId(), MAC);
        saved.setUseNumber(7);
        boolean[] sent = new boolean[1];
        ToothbrushHttpUtil.getInstance().addToothBrushConfig(saved, host.token, listener(sent, 0));
        Map<String, Object> goods = new HashMap<>();
        goods.put("cid", 18);
        goods.put("vid", 1);
        goods.put("pid", 1);
        goods.put("title", "Brush heads");
        goods.put("buyUrl", "shop.test/heads");
        // The product entry is placed on the server under "goods" before the screen opens.
        host.server.put("goods", goods);
        ModuleHost.await(() -> sent[0]);

        ToothBrushMainActivity activity = open();
        // The test waits for both the server's use count of 7 and the brush's 120 s.
        ModuleHost.await(() -> "7".equals(hint(activity, R.id.ll_number)) && "02:00".equals(hint(activity, R.id.ll_time)));
        RecyclerView products = activity.findViewById(R.id.rv);
        ModuleHost.await(() -> products.getAdapter() != null);
        // The view holder at position 0 exists only after an explicit measure and layout.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 1000);
        assertEquals("Brush heads", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://shop.test/heads", web.getDataString());

        // leaving sends the brush's settings back: the 120 s it told
        activity.findViewById(R.id.iv_back).performClick();
        ToothBrushConfigBean back = host.configOnServer(c -> c.getCurrentDuration() == 120);
        // The use count saved before opening is sent back unchanged alongside the 120 s.
        assertEquals(7, back.getUseNumber());
    }

    @Test
    public void theBrushHeadCountIsShownAndStartsAgainForANewHead() {
        ToothBrushMainActivity activity = open();
        // The count is set on the shared config bean before the count screen opens, and that
        // screen shows it.
        ToothConfig.getInstance().getToothBrushConfigBean().setUseNumber(12);
        activity.findViewById(R.id.ll_number).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        UseToothBrushNumberActivity count = Robolectric.buildActivity(UseToothBrushNumberActivity.class, started).setup().get();
        assertEquals("12", ((TextView) count.findViewById(R.id.tv_value)).getText().toString());
        count.findViewById(R.id.tv_ok).performClick();
        ModuleHost.await(() -> button(count, count.getString(R.string.ok_bt)) != null);
        // Confirming in the hint dialog resets the count to 0, both on screen and in the config.
        button(count, count.getString(R.string.ok_bt)).performClick();
        assertEquals("0", ((TextView) count.findViewById(R.id.tv_value)).getText().toString());
        assertEquals(0, ToothConfig.getInstance().getToothBrushConfigBean().getUseNumber());
    }

    @Test
    public void theBrushIsRenamedThenDeleted() throws Exception {
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
        Long[] id = new Long[1];
        // The device is first registered on the server. The listener writes the server's device id
        // into a one-element array, because the anonymous class cannot assign a local variable.
        new DeviceHttpUtils().postAddDevice(host.appUserId, host.token, 0L, "Brush", MAC, 18, 1, 1, null, "1.0",
                new DeviceHttpUtils.OnAddDeviceListener() {
                    @Override
                    public void onSuccess(AddDeviceBean bean) {
                        id[0] = bean.getData().getDeviceId();
                    }

                    @Override
                    public void onFailed(AddDeviceBean bean) {
                    }
                });
        ModuleHost.await(() -> id[0] != null);
        // The same device is stored locally under the server's id, so open(id[0]) can read its
        // name.
        Device device = new Device();
        device.setDeviceId(id[0]);
        device.setMac(MAC);
        device.setType(18);
        device.setVid(1);
        device.setPid(1);
        device.setDeviceName("Brush");
        device.setRoomId(0L);
        DBHelper.getInstance().addDevice(device);
        ToothBrushMainActivity activity = open(id[0]);
        tab(activity, 2);

        // Clicking the MAC line opens the rename dialog.
        activity.findViewById(R.id.tv_mac).performClick();
        ModuleHost.await(() -> dialog(activity, MoveDataDialogFragment.class) != null);
        View rename = dialog(activity, MoveDataDialogFragment.class).getView();
        ((EditText) rename.findViewById(R.id.et_move_data_context)).setText("Bathroom");
        rename.findViewById(R.id.tv_move_data_ok).performClick();
        ModuleHost.await(() -> text(activity, R.id.tv_mac).startsWith("Bathroom"));
        assertEquals("Bathroom", DBHelper.getInstance().findDevice(id[0]).getDeviceName());

        // Deleting is confirmed with the OK button of a hint dialog, and the screen must then
        // finish.
        activity.findViewById(R.id.tv_del).performClick();
        ModuleHost.await(() -> button(activity, activity.getString(R.string.ok_bt)) != null);
        button(activity, activity.getString(R.string.ok_bt)).performClick();
        ModuleHost.await(activity::isFinishing);
        assertNull(DBHelper.getInstance().findDevice(id[0]));
        // the server no longer has it: a rename of it is refused
        boolean[] refused = new boolean[1];
        // A rename of the deleted device counts as refused on either a non-200 code or onFailed.
        new DeviceHttpUtils().postUpdateDevice(host.appUserId, host.token, id[0], 0L, "Again", new DeviceHttpUtils.OnUpdateDeviceListener() {
            @Override
            public void onSuccess(UpdateDeviceBean bean) {
                refused[0] = bean.getCode() != 200;
            }

            @Override
            public void onFailed(UpdateDeviceBean bean) {
                refused[0] = true;
            }
        });
        ModuleHost.await(() -> refused[0]);
    }

    @Test
    public void theSettingsOpenWhenNoDeviceIsFound() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment settings = new SettingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        // The settings fragment must reach the resumed state in a plain activity with no device
        // opened.
        assertTrue(settings.isResumed());
    }

    private ToothBrushMainActivity open() {
        return open(host.device.getDeviceId());
    }

    /**
     * findDevice must return the device for this id, or reading its name throws.
     */
    private ToothBrushMainActivity open(long deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushMainActivity.class)
                .putExtra("device_id", deviceId).putExtra("device_name", DBHelper.getInstance().findDevice(deviceId).getDeviceName());
        return Robolectric.buildActivity(ToothBrushMainActivity.class, intent).setup().get();
    }

    /** The manual mode's screen, opened from the brush's second-level modes (the manual one is the last). */
    private static ToothBrushManualModeActivity manual(ToothBrushModeActivity modes) {
        // Each call starts a new manual-mode screen from the same mode list.
        row(modes, R.id.rl_mode_1, 1).findViewById(R.id.tv_try).performClick();
        return Robolectric.buildActivity(ToothBrushManualModeActivity.class, shadowOf(modes).getNextStartedActivity()).setup().get();
    }

    /**
     * The list is scrolled to the position and laid out 1000 by 2000, so a holder exists for it.
     * Otherwise findViewHolderForAdapterPosition returns null.
     */
    private static View row(FragmentActivity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        view.scrollToPosition(position);
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a tab of the bottom bar (0 home, 1 history, 2 settings). */
    private static void tab(ToothBrushMainActivity activity, int position) {
        // The looper is drained before and after selecting the tab, so pending work and the tab
        // switch both finish.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The search looks at each top fragment's children first, then at the fragment itself, one
     * level deep. Only fragments with a view count, so dismissed ones are skipped. The first match
     * is returned, or null.
     */
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c) && c.getView() != null) {
                    return type.cast(c);
                }
            }
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The button of a shown hint dialog with this text. */
    private static View button(FragmentActivity activity, String label) {
        // The result is null when no hint dialog is shown or no view carries the label. Otherwise
        // it is the first view found.
        HintDataDialogFragment hint = dialog(activity, HintDataDialogFragment.class);
        if (hint == null) {
            return null;
        }
        ArrayList<View> found = new ArrayList<>();
        hint.getView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * These are the phone's records for the host's user, member and device.
     */
    private List<ToothBrushRecord> records() {
        return DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordLocalList(host.appUserId, host.subUserId,
                host.device.getDeviceId());
    }

    /**
     * A missing view gives null, so checks such as "02:00".equals(...) stay false without
     * throwing.
     */
    private static String hint(ToothBrushMainActivity activity, int id) {
        MyTextHintImage view = activity.findViewById(id);
        return view == null ? null : view.getText();
    }

    private static String text(ToothBrushMainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view gives "", so startsWith checks stay false instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private static OnHttpNewListener listener(boolean[] done) {
        return listener(done, 0);
    }

    /**
     * Only onSuccess sets the flag. A failed call leaves it false, so await keeps waiting.
     */
    private static OnHttpNewListener listener(boolean[] done, int index) {
        return new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                done[index] = true;
            }

            @Override
            public <T> void onFailed(T response) {
            }
        };
    }
}
