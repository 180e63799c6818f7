/*
 * Drives the glucose meter screen end to end under Robolectric, against the server that ServerHost
 * runs and the meter that BleAir serves for cid 28. setUp registers an account, completes the main
 * member's profile, makes that member current, and installs the BLE host and the routes. open()
 * stores a device row for the meter and starts BloodGlucoseMainActivity with its id and name;
 * next() builds whichever activity the screen started last. Helpers call the server directly
 * through BgluHttpUtils and SubUserHttpUtils and block in ServerHost.await until a listener fills
 * a one-element array. latest() and DBHelper check the local database, while SPGlucose holds the
 * current member across tests.
 */
package zalvotia.net.modulebloodglucose.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.RouterHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Views;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.ListSubUserBean;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import zalvotia.net.modulebloodglucose.R;

/**
 * The BLE glucose meter (cid 28) opened as the shell opens it: a reading over BLE is saved, uploaded and
 * put in the user's health data; the history on the server comes down when the screen opens; a reading
 * added by hand is saved and uploaded; the records are shared as a picture; one reading is deleted here
 * and on the server; the member's nickname is changed on the server; the settings pin a desktop shortcut;
 * the member drawer, set up each time it opens, shows the current members once.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodGlucoseMainActivityTest {
    /**
     * This id keys the device row, the server queries, latest() and the pinned shortcut's id.
     */
    private static final long DEVICE_ID = 2801L;
    /**
     * Every server call here passes this account's app user id together with the token in SP.
     */
    private LoginBean.DataBean account;
    /**
     * This is the main member's sub user id, which every record and server query in these tests is
     * filed under.
     */
    private long subUserId;
    /**
     * Set only by open(); next() reads the intents it started, so neither may run before open().
     */
    private BloodGlucoseMainActivity main;

    @BeforeClass
    public static void server() {
        // The server is started once for the whole class; each test registers a fresh account on
        // it.
        ServerHost.start();
    }

    @Before
    public void setUp() throws Exception {
        zalvotia.net.modulebloodglucose.GlucoseHost.server();
        account = ShellAccount.register().getData();
        // the profile the first log-in asks for
        com.normevik.greendaolib.bean.User main = DBHelper.getInstance().findUserMain();
        main.setSex(1);
        main.setBirthday("1990-01-01");
        // addUser is given the same object that was read, which writes the new sex and birthday
        // back to the main member.
        DBHelper.getInstance().addUser(main);
        subUserId = main.getSubUserId();
        // the module's store outlives the test: each test starts with the main member current
        zalvotia.net.modulebloodglucose.Utils.SPGlucose.getInstance().saveCurrentSubUserId(subUserId);
        // The BLE host and routes are set up again for each test, so the screen can connect to the
        // meter and open its pages.
        BleHost.install(RuntimeEnvironment.getApplication());
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
    }

    private StandInDevice open() {
        // The meter's MAC goes into the device row, which is how the screen knows which device to
        // connect to.
        StandInDevice meter = BleAir.findByCid(28);
        Device d = new Device();
        d.setDeviceId(DEVICE_ID);
        d.setDeviceName("Glucose");
        d.setMac(meter.getMac());
        // The device type matches the meter's cid of 28.
        d.setType(28);
        d.setVid(1);
        d.setPid(1);
        DBHelper.getInstance().addDevice(d);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BloodGlucoseMainActivity.class)
                .putExtra("device_id", DEVICE_ID).putExtra("device_name", "Glucose");
        main = Robolectric.buildActivity(BloodGlucoseMainActivity.class, start).setup().get();
        // Idling one second lets the connection and the startup requests posted by the screen run
        // before the test continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return meter;
    }

    /** the activity the main screen started last, built as Android would build it */
    private <A extends Activity> A next(Class<A> type) {
        // getNextStartedActivity takes the intent off the queue, so each call needs a fresh start
        // from main.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent, so it receives the extras the screen put
        // in it.
        A a = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    /** a reading on the server for the main member, downloaded as the screen opens */
    private void openWithReadingOnServer() {
        // The one-element array lets the anonymous listener set a flag that the await lambda can
        // read.
        boolean[] added = new boolean[1];
        BgluHttpUtils.getInstance().addBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, subUserId,
                System.currentTimeMillis() - 60_000L, "5.2", "5200.0", 1, 0, 1, "3.9-6.1", 1, 0, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        added[0] = true;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> added[0]);
        open();
        // The screen is opened only after the upload has landed, and the wait ends once the
        // download has written the record locally.
        ServerHost.await(() -> latest() != null);
    }

    /**
     * Counts the main member's readings for this device on the server. A missing data body or list
     * counts as 0, which the delete test waits for.
     */
    private int onServer() {
        ListBloodSugarBean[] server = new ListBloodSugarBean[1];
        BgluHttpUtils.getInstance().getBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, subUserId, 0,
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        server[0] = (ListBloodSugarBean) data;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> server[0] != null);
        return server[0].getData() == null || server[0].getData().getList() == null ? 0 : server[0].getData().getList().size();
    }

    private BloodSugarRecord latest() {
        return DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(DEVICE_ID, account.getAppUserId(), subUserId);
    }

    @Test
    public void measureSavesUploadsAndFillsHealthData() {
        StandInDevice meter = open();
        // open() alone connects to the meter, with no scan step in the test.
        assertTrue(BleAir.isConnected(meter.getMac()));
        // The value 56 with a decimal point of 1 is stored as 5.6, as the next assertion checks.
        meter.glucose(56, 1, 1);
        // The wait needs the saved record to carry an id other than -1 before the server is
        // queried.
        ServerHost.await(() -> latest() != null && latest().getBsId() != -1L);

        assertEquals(5.6f, latest().getBsValue(), 0.001f);
        // The reading also lands in the shared health data, with one entry for the one reading.
        List<UserDataGlu> health = UserDataHelper.getInstance().getUserGlu(account.getAppUserId(), subUserId, 10);
        assertEquals(1, health.size());
        assertEquals(1, (int) health.get(0).getBsUnit());
        ListBloodSugarBean[] server = new ListBloodSugarBean[1];
        BgluHttpUtils.getInstance().getBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, subUserId, 0,
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        server[0] = (ListBloodSugarBean) data;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> server[0] != null);
        // The server returns the value as the string "5.6".
        assertEquals("5.6", server[0].getData().getList().get(0).getGluFasting());
    }

    /** a new strip while the meter stays linked: the second reading is finished and saved too */
    @Test
    public void aSecondReadingWithoutAReconnectIsSaved() {
        StandInDevice meter = open();
        meter.glucose(56, 1, 1);
        ServerHost.await(() -> latest() != null && latest().getBsId() != -1L);
        assertEquals(5.6f, latest().getBsValue(), 0.001f);
        // status 1: a strip is wanted, then the next reading, before the meter switches itself off
        meter.sendMcu(meter.getCid(), 0x02, 1);
        meter.glucose(72, 1, 1);
        // There is no await here: idling the main looper is enough for the second reading to
        // replace the first in latest().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7.2f, latest().getBsValue(), 0.001f);
    }

    /** a period picked by hand holds when the meter reconnects before the reading, which is filed under it */
    @Test
    public void aPeriodPickedByHandHoldsOverAReconnect() {
        StandInDevice meter = open();
        // Adding one and wrapping round always picks a period other than the automatic one. For
        // example, with 8 periods and a current type of 7, the picked period is 0.
        int picked = (zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard.getTimeType(System.currentTimeMillis()) + 1)
                % main.getResources().getStringArray(R.array.bloodglucose_test_time).length;
        main.findViewById(R.id.tv_test_status).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        zalvotia.net.modulebloodglucose.View.TextScrollView wheel = dialog.findViewById(R.id.text_scroll);
        // The dialog is drawn before the wheel moves and again after refresh, so the wheel works
        // on laid-out rows when confirm is clicked.
        Views.drawn(dialog.getWindow().getDecorView());
        wheel.moveTo(picked);
        wheel.refresh();
        Views.drawn(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.iv_confirm).performClick();

        // Dropping the link makes the screen reconnect, and the choice has to survive that
        // reconnection.
        BleAir.disconnect(meter.getMac());
        ServerHost.await(() -> {
            // Idling inside the condition runs the reconnect work posted to the main looper, 500
            // ms per poll, until the meter is linked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return BleAir.isConnected(meter.getMac());
        });
        meter.glucose(56, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The reading is filed under the period picked by hand, not under the one the clock gives.
        assertEquals(picked, (int) latest().getTimeType());
    }


    @Test
    public void openingDownloadsTheHistory() {
        boolean[] added = new boolean[1];
        BgluHttpUtils.getInstance().addBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, subUserId,
                System.currentTimeMillis() - 3600_000L, "7.2", "7200.0", 1, 0, 1, "3.9-6.1", 1, 0, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        added[0] = true;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> added[0]);
        // Nothing is stored locally before opening, so the record found afterwards can only have
        // come from the download.
        assertEquals(null, latest());

        open();
        ServerHost.await(() -> latest() != null);
        assertEquals(7.2f, latest().getBsValue(), 0.001f);
        // The downloaded record keeps the fasting result of 1 that the upload gave it.
        assertEquals(1, (int) latest().getGluFastingResult());
        // the data tab shows it with the decimal it was measured with
        main.findViewById(R.id.tab_bottom_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = main.findViewById(R.id.rv_data);
        // Exact 1080 by 1920 specs give the list a real size, so it creates rows and getChildAt(0)
        // is the first one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("7.2 " + zalvotia.net.modulebloodglucose.Utils.BloodUnit.unitToString(1),
                ((TextView) rv.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void readingAddedByHandIsSavedAndUploaded() {
        open();
        // On the measure tab, the title bar's right item opens AddRecordActivity.
        shadowOf(main).clickMenuItem(R.id.img_public_right);
        AddRecordActivity add = next(AddRecordActivity.class);
        ((EditText) add.findViewById(R.id.et_value)).setText("6.2");
        add.findViewById(R.id.tv_save).performClick();

        // Save finishes the add page with result code 10.
        assertTrue(add.isFinishing());
        assertEquals(10, shadowOf(add).getResultCode());
        // The record exists locally as soon as save returns; only the upload is waited for.
        assertEquals(6.2f, latest().getBsValue(), 0.001f);
        ServerHost.await(() -> latest().getBsId() != -1L);
        assertEquals(1, onServer());
    }

    @Test
    public void recordsAreSharedAsAPicture() {
        openWithReadingOnServer();
        main.findViewById(R.id.tab_bottom_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the history tab the same menu item opens ShareActivity instead of the add page.
        shadowOf(main).clickMenuItem(R.id.img_public_right);
        ShareActivity share = next(ShareActivity.class);
        // The share page counts the one downloaded reading in tv_normal.
        assertEquals("1", ((TextView) share.findViewById(R.id.tv_normal)).getText().toString());

        share.findViewById(R.id.tv_download).performClick();
        // Saving the picture shows the save_success toast, and the wait polls until that is the
        // latest toast.
        ServerHost.await(() -> share.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oneReadingIsDeletedHereAndOnTheServer() {
        openWithReadingOnServer();
        main.findViewById(R.id.tab_bottom_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = main.findViewById(R.id.rv_data);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Clicking the first row opens the reading's detail page.
        rv.getChildAt(0).performClick();
        HistoryDetailActivity detail = next(HistoryDetailActivity.class);
        // The detail page's right menu item deletes the reading.
        shadowOf(detail).clickMenuItem(R.id.img_public_right);

        // The local record is gone at once, and the page returns result code 11.
        assertEquals(null, latest());
        assertEquals(11, shadowOf(detail).getResultCode());
        // onServer queries the server again on each poll until no reading is left.
        ServerHost.await(() -> onServer() == 0);
    }

    @Test
    public void memberNicknameIsChangedOnTheServer() {
        open();
        main.findViewById(R.id.tab_bottom_personal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.me_info_tv).performClick();
        OtherAcitvity other = next(OtherAcitvity.class);
        other.findViewById(R.id.tv_nickName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs.withView finds the dialog fragment whose dialog holds the nickname field.
        DialogFragment name = Dialogs.withView(other.getSupportFragmentManager(), R.id.et_move_data_context);
        ((EditText) name.getDialog().findViewById(R.id.et_move_data_context)).setText("Ann");
        name.getDialog().findViewById(R.id.tv_move_data_ok).performClick();

        // The local member row changes first; the server list is checked after that.
        ServerHost.await(() -> "Ann".equals(DBHelper.getInstance().findUserId(subUserId).getNickname()));
        String[] nick = new String[1];
        new SubUserHttpUtils().getListSubUser((int) (long) account.getAppUserId(), SP.getInstance().getToken(),
                new SubUserHttpUtils.OnListSubUserListener() {
                    @Override
                    public void onSuccess(ListSubUserBean list) {
                        // The main member is the only member in this test, so index 0 is that
                        // member.
                        nick[0] = list.getData().get(0).getNickname();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(() -> nick[0] != null);
        assertEquals("Ann", nick[0]);
    }

    /** the first view under root that matches */
    private static View find(View root, java.util.function.Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        // A view that is not a ViewGroup ends the loop at once.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the members the server holds for this account */
    private List<String> membersOnServer() {
        ListSubUserBean[] list = new ListSubUserBean[1];
        new SubUserHttpUtils().getListSubUser((int) (long) account.getAppUserId(), SP.getInstance().getToken(),
                new SubUserHttpUtils.OnListSubUserListener() {
                    @Override
                    public void onSuccess(ListSubUserBean l) {
                        list[0] = l;
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(() -> list[0] != null);
        // Only the nicknames are returned, so checks are made by name.
        return list[0].getData().stream().map(u -> u.getNickname()).collect(java.util.stream.Collectors.toList());
    }

    /** the member drawer, as the member button on the measure page opens it (laid out) */
    private ViewGroup openMenu() {
        // Each call clicks the member button again, so the drawer is set up anew every time it
        // opens.
        main.findViewById(R.id.test_user_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout_data);
        // Index 1 is taken as the drawer, with child 0 being the page content.
        ViewGroup drawer = (ViewGroup) drawerLayout.getChildAt(1);
        // Measuring the drawer at a fixed 800 by 1920 lets its RecyclerView create rows to click.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 1920);
        return drawer;
    }

    /** a member added through the drawer's "+ Add member" row */
    private void addFromTheMenu(String nickname) {
        // The member list is the RecyclerView backed by MenuAdapter, found anywhere inside the
        // drawer.
        RecyclerView menu = (RecyclerView) find(openMenu(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof com.normevik.modulebase.menu.MenuAdapter);
        // the last row is "+ Add member"
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        OtherAcitvity add = next(OtherAcitvity.class);
        add.findViewById(R.id.tv_nickName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The nickname dialog is looked up by the tag HintDataDialogFragment.
        DialogFragment name = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("HintDataDialogFragment");
        ((EditText) name.getDialog().findViewById(R.id.et_move_data_context)).setText(nickname);
        name.getDialog().findViewById(R.id.tv_move_data_ok).performClick();
        add.findViewById(R.id.tv_birthday).performClick();
        // The birthday picker opens in a popup window; clicking its view labelled with the
        // platform's OK string accepts the date it shows.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                v -> v instanceof TextView && add.getString(android.R.string.ok).equals(((TextView) v).getText().toString())).performClick();
        add.findViewById(R.id.tv_user_ok).performClick();
        // Confirming the member finishes the page, and the wait ends there.
        ServerHost.await(add::isFinishing);
    }

    @Test
    public void memberAddedFromTheMenuIsCreatedOnTheServerAndHere() {
        open();
        addFromTheMenu("Bob");

        // The added member becomes the current one, so SPGlucose's sub user id leads to Bob's row.
        User bob = DBHelper.getInstance().findUserId(zalvotia.net.modulebloodglucose.Utils.SPGlucose.getInstance().getSubUserId());
        assertEquals("Bob", bob.getNickname());
        assertEquals(account.getAppUserId(), bob.getAppUserId());
        assertTrue(membersOnServer().contains("Bob"));
    }

    /** Bob, a member on the server and here, made the current member */
    private User bob() {
        // Bob is created on the server first, so the local row can carry the sub user id the
        // server assigned.
        SubUserDataBean[] added = new SubUserDataBean[1];
        new SubUserHttpUtils().postAddSubUser(account.getAppUserId(), SP.getInstance().getToken(), "Bob", "", 1, "1985-05-05",
                "", "", "", "", "", "", "", new SubUserHttpUtils.OnAddSubUserListener() {
                    @Override
                    public void onSuccess(SubUserDataBean bean) {
                        added[0] = bean;
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(() -> added[0] != null);
        User bob = new User();
        bob.setAppUserId(account.getAppUserId());
        bob.setSubUserId(added[0].getData().getSubUserId());
        bob.setNickname("Bob");
        bob.setBirthday("1985-05-05");
        bob.setSex(1);
        bob.setUserFlag(0);
        DBHelper.getInstance().addUser(bob);
        // Bob is made current here, which is why the tests call bob() before open().
        zalvotia.net.modulebloodglucose.Utils.SPGlucose.getInstance().saveCurrentSubUserId(bob.getSubUserId());
        return bob;
    }

    /** the current member deleted from the settings' member page */
    private void deleteCurrentMember() {
        // Goes from the personal tab to the current member's info page; that page's right menu
        // item deletes the member.
        main.findViewById(R.id.tab_bottom_personal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.me_info_tv).performClick();
        OtherAcitvity info = next(OtherAcitvity.class);
        shadowOf(info).clickMenuItem(R.id.img_public_right);
        ServerHost.await(info::isFinishing);
        // Switches back to the measure tab, where the member button that opens the drawer lives.
        main.findViewById(R.id.tab_bottom_measure_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberOtherThanTheMainOneIsDeleted() {
        User bob = bob();
        open();
        deleteCurrentMember();

        assertEquals(null, DBHelper.getInstance().findUserId(bob.getSubUserId()));
        // Once Bob is deleted, the current member falls back to the main member.
        assertEquals(subUserId, zalvotia.net.modulebloodglucose.Utils.SPGlucose.getInstance().getSubUserId());
        assertFalse(membersOnServer().contains("Bob"));
    }

    @Test
    public void theDrawerShowsTheCurrentMembersOnce() {
        // The drawer is opened once while Bob exists, then Bob is deleted and Cat added, so a
        // drawer that kept old rows or added rows twice would fail the list below.
        bob();
        open();
        openMenu();
        deleteCurrentMember();
        addFromTheMenu("Cat");

        // every row the drawer shows, top to bottom
        List<String> rows = new java.util.ArrayList<>();
        // The predicate always returns false, so the walk visits every view and records each
        // TextView's text in order.
        find(openMenu(), v -> {
            if (v instanceof TextView) {
                rows.add(((TextView) v).getText().toString());
            }
            return false;
        });
        // The expected rows are the main member, Cat and the add-member label, each once, with Bob
        // gone.
        assertEquals(java.util.Arrays.asList(DBHelper.getInstance().findUserMain().getNickname(), "Cat",
                main.getString(com.normevik.modulebase.R.string.modulebase_menu_add_user)), rows);
    }

    @Test
    public void theDeviceRowOfTheSettingsOpensTheMetersPage() {
        StandInDevice meter = open();
        main.findViewById(R.id.tab_bottom_personal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings row opens the device page, which shows the device name and the meter's MAC.
        main.findViewById(R.id.me_setting_ll).performClick();
        OtherAcitvity page = next(OtherAcitvity.class);
        assertEquals("Glucose", ((TextView) page.findViewById(R.id.tv_device)).getText().toString());
        assertEquals(meter.getMac(), ((TextView) page.findViewById(R.id.tv_iem)).getText().toString());
    }

    @Test
    public void settingsPinADesktopShortcutToTheMeter() {
        open();
        main.findViewById(R.id.tab_bottom_personal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pinning the shortcut also shows the DesktopShortcutDialogFragment.
        main.findViewById(R.id.me_hsh_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The shortcut's id is the device id as a string, and its intent carries the meter's cid
        // 28 as deviceCid.
        assertEquals(String.valueOf(DEVICE_ID), pinned.get(0).getId());
        assertEquals(28, pinned.get(0).getIntent().getIntExtra("deviceCid", 0));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DesktopShortcutDialogFragment").isAdded());
    }
}
