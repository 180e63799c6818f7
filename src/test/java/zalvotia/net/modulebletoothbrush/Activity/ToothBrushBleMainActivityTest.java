/*
 * Robolectric tests that run ToothBrushBleMainActivity and the screens it opens against a
 * ModuleHost started for device type 45, with a brush found by MAC through BleAir and a server
 * reached through the HTTP utilities. Each test opens the activity through open, then waits with
 * ModuleHost.await until SPToothbrush, ToothConfigBle or the local record table reach a state. It
 * then checks views, the frames the brush received, the local database and what the server holds.
 * The private helpers at the end find started intents, shown dialogs, RecyclerView rows and
 * hint-dialog buttons, since none of these can be reached directly.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.host.RouterHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.wheel.WheelView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.ToothBrush.ToothbrushHttpUtil;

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

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.Dialog.SelectHandHabitDialog;
import zalvotia.net.modulebletoothbrush.Dialog.SelectTimeDialog;
import zalvotia.net.modulebletoothbrush.Dialog.TipDialogFragment;
import zalvotia.net.modulebletoothbrush.Fragment.SettingFragment;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.GradeUtil;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfigBle;
import zalvotia.net.modulebletoothbrush.View.BubbleSeekBar;
import zalvotia.net.toothbrush.ModuleHost;

/** The BLE toothbrush (cid 45) opened as the shell opens it: brushing, history, settings, config and the device itself. */
@RunWith(RobolectricTestRunner.class)
public class ToothBrushBleMainActivityTest {
    /**
     * Device address the host is started with and that BleAir.find uses to reach the same brush in
     * every test.
     */
    private static final String MAC = "AC:00:00:00:00:2D";
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another's brush, server data
     * or records.
     */
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before ModuleHost.start so that the scan and connect started for
        // the brush are not refused.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Starts the host for type 45 at MAC and passes it the classes it works with, one of them
        // loaded by name through Class.forName.
        host = ModuleHost.start(app, 45, MAC, SPToothbrush.class, ToothConfigBle.class, ToothbrushHttpUtil.class,
                ToothBrushBleData.class, Class.forName("com.normevik.httplib.device.DeviceAPIServiceIm"));
        // Run after the host is started; the tests then read SPToothbrush.getInstance() to check
        // modes, hand habit and sound.
        SPToothbrush.init(app);
        // A static flag that outlives a test, so it is cleared here and no brushing state carries
        // over into the next test.
        BaseConfig.isToothBrushing = false;
    }

    @After
    public void tearDown() {
        // Stopping the host is the only teardown, so every test depends on setUp having started
        // it.
        host.stop();
    }

    @Test
    public void connectsThenABrushingIsScoredSavedAndUploaded() {
        // Waiting on the mode list means the brush is connected and has answered, because the list
        // is only known once the brush has reported it.
        open(host.device.getDeviceId());
        ModuleHost.await(() -> SPToothbrush.getInstance().getModeList() != null);
        // the brush's default (mode 2, 120 s) and its modes: first level 1 and 2, then the custom entry
        assertEquals(120, ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentDuration());
        assertEquals(2, ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentMode());
        assertEquals(Arrays.asList(1, 2, -1), SPToothbrush.getInstance().getModeList().getOneMode());

        // Reports a finished brushing of mode 2, with 125 s in total split as 60 s left and 65 s
        // right, so left plus right equals the total.
        BleAir.find(MAC).brush(2, 125, 60, 65);
        ModuleHost.await(() -> !records().isEmpty());
        ToothBrushRecord record = records().get(0);
        assertEquals(Integer.valueOf(125), record.getBrushTime());
        assertEquals(Integer.valueOf(60), record.getBrushTimeLeft());
        assertEquals(Integer.valueOf(65), record.getBrushTimeRight());
        assertEquals(Integer.valueOf(2), record.getBrushModel());
        // A positive id means the upload succeeded and the server id was written back into the
        // local record.
        assertTrue("the server's id", record.getToothbrushId() > 0);
        // the brush is told the record is taken (FE 01)
        List<byte[]> sent = BleAir.find(MAC).getReceived();
        // Looks for a frame longer than five bytes whose bytes 4 and 5 match the acknowledgement;
        // the mask reads 0xFE as unsigned, because a signed byte would never equal it.
        assertTrue(sent.stream().anyMatch(f -> f.length > 5 && (f[4] & 0xff) == 0xFE && f[5] == 1));
    }

    @Test
    public void aBrushingTheServerDoesNotTakeIsKeptOnThePhone() {
        open(host.device.getDeviceId());
        // The test waits until the brush's 120 s default has been read, so the connection is
        // complete before the host is stopped.
        ModuleHost.await(() -> ToothConfigBle.getInstance() != null
                && ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentDuration() == 120);
        // The host is stopped before the brushing is reported, so the upload cannot reach the
        // server.
        host.stop();
        BleAir.find(MAC).brush(2, 100, 50, 50);
        ModuleHost.await(() -> !records().isEmpty());
        // -1 is the id the record keeps when its upload is not accepted, which is also the value
        // the test that follows it sends on opening.
        assertEquals(Long.valueOf(-1), records().get(0).getToothbrushId());
        assertEquals(Integer.valueOf(100), records().get(0).getBrushTime());
    }

    @Test
    public void atRestTheBrushOpensNoBrushingScreenAndWhileBrushingItsClockRuns() {
        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        // "02:00" is the 120 s default formatted as minutes and seconds, so the screen has read
        // the brush's config by this point.
        ModuleHost.await(() -> "02:00".equals(hint(activity, R.id.ll_time)));
        // Half a second of main-loop time with the brush at rest must not start any screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A running brushing at 10 s should start BrushingActivity with WORK_TIME set to that
        // elapsed time.
        BleAir.find(MAC).brushing(10);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = started(activity, BrushingActivity.class);
        assertEquals(10, started.getIntExtra(BaseConfig.WORK_TIME, 0));
        BrushingActivity brushing = Robolectric.buildActivity(BrushingActivity.class, started).setup().get();
        TextView clock = brushing.findViewById(R.id.tv_all_time);
        // The clock reads "MM:SS" and substring(3) takes the seconds; starting at 10 and idling 3
        // s gives 13, which TimeUtils.getTimeMS formats the same way as the screen.
        int from = Integer.parseInt(clock.getText().toString().substring(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(TimeUtils.getTimeMS(from + 3), clock.getText().toString());
    }

    @Test
    public void aBrushingJoinedOneSecondBeforeAStepStillRunsToItsEnd() {
        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        ModuleHost.await(() -> "02:00".equals(hint(activity, R.id.ll_time)));
        // 112 s brushed: the next step of the 120 s session starts at 113
        BleAir.find(MAC).brushing(112);
        shadowOf(Looper.getMainLooper()).idle();
        BrushingActivity brushing = Robolectric.buildActivity(BrushingActivity.class, started(activity, BrushingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The screen closes on its own at the end of the session even though it joined one second
        // before a step changed.
        assertTrue(brushing.isFinishing());
    }

    @Test
    public void anOfflineBrushingTheServerDoesNotTakeIsKeptAtItsOwnTime() {
        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        ModuleHost.await(() -> ToothConfigBle.getInstance() != null
                && ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentDuration() == 120);
        // As above, the host is stopped first so that the upload fails and the record stays local.
        host.stop();
        // a brushing the brush kept while no phone was near, as it reports it from its history
        activity.onMcuSendOfflineHistory(1700000000000L, 100, 50, 50, 2, 80, 120);
        ModuleHost.await(() -> !records().isEmpty());
        assertEquals(1700000000000L, records().get(0).getCreateTime());
        assertEquals(Long.valueOf(-1), records().get(0).getToothbrushId());
    }

    @Test
    public void aBrushingKeptOnThePhoneIsSentOnOpeningAndTakesTheServersId() {
        // as the screen keeps a brushing whose upload failed
        host.keepUnsentBrushing();

        open(host.device.getDeviceId());
        // Opening the screen must upload the record and write the server id back into that same
        // record, not a copy of it.
        ModuleHost.await(() -> records().get(0).getToothbrushId() > 0);
        // One local record and one on the server shows that the upload did not duplicate the
        // record.
        assertEquals(1, records().size());
        assertEquals(1, host.brushingsOnServer());
    }

    @Test
    public void theHistoryIsDownloadedAndTheChosenRecordDeleted() {
        // Each flag is set by done when its upload succeeds; the screen is only opened after both
        // are on the server.
        boolean[] sent = new boolean[2];
        ToothbrushHttpUtil.getInstance().addToothBrush(host.appUserId, host.token, host.device.getDeviceId(), host.subUserId,
                -1L, 1700000000000L, 120, 2, 90, 40, 50, 70, 2, done(sent, 0));
        ToothbrushHttpUtil.getInstance().addToothBrush(host.appUserId, host.token, host.device.getDeviceId(), host.subUserId,
                -1L, 1700100000000L, 120, 2, 150, 75, 75, 70, 2, done(sent, 1));
        ModuleHost.await(() -> sent[0] && sent[1]);

        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        // Both server records have been downloaded into the local table.
        ModuleHost.await(() -> records().size() == 2);
        // Tab 1 is history, which shows the newest record first.
        tab(activity, 1);
        // the newest is shown: 150 s brushed of 120 set shows the set time
        ModuleHost.await(() -> text(activity, R.id.tv_duration).startsWith("2"));
        // The delete icon opens a hint dialog, and its delete button is found by its label.
        activity.findViewById(R.id.iv_del).performClick();
        ModuleHost.await(() -> button(activity, activity.getString(R.string.delete_bt)) != null);
        button(activity, activity.getString(R.string.delete_bt)).performClick();
        ModuleHost.await(() -> records().size() == 1);
        // The 90 s record is the one that remains, so the deleted record was the newest (150 s)
        // one, and it was removed both locally and on the server.
        assertEquals(Integer.valueOf(90), records().get(0).getBrushTime());
        assertEquals(1, host.brushingsOnServer());
    }

    @Test
    public void theDurationIsSetOnTheBrushAndTheHandHabitAndSoundAreKept() {
        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        ModuleHost.await(() -> "02:00".equals(hint(activity, R.id.ll_time)));
        activity.findViewById(R.id.ll_time).performClick();
        ModuleHost.await(() -> dialog(activity, SelectTimeDialog.class) != null);
        // Picks wheel item 6; the comment below gives the result as 300 s.
        View picker = dialog(activity, SelectTimeDialog.class).getView();
        ((WheelView) picker.findViewById(R.id.wv_one)).setCurrentItem(6);
        picker.findViewById(R.id.tv_ok).performClick();
        // the brush is set to 300 s and its answer read back (two bytes: more than 255 s)
        ModuleHost.await(() -> "05:00".equals(hint(activity, R.id.ll_time))
                && ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentDuration() == 300);
        // The label must still show 05:00 after half a second, so no later reply from the brush
        // sets it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("05:00", hint(activity, R.id.ll_time));

        activity.findViewById(R.id.ll_brush_habit).performClick();
        ModuleHost.await(() -> dialog(activity, SelectHandHabitDialog.class) != null);
        // Choosing the left hand stores HAND_LEFT at once and updates the hint label, without a
        // round trip to the brush.
        dialog(activity, SelectHandHabitDialog.class).getView().findViewById(R.id.ll_left).performClick();
        assertEquals(BaseConfig.HAND_LEFT, SPToothbrush.getInstance().getHandHabit());
        assertEquals(activity.getString(R.string.tooth_brush_habit_left_hand), hint(activity, R.id.ll_brush_habit));

        // Tab 2 is settings; the sound row flips whatever value is stored, so the test reads it
        // first and expects its opposite.
        tab(activity, 2);
        boolean sound = SPToothbrush.getInstance().isOpenSound();
        activity.findViewById(R.id.tv_sound).performClick();
        assertEquals(!sound, SPToothbrush.getInstance().isOpenSound());
        // The switch has to follow the stored value, so the preference and the view agree.
        assertEquals(!sound, ((Switch) activity.findViewById(R.id.sh_sound)).isChecked());
    }

    @Test
    public void theDurationPickerIsRestoredAfterARecreateAndItsOkThenOnlyClosesIt() {
        // The activity is built through its controller and not through open, because
        // controller.recreate() is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushBleMainActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("device_name", host.device.getDeviceName());
        ActivityController<ToothBrushBleMainActivity> controller = Robolectric.buildActivity(ToothBrushBleMainActivity.class, intent).setup();
        ModuleHost.await(() -> "02:00".equals(hint(controller.get(), R.id.ll_time)));
        controller.get().findViewById(R.id.ll_time).performClick();
        ModuleHost.await(() -> dialog(controller.get(), SelectTimeDialog.class) != null);

        // Recreating destroys the activity and builds a new one; the picker fragment is then
        // restored onto the new instance.
        controller.recreate();
        ModuleHost.await(() -> dialog(controller.get(), SelectTimeDialog.class) != null);
        dialog(controller.get(), SelectTimeDialog.class).getView().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the restored picker is dismissed but the duration stays 120, so OK on a
        // restored picker writes nothing to the brush.
        assertNull(dialog(controller.get(), SelectTimeDialog.class));
        assertEquals(120, ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentDuration());
    }

    @Test
    public void theHandHabitDialogIsRestoredAfterARecreateAndItsChoiceThenOnlyClosesIt() {
        // Same setup as the recreate test above, this time for the hand-habit dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushBleMainActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("device_name", host.device.getDeviceName());
        ActivityController<ToothBrushBleMainActivity> controller = Robolectric.buildActivity(ToothBrushBleMainActivity.class, intent).setup();
        ModuleHost.await(() -> "02:00".equals(hint(controller.get(), R.id.ll_time)));
        controller.get().findViewById(R.id.ll_brush_habit).performClick();
        ModuleHost.await(() -> dialog(controller.get(), SelectHandHabitDialog.class) != null);
        // The stored hand is read before the recreate, so that choosing right afterwards can be
        // shown to change nothing.
        int hand = SPToothbrush.getInstance().getHandHabit();

        controller.recreate();
        ModuleHost.await(() -> dialog(controller.get(), SelectHandHabitDialog.class) != null);
        dialog(controller.get(), SelectHandHabitDialog.class).getView().findViewById(R.id.ll_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored dialog closes on its choice, and the stored hand is left as it was.
        assertNull(dialog(controller.get(), SelectHandHabitDialog.class));
        assertEquals(hand, SPToothbrush.getInstance().getHandHabit());
    }

    @Test
    public void theConfigComesFromTheServerAndGoesBackAndTheFeaturedProductsOpenInTheBrowser() {
        // A config with id -1 and a use count of 7, uploaded before the screen opens, so the count
        // shown must come from the server.
        ToothBrushConfigBean saved = new ToothBrushConfigBean(-1L, host.appUserId, host.subUserId, host.device.getDeviceId(), MAC);
        saved.setUseNumber(7);
        boolean[] sent = new boolean[1];
        ToothbrushHttpUtil.getInstance().addToothBrushConfig(saved, host.token, done(sent, 0));
        Map<String, Object> goods = new HashMap<>();
        // A product entry for type 45; its buyUrl has no scheme.
        goods.put("cid", 45);
        goods.put("vid", 1);
        goods.put("pid", 1);
        goods.put("title", "Brush heads");
        goods.put("buyUrl", "shop.test/heads");
        // The product is placed on the server while the config upload is still being awaited.
        host.server.put("goods", goods);
        ModuleHost.await(() -> sent[0]);

        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        // The head count shows 7 from the server while the duration still shows the brush's 120 s.
        ModuleHost.await(() -> "7".equals(hint(activity, R.id.ll_number)) && "02:00".equals(hint(activity, R.id.ll_time)));
        RecyclerView products = activity.findViewById(R.id.rv);
        ModuleHost.await(() -> products.getAdapter() != null);
        // The list has no window here, so it is measured and laid out by hand at 1000 by 1000 so
        // that the row for position 0 is bound.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 1000);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon).performClick();
        // Passing null asks for an intent with no component, which is what a browser view intent
        // has.
        Intent web = started(activity, null);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://shop.test/heads", web.getDataString());

        // leaving sends the brush's settings back: the 120 s it told
        activity.findViewById(R.id.iv_back).performClick();
        // configOnServer returns the server config that matches the predicate; here it must carry
        // both the brush's 120 s and the server's use count of 7.
        ToothBrushConfigBean back = host.configOnServer(c -> c.getCurrentDuration() == 120);
        assertEquals(7, back.getUseNumber());
    }

    @Test
    public void theManualModeIsOpenedFromTheModeListSetAndFoundAsSetAgain() {
        // the brush's config on the server as the app saves it, with no manual name
        boolean[] sent = new boolean[1];
        // A config with no manual name, saved the way the app saves it, so that the screen has a
        // server id to update.
        ToothbrushHttpUtil.getInstance().addToothBrushConfig(new ToothBrushConfigBean(-1L, host.appUserId, host.subUserId,
                host.device.getDeviceId(), MAC), host.token, done(sent, 0));
        ModuleHost.await(() -> sent[0]);
        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        // connected (the brush's modes read) and the config from the server
        ModuleHost.await(() -> SPToothbrush.getInstance().getModeList() != null && ToothConfigBle.getInstance().getToothBrushConfigBean().getId() > 0);
        activity.findViewById(R.id.ll_mode).performClick();
        ToothBrushModeActivity modes = Robolectric.buildActivity(ToothBrushModeActivity.class, started(activity, ToothBrushModeActivity.class)).setup().get();
        // the brush's second level (the list's last entry) holds its manual mode
        row(modes, R.id.rl_mode, 2).findViewById(R.id.tv_try).performClick();
        ToothBrushManualModeActivity manual = manual(modes);
        // the sliders run over the steps 1-8: the left end is step 1, the middle 5, the right end 8
        BubbleSeekBar hz = manual.findViewById(R.id.sb_hz);
        // Dragging to 0 lands on step 1, the lowest step.
        ModuleHost.drag(hz, 0);
        assertEquals(1, hz.getProgress());
        // 4/7 of the way over the 7 gaps between steps 1 and 8 lands on 1 + 4 = 5.
        ModuleHost.drag(hz, 4 / 7f);
        // The far right of the duty slider is step 8.
        ModuleHost.drag(manual.findViewById(R.id.sb_duty), 1);
        manual.findViewById(R.id.tv_select).performClick();
        ModuleHost.await(() -> dialog(manual, TipDialogFragment.class) != null);
        // The tip dialog offers to make this the default; choosing it sends the settings to the
        // brush.
        dialog(manual, TipDialogFragment.class).getView().findViewById(R.id.tv_set_default).performClick();
        // A7 09: 0, 320 Hz (2 bytes), duty 100, then the duration; the home then reads the manual default back (A7 0A)
        ModuleHost.await(() -> BleAir.find(MAC).getReceived().stream().anyMatch(f -> (f[0] & 0xff) == 0xA7 && f[4] == 0x0A));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BleAir.find(MAC).getReceived().stream().anyMatch(f -> (f[0] & 0xff) == 0xA7
                && Arrays.equals(Arrays.copyOfRange(f, 4, 9), new byte[]{0x09, 0, 1, 64, 100})));
        // 255 is the mode the config holds once the manual mode has been set.
        assertEquals(255, ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentMode());
        // Opening the manual screen again must show the steps that were saved, 5 and 8.
        ToothBrushManualModeActivity again = manual(modes);
        assertEquals(5, ((BubbleSeekBar) again.findViewById(R.id.sb_hz)).getProgress());
        assertEquals(8, ((BubbleSeekBar) again.findViewById(R.id.sb_duty)).getProgress());

        activity.findViewById(R.id.iv_back).performClick();
        // Leaving the home screen uploads the config, with the steps the brush was set to.
        ToothBrushConfigBean back = host.configOnServer(c -> c.getCurrentMode() == 255);
        assertEquals(5, back.getManualHz());
        assertEquals(8, back.getManualDuty());
    }

    @Test
    public void theBrushHeadCountIsShownAndStartsAgainForANewHead() {
        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        ModuleHost.await(() -> ToothConfigBle.getInstance() != null);
        // The count is set straight on the shared bean, so the count screen must read it from
        // ToothConfigBle.
        ToothConfigBle.getInstance().getToothBrushConfigBean().setUseNumber(12);
        activity.findViewById(R.id.ll_number).performClick();
        Intent intent = started(activity, UseToothBrushNumberActivity.class);
        UseToothBrushNumberActivity count = Robolectric.buildActivity(UseToothBrushNumberActivity.class, intent).setup().get();
        assertEquals("12", ((TextView) count.findViewById(R.id.tv_value)).getText().toString());
        // OK asks for confirmation first; only the hint dialog's OK sets the count back to 0, both
        // on screen and in the bean.
        count.findViewById(R.id.tv_ok).performClick();
        ModuleHost.await(() -> button(count, count.getString(R.string.ok_bt)) != null);
        button(count, count.getString(R.string.ok_bt)).performClick();
        assertEquals("0", ((TextView) count.findViewById(R.id.tv_value)).getText().toString());
        assertEquals(0, ToothConfigBle.getInstance().getToothBrushConfigBean().getUseNumber());
    }

    @Test
    public void theLatestScoreOpensTheRecordDetail() {
        // A record saved only locally, with a server id of 5, so it does not depend on any upload.
        ToothBrushRecord record = new ToothBrushRecord();
        record.setCreateTime(1700000000000L);
        record.setAppUserId(host.appUserId);
        record.setSubUserId(host.subUserId);
        record.setDeviceId(host.device.getDeviceId());
        record.setToothbrushId(5L);
        record.setBrushdefaultTime(120);
        record.setBrushTime(90);
        record.setBrushTimeLeft(40);
        record.setBrushTimeRight(50);
        record.setBrushModel(1);
        DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(record);
        // The expected score comes from GradeUtil with the same 120 s default and the 90, 40 and
        // 50 s times, so the screen must grade with those values.
        String score = String.valueOf(GradeUtil.getGrade(0, 120, 90, 40, 50));

        ToothBrushBleMainActivity activity = open(host.device.getDeviceId());
        // Waiting for the score means the record has been loaded and graded.
        ModuleHost.await(() -> score.equals(text(activity, R.id.tv_value)));
        activity.findViewById(R.id.tv_value).performClick();
        Intent intent = started(activity, RecordDetailActivity.class);
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        assertEquals(score, text(detail, R.id.tv_value));
        // A record with mode 1 is shown with the clean-mode label.
        assertEquals(detail.getString(R.string.tooth_brush_mode_clean), text(detail, R.id.tv_mode));
    }

    @Test
    public void theBrushIsRenamedThenDeleted() throws Exception {
        // Routes are filled before the screen opens, because deleting the device relies on them.
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
        Long[] id = new Long[1];
        // The device is added on the server to get a real id, so that the rename and delete reach
        // it.
        new DeviceHttpUtils().postAddDevice(host.appUserId, host.token, 0L, "Brush", MAC, 45, 1, 1, null, "1.0",
                new DeviceHttpUtils.OnAddDeviceListener() {
                    @Override
                    public void onSuccess(AddDeviceBean bean) {
                        id[0] = bean.getData().getDeviceId();
                    }

                    @Override
                    public void onFailed(AddDeviceBean bean) {
                    }
                });
        // The server id is then used for the local Device row, because open reads the name from
        // that row.
        ModuleHost.await(() -> id[0] != null);
        Device device = new Device();
        device.setDeviceId(id[0]);
        device.setMac(MAC);
        device.setType(45);
        device.setVid(1);
        device.setPid(1);
        device.setDeviceName("Brush");
        device.setRoomId(0L);
        DBHelper.getInstance().addDevice(device);
        ToothBrushBleMainActivity activity = open(id[0]);
        tab(activity, 2);

        // The row that shows the device name opens the rename dialog.
        activity.findViewById(R.id.tv_mac).performClick();
        ModuleHost.await(() -> dialog(activity, MoveDataDialogFragment.class) != null);
        View rename = dialog(activity, MoveDataDialogFragment.class).getView();
        ((EditText) rename.findViewById(R.id.et_move_data_context)).setText("Bathroom");
        rename.findViewById(R.id.tv_move_data_ok).performClick();
        ModuleHost.await(() -> text(activity, R.id.tv_mac).startsWith("Bathroom"));
        // The new name is saved in the local Device row as well as shown on screen.
        assertEquals("Bathroom", DBHelper.getInstance().findDevice(id[0]).getDeviceName());

        // Delete needs a confirmation, and on OK the activity finishes.
        activity.findViewById(R.id.tv_del).performClick();
        ModuleHost.await(() -> button(activity, activity.getString(R.string.ok_bt)) != null);
        button(activity, activity.getString(R.string.ok_bt)).performClick();
        ModuleHost.await(activity::isFinishing);
        assertNull(DBHelper.getInstance().findDevice(id[0]));
        // The device is deleted on the server too, so an update after it must fail or return a
        // code other than 200.
        boolean[] refused = new boolean[1];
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
    public void anOfflineRecordIsUploadedWithTheDefaultDurationItCarries() {
        open(host.device.getDeviceId());
        ModuleHost.await(() -> SPToothbrush.getInstance().getModeList() != null);
        // one record kept on the brush: [23, time (4 bytes, s), total, left, right (2 bytes each), mode, battery, default (2 bytes)]
        long s = 1700000000L;
        // A frame given straight to onNotifyData before the record frame, so that the record that
        // follows is taken.
        ToothBrushBleData.getInstance().onNotifyData(new byte[]{0x21, 0, 0, 1}, 0);
        // The time is written big-endian over 4 bytes. 0, 125 gives 125 s in total, 0, 60 gives 60
        // s left, 0, 65 gives 65 s right, then mode 2, 80, and 0x01, 0x2C gives 1*256 + 44 = 300.
        ToothBrushBleData.getInstance().onNotifyData(new byte[]{0x23, (byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s,
                0, 125, 0, 60, 0, 65, 2, 80, 0x01, 0x2C}, 0);
        ModuleHost.await(() -> !records().isEmpty());
        assertEquals(Integer.valueOf(125), records().get(0).getBrushTime());
        // The record keeps the 300 s default that the frame carries, not the brush's current 120
        // s.
        assertEquals(Integer.valueOf(300), records().get(0).getBrushdefaultTime());
    }

    @Test
    public void theSettingsOpenWhenNoDeviceIsFound() {
        // A plain FragmentActivity with no device and no host screen, so the fragment gets no
        // device data.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment settings = new SettingFragment();
        // commitNow runs the add at once, so the fragment's lifecycle has run by the time of the
        // assert.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        assertTrue(settings.isResumed());
    }

    /**
     * The device must already be in the local database, because its name is read from there for
     * the intent.
     */
    private ToothBrushBleMainActivity open(long deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushBleMainActivity.class)
                .putExtra("device_id", deviceId).putExtra("device_name", DBHelper.getInstance().findDevice(deviceId).getDeviceName());
        // setup() runs create, start and resume, so the screen is live and connecting when it is
        // returned.
        return Robolectric.buildActivity(ToothBrushBleMainActivity.class, intent).setup().get();
    }

    /** The next screen the activity started of this class (null: one with no class, e.g. the browser). */
    private static Intent started(Activity activity, Class<?> type) {
        // Takes started intents from the queue until one matches; any that come before it are used
        // up, so a later call cannot find them again.
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            // With type null, only an intent with no component matches; otherwise the component's
            // class name must equal type's name.
            if (type == null ? name == null : type.getName().equals(name)) {
                return next;
            }
        }
        // Failing with an AssertionError names the class that was looked for, so a screen that
        // never started is reported clearly.
        throw new AssertionError("not started: " + type);
    }

    /** The manual mode's screen, opened from the brush's second-level modes (the manual one is the last). */
    private static ToothBrushManualModeActivity manual(ToothBrushModeActivity modes) {
        // Position 1 of rl_mode_1 is the manual entry; tapping it starts the manual screen, which
        // is built with that intent.
        row(modes, R.id.rl_mode_1, 1).findViewById(R.id.tv_try).performClick();
        return Robolectric.buildActivity(ToothBrushManualModeActivity.class, started(modes, ToothBrushManualModeActivity.class)).setup().get();
    }

    /**
     * Fetches the view of a bound row, which only exists once the list has been laid out.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // The list is scrolled to the row before layout, so that the row is inside the area laid
        // out below.
        view.scrollToPosition(position);
        view.measure(0, 0);
        // The list is measured without limits and laid out at 1000 by 2000, because it is not
        // attached to a window.
        view.layout(0, 0, 1000, 2000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a tab of the bottom bar (0 home, 1 history, 2 settings). */
    private static void tab(ToothBrushBleMainActivity activity, int position) {
        // Pending main-loop work is finished before the tab is selected, and the loop is run again
        // after it so that the new page's views exist.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hint(Activity activity, int id) {
        // MyTextHintImage exposes its own getText; null is returned when the view is not present
        // on the current page.
        MyTextHintImage view = activity.findViewById(id);
        return view == null ? null : view.getText();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // An empty string stands in for a missing view, so the startsWith and equals checks inside
        // await never see null.
        return view == null ? "" : view.getText().toString();
    }

    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Child fragments are checked before their parent, so a dialog shown from inside a tab's
        // fragment is found there.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                // Only a dialog whose view exists counts, so one that has been dismissed or not
                // yet created is skipped.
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
        // The button exists only while a hint dialog is shown; null means there is nothing to
        // click yet, so await keeps polling.
        HintDataDialogFragment hint = dialog(activity, HintDataDialogFragment.class);
        if (hint == null) {
            return null;
        }
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's views for the label, and the first match is the one clicked.
        hint.getView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Sets done[index] only on success; on failure the flag stays false and the await on it does
     * not end.
     */
    private static OnHttpNewListener done(boolean[] done, int index) {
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

    /**
     * Reads the local records for the host's app user, sub-user and device, which is how the tests
     * check what the screen saved, uploaded or deleted.
     */
    private List<ToothBrushRecord> records() {
        return DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordLocalList(host.appUserId, host.subUserId,
                host.device.getDeviceId());
    }
}
