package zalvotia.net.modulebroadcastscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.MyApplication;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Views;
import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.RulerSelectView;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulethird.activity.FitbitActivity;
import com.solretro.alarmlib.AlarmUtils;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalvotia.net.modulebroadcastscale.Activity.AddRecordActivity;
import zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity;
import zalvotia.net.modulebroadcastscale.Activity.HistoryCalendarActivity;
import zalvotia.net.modulebroadcastscale.Activity.HistoryCalendarShareActivity;
import zalvotia.net.modulebroadcastscale.Activity.MeActivity;
import zalvotia.net.modulebroadcastscale.Activity.ShareBroadActivity;
import zalvotia.net.modulebroadcastscale.Activity.ShareVsBroadActivity;
import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * The broadcast body-fat scale from the shell's door (cid 65536): weighing read from the stand-in
 * scale's advertisements, the record added by hand, history, share and compare, and the personal
 * pages (profile, reminders, settings, themes), with a logged-in account on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastScaleJobsTest {
    private Application app;
    private StandInDevice scale;
    private User user;
    private Device device;

    /**
     * Static and run once, so the server is already up when setUp posts the device and when the
     * module's client is rebuilt.
     */
    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** A logged-in account (its main member 175 cm, male, born 1990) and the scale bound to it on the server. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field client = HttpUtil.class.getDeclaredField("httpUtil");
        client.setAccessible(true);
        client.set(null, null); // the module keeps its first server client: one made in an earlier test may aim at a server gone since
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init();
        LoginBean login = ShellAccount.register();
        user = DBHelper.getInstance().findUserMain();
        user.setHeight("175");
        user.setHeightUnit("0");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        DBHelper.getInstance().updateUser(user);
        // The module files weighings under this member; last() queries by the same sub-user id, so
        // the two must agree.
        SPBroadCastBodyFat.getInstance().setDataSubUserId(user.getSubUserId());

        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        BleHost.install(app);
        // a new stand-in scale numbers its packets from 1 again: the parser starts afresh, as in a new process
        BroadcastScaleDeviceData.getInstance().clear();
        for (StandInDevice d : BleAir.getDevices()) {
            if (d.isBroadcast()) {
                scale = d;
            }
        }
        // A one-element array lets the callback lambda store the server's answer; await polls
        // until it is filled.
        AddDeviceBean[] added = new AddDeviceBean[1];
        // Posted with type 0x10000 (65536, the cid the shell uses), vid 2 and pid 3, the same
        // values the local Device gets below.
        new DeviceHttpUtils().postAddDevice(login.getData().getAppUserId(), login.getData().getToken(),
                login.getData().getRoomList().get(0).getRoomId(), "Broadcast", scale.getMac(), 0x10000, 2, 3, null, "1.0",
                bean -> added[0] = bean);
        ServerHost.await(() -> added[0] != null);
        // The local device takes the server's device id, so the id open() passes and the id
        // records are stored under match the server's.
        device = new Device();
        device.setDeviceId(added[0].getData().getDeviceId());
        device.setMac(scale.getMac());
        device.setType(0x10000);
        device.setVid(2);
        device.setPid(3);
        device.setRoomId(login.getData().getRoomList().get(0).getRoomId());
        device.setDeviceName("Broadcast");
        DBHelper.getInstance().addDevice(device);
    }

    /** The main page as the shell opens it (elink.utils.AppStart.startModuleActivity, cid 65536), scanning. */
    private BroadCastBodyFatMainActivity open() {
        // The main page receives the bound device's server id under "device_id", as the shell
        // passes it.
        Intent intent = new Intent(app, BroadCastBodyFatMainActivity.class).putExtra("device_id", device.getDeviceId());
        BroadCastBodyFatMainActivity home = Robolectric.buildActivity(BroadCastBodyFatMainActivity.class, intent).setup().get();
        // the measuring tab comes once the member's records are downloaded; the page asks for
        // permissions 0.35 s after the BLE service binds, then scans
        ServerHost.await(() -> home.findViewById(R.id.test_weight) != null);
        // Idling one second covers the 0.35 s wait before scanning, so a weigh() right after
        // open() is heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /**
     * Latest body-fat record for this member, this device and this account, read from the local
     * database.
     */
    private BodyFatRecord last() {
        return DBHelper.getInstance().getBodyFat().getlastData(user.getSubUserId(), device.getDeviceId(), user.getAppUserId());
    }

    /**
     * Weighs 655 with one decimal and impedance 500 (65.5 kg), then waits until the saved record
     * carries a positive body-fat id from the server.
     */
    private BroadCastBodyFatMainActivity weighed() {
        BroadCastBodyFatMainActivity home = open();
        scale.weigh(655, 1, 0, 500);
        shadowOf(Looper.getMainLooper()).idle();
        ServerHost.await(() -> last() != null && last().getBodyFatId() != null && last().getBodyFatId() > 0);
        return home;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * when no view matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // A RecyclerView has no child rows until it is measured and laid out, so it is given a
        // 1080 by 1920 screen before its children are searched.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, 1920);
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

    /** Taps the row of the dialog (shown under tag) that reads the string res. */
    private static void tapInDialog(FragmentActivity screen, String tag, int res) {
        tapInDialog(screen.getSupportFragmentManager(), tag, screen.getString(res));
    }

    /**
     * Idling first lets a dialog that was just requested be shown before it is looked up by tag.
     */
    private static void tapInDialog(FragmentManager fm, String tag, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        View row = findText(dialog.getView(), text);
        // The matching text is often not the click target itself, so the search climbs to the
        // nearest clickable ancestor; with none it ends at the topmost view.
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the one-line input dialog the screen shows and confirms it. */
    private static void enter(FragmentActivity screen, String text) {
        // Pending main-thread work runs first so the input dialog exists; the OK click is not
        // followed by an idle, so callers wait on the result themselves.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = Dialogs.withView(screen.getSupportFragmentManager(), R.id.et_move_data_context);
        ((TextView) dialog.getView().findViewById(R.id.et_move_data_context)).setText(text);
        dialog.getView().findViewById(R.id.tv_move_data_ok).performClick();
    }

    /**
     * Fails unless the next started intent targets the expected class, then builds that activity
     * from the very intent so its extras arrive.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MeActivity mePage(BroadCastBodyFatMainActivity home, int row) {
        // The personal tab must be shown, hence the idle, before its row can be found and clicked.
        home.findViewById(R.id.tab_bottom_personal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(row).performClick();
        return next(home, MeActivity.class);
    }

    @Test
    public void weighingFromAdvertisementsIsShownSavedAndUploaded() {
        BroadCastBodyFatMainActivity home = weighed();

        // 655 with one decimal place reads as 65.5.
        assertEquals("65.5", ((TextView) home.findViewById(R.id.test_weight)).getText().toString());
        View circle = home.findViewById(R.id.mycenter), weight = home.findViewById(R.id.test_weight);
        int[] c = new int[2], w = new int[2];
        circle.getLocationInWindow(c);
        weight.getLocationInWindow(w);
        // In window coordinates the weight view's rectangle must lie wholly inside the circle's; a
        // width above zero shows it was laid out at all.
        assertTrue("the weight is drawn in the measuring circle", weight.getWidth() > 0 && w[0] >= c[0] && w[1] >= c[1]
                && w[0] + weight.getWidth() <= c[0] + circle.getWidth() && w[1] + weight.getHeight() <= c[1] + circle.getHeight());
        BodyFatRecord record = last();
        assertEquals("65.5", record.getWeight());
        // The impedance the scale sent (500) is stored as the record's adc.
        assertEquals(500f, record.getAdc(), 0);
        assertTrue("body composition from the impedance", record.getBfr() > 0);
    }

    /** A weighing in lb keeps fat mass in lb, like lean mass: the two make up the weight. */
    @Test
    public void aWeighingInPoundsKeepsFatMassInPounds() {
        open();
        // 1444 with one decimal in unit 6 is a 144.4 lb weighing.
        scale.weigh(1444, 1, 6, 500);
        shadowOf(Looper.getMainLooper()).idle();
        ServerHost.await(() -> last() != null && last().getBodyFatId() != null && last().getBodyFatId() > 0);

        BodyFatRecord record = last();
        assertEquals("144.4", record.getWeight());
        assertEquals(6, record.getWeightUnit().intValue());
        // Fat mass plus lean mass must give the weight back; the 0.2 tolerance allows for each
        // part being rounded on its own.
        assertEquals(144.4f, Float.parseFloat(record.getFatMass()) + Float.parseFloat(record.getWeightWithoutFat()), 0.2f);
    }

    @Test
    public void aRecordAddedByHandIsSavedAndUploaded() {
        // the unit the screen offers is the one the scale last weighed in
        BroadCastBodyFatMainActivity home = weighed();
        // The title's right button opens a list dialog whose rows are found by their string
        // resource.
        home.findViewById(R.id.title_right).performClick();
        tapInDialog(home, "ShowListDialogFragment", R.string.broad_body_fat_scale_add_create_record);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        AddRecordActivity add = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        RulerSelectView ruler = add.findViewById(R.id.add_weight_rs);
        long t = SystemClock.uptimeMillis();
        // Both events share one timestamp; dragging from x 500 to x 400 moves the ruler, and the
        // value shown must then be above the 65.5 last weighed.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 10, 0));
        String chosen = ((TextView) add.findViewById(R.id.add_weight_value_tv)).getText().toString();
        assertTrue(Float.parseFloat(chosen) > 65.5f);
        add.findViewById(R.id.add_confirm).performClick();

        // The record must carry exactly the chosen weight and a server id before the page is
        // expected to be closing.
        ServerHost.await(() -> chosen.equals(last().getWeight()) && last().getBodyFatId() > 0);
        assertTrue(add.isFinishing());
    }

    @Test
    public void historyShowsTheLastRecordAndOpensItsCalendar() {
        BroadCastBodyFatMainActivity home = weighed();
        // The history tab fills in asynchronously, so its current value is awaited rather than
        // read at once.
        home.findViewById(R.id.tab_bottom_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServerHost.await(() -> "65.5".equals(((TextView) home.findViewById(R.id.tv_current_value)).getText().toString()));

        home.findViewById(R.id.history_calendar_iv).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HistoryCalendarActivity.class.getName(), intent.getComponent().getClassName());
        // The calendar is opened on the day of the last record: its create time travels under
        // "shijan".
        assertEquals(last().getCreateTime(), intent.getLongExtra("shijan", 0));
    }

    @Test
    public void theLastRecordIsSharedAndTwoAreCompared() {
        BroadCastBodyFatMainActivity home = weighed();
        long first = last().getCreateTime();
        // A second weighing, 66.0 kg with impedance 510, whose record is told apart from the first
        // by a different create time.
        scale.weigh(660, 1, 0, 510);
        shadowOf(Looper.getMainLooper()).idle();
        ServerHost.await(() -> last().getCreateTime() != first);
        long second = last().getCreateTime();

        home.findViewById(R.id.title_right).performClick();
        tapInDialog(home, "ShowListDialogFragment", R.string.broad_body_fat_scale_data_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareBroadActivity.class.getName(), share.getComponent().getClassName());
        // Sharing takes the newest record, identified by its create time.
        assertEquals(second, share.getLongExtra("share_data_id", 0));
        ShareBroadActivity card = Robolectric.buildActivity(ShareBroadActivity.class, share).setup().get();
        assertTrue(((TextView) card.findViewById(R.id.weight_tv_value)).getText().toString().startsWith("66.0"));

        home.findViewById(R.id.title_right).performClick();
        tapInDialog(home, "ShowListDialogFragment", R.string.broad_body_fat_scale_data_vs);
        HistoryCalendarShareActivity calendar = next(home, HistoryCalendarShareActivity.class);
        HashMap<Long, BodyFatRecord> both = new HashMap<>();
        // The member's records for this device, keyed by create time, are handed to onSelect as if
        // both had been picked in the calendar.
        for (BodyFatRecord r : DBHelper.getInstance().getBodyFat().getBabyDataByDeviceAndSubUserId(device.getDeviceId(), user.getSubUserId(), 10, 0)) {
            both.put(r.getCreateTime(), r);
        }
        calendar.onSelect(both);
        calendar.findViewById(R.id.tv_contrast).performClick();
        Intent vs = shadowOf(calendar).getNextStartedActivity();
        assertEquals(ShareVsBroadActivity.class.getName(), vs.getComponent().getClassName());
        // The older record goes first and the newer second.
        assertEquals(first, vs.getLongExtra("share_data_id", 0));
        assertEquals(second, vs.getLongExtra("share_data_id_two", 0));
        ShareVsBroadActivity compared = Robolectric.buildActivity(ShareVsBroadActivity.class, vs).setup().get();
        // The compare page shows the difference, 66.0 minus 65.5 = 0.5.
        assertTrue(((TextView) compared.findViewById(R.id.tv_vs_weight)).getText().toString().contains("0.5"));
    }

    @Test
    public void aReminderIsKeptAndScheduled() throws Exception {
        Field alarms = AlarmUtils.class.getDeclaredField("instance");
        alarms.setAccessible(true);
        alarms.set(null, null); // one made in an earlier test holds that test's application
        // Opens the reminders row of the personal tab.
        MeActivity page = mePage(open(), R.id.me_mr_ll);
        page.findViewById(R.id.switch1).performClick();
        // Four seconds of main-looper time let delayed work after the switch finish before the
        // alarm store is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // One reminder is stored for this device and one alarm is scheduled with the system alarm
        // service.
        assertEquals(1, DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(device.getDeviceId()).size());
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(manager).getNextScheduledAlarm());
    }

    /**
     * A stored 12:00 reminder fills row one while row two shows its default 12:00: switching row
     * two on and off, then giving it 13:00 on the time wheels, keeps row one's reminder.
     */
    @Test
    public void aStoredReminderStaysWhenRowTwoIsSwitched() {
        // A reminder at 12 * 60 = 720 minutes after midnight, stored before the page opens so row
        // one shows it.
        AlarmData stored = new AlarmData();
        stored.setDeviceId(device.getDeviceId());
        stored.setTimeHm(12 * 60L);
        DBHelper.getInstance().getsDBAlarmHelper().addBabyData(stored, 12 * 60);
        MeActivity page = mePage(open(), R.id.me_mr_ll);
        // Switching row two on and then off must leave row one's stored reminder as the only one.
        page.findViewById(R.id.switch2).performClick();
        page.findViewById(R.id.switch2).performClick();
        assertEquals(1, DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(device.getDeviceId()).size());

        // The second clock row opens a popup of time wheels; the first wheel found is taken as
        // hours and the second as minutes.
        page.findViewById(R.id.fragment_clock_2).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        List<WheelView> wheels = new ArrayList<>();
        Views.collect(picker, WheelView.class, wheels);
        // Hour 13, minute 0 gives 13 * 60 = 780.
        wheels.get(0).setCurrentItem(13);
        wheels.get(1).setCurrentItem(0);
        List<TextView> buttons = new ArrayList<>();
        Views.collect(picker, TextView.class, buttons);
        for (TextView b : buttons) {
            // Clicks each button whose text is the platform's OK string.
            if (app.getString(android.R.string.ok).contentEquals(b.getText())) {
                b.performClick();
            }
        }
        List<AlarmData> kept = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(device.getDeviceId());
        assertEquals(2, kept.size());
        // Row one's 720 stays first and the new 780 follows it.
        assertEquals(12 * 60L, kept.get(0).getTimeHm().longValue());
        assertEquals(13 * 60L, kept.get(1).getTimeHm().longValue());
    }


    @Test
    public void theProfileIsRenamedOnTheServerAndOpensFitbit() {
        MeActivity page = mePage(open(), R.id.me_info_tv);
        ServerHost.settle(); // the page sends the member as it opens; renaming comes after its answer
        page.findViewById(R.id.fragment_nickname_tv).performClick();
        enter(page, "Kim");
        // The local member is renamed only after the server's answer, so the name is awaited in
        // the database before the page's label is checked.
        ServerHost.await(() -> "Kim".equals(DBHelper.getInstance().findUserId(user.getSubUserId()).getNickname()));
        assertEquals("Kim", ((TextView) page.findViewById(R.id.fragment_nickname_value)).getText().toString());

        page.findViewById(R.id.fragment_fitbit_tv).performClick();
        Intent fitbit = shadowOf(page).getNextStartedActivity();
        assertEquals(FitbitActivity.class.getName(), fitbit.getComponent().getClassName());
        // The Fitbit page receives this member's sub-user id under "subiD".
        assertEquals(user.getSubUserId(), fitbit.getLongExtra("subiD", 0));
    }

    @Test
    public void theScaleIsRenamedThenDeleted() {
        MeActivity page = mePage(open(), R.id.me_setting_ll);
        page.findViewById(R.id.setting_name).performClick();
        enter(page, "Hall scale");
        // The new name reaches the local device record only after the server answers, hence the
        // wait.
        ServerHost.await(() -> "Hall scale".equals(DBHelper.getInstance().findDevice(device.getDeviceId()).getDeviceName()));

        page.findViewById(R.id.setting_del).performClick();
        // The delete confirmation is shown by the fragment in me_fl, so it is looked up in that
        // fragment's child fragment manager, not the activity's.
        tapInDialog(page.getSupportFragmentManager().findFragmentById(R.id.me_fl).getChildFragmentManager(), "HintDataDialogFragment", page.getString(R.string.ok_bt));
        ServerHost.await(() -> DBHelper.getInstance().findDevice(device.getDeviceId()) == null);
    }

    /** The scale's record gone from the database while its page is open: the personal tab and the settings' name row open without a crash. */
    @Test
    public void thePersonalPagesOpenWithTheScaleGone() {
        BroadCastBodyFatMainActivity home = open();
        // The device row is removed while the main page is already open and still holds its id.
        DBHelper.getInstance().deleteDevice(device.getDeviceId());
        MeActivity page = mePage(home, R.id.me_setting_ll);
        page.findViewById(R.id.setting_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Neither activity may be closing after the personal tab and the name row are used with
        // the device gone.
        assertTrue(!home.isFinishing() && !page.isFinishing());
    }

    @Test
    public void aThemeIsChosen() {
        MeActivity page = mePage(open(), R.id.me_themes_ll);
        RecyclerView themes = page.findViewById(R.id.themes_rv);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so every theme row gets a size
        // before layout creates the rows.
        themes.measure(0, 0);
        themes.layout(0, 0, 1080, 1920);
        // The third theme row (index 2) is clicked; the current theme color must then equal the
        // third theme's color.
        themes.getChildAt(2).findViewById(R.id.adapter_theme).performClick();

        assertEquals(BroadCastThemeManager.getInstance().getThemeList(app).get(2).getThemeColor(),
                BroadCastThemeManager.getInstance().getThemeColor(app));
    }
}
