/*
 * Hosts the eight-electrode scale's tabs and drives its Bluetooth link. onCreate loads the device
 * by id, finishing when there is none, picks the current family member and shows the weighing tab.
 * Once the base class reports the service is up, the screen scans for the device's MAC, connects,
 * and binds the scale's data callbacks. During a weighing the first weight frame opens a new
 * record, later frames fill it in, and the end state hands the finished record to the weighing
 * page and clears it for the next weighing. The pages ask for changes through refreshfromFragment
 * with a type code.
 */
package zalvotia.net.eightscale.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleBaseActivity;

import java.util.List;
import java.util.Locale;

import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.EightBodyFatBean;
import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.Fragment.EightSettingFragment;
import zalvotia.net.eightscale.Fragment.HistoryFragment;
import zalvotia.net.eightscale.Fragment.MainFragment;
import zalvotia.net.eightscale.Interface.ToRefreshActivity;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatAnalyzeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatCodeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatFatAnalyzeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatMuscleAnalyzeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatObesityFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatOtherFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatTypeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportUserInfoFragment;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.ble.EightBodyFatBleDeviceData;

/**
 * The eight-electrode scale's home (cid 19 and 50), opened by the shell with device_id: tabs for
 * weighing (MainFragment), history (HistoryFragment), the report of the latest record (the eight
 * report pages) and settings (EightSettingFragment). It connects to the device and gathers one
 * weighing from the scale's frames (weight, segment impedances, heart rate, the scale's own body
 * values) into an EightBodyFatBean, handed to MainFragment when the scale reports the end (0x0F).
 */
public class EightBodyFatScaleMainActivity extends BleBaseActivity implements OnCallbackBle,
        EightBodyFatBleDeviceData.EightBodyFatCallback, ToRefreshActivity, View.OnClickListener {
    /**
     * The app-side algorithm for impedances the scale did not work out itself (AlgorithmsUnit:
     * anything but 32 is the Holtek library).
     */
    private static final int APP_ALGORITHM = 1;
    /**
     * Timeout handed to every startScanBle call here, on the first connect and after each
     * disconnect.
     */
    private static final long SCAN_TIME_OUT = 30_000;

    private Device mDevice;
    private User mUser;
    private MainFragment mainFragment;
    private HistoryFragment historyFragment;
    private EightSettingFragment settingFragment;
    /**
     * The fragment now in eight_content, hidden before another is shown there; the report tab
     * never becomes it.
     */
    private Fragment shown;
    private LinearLayout reportLayout;
    private TextView[] tabs;
    /**
     * The weighing in progress; null between weighings, and every frame handler except onWeight
     * drops its data while it is null.
     */
    private EightBodyFatBean bean;
    /**
     * Set when any of the scale's own body-value frames arrives during the current weighing, reset
     * when a new weighing opens.
     */
    private boolean mcuBodyFat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_main);
        long deviceId = getIntent().getLongExtra("device_id", 0);
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        // The device's MAC drives the scan and connect, so without a stored device the screen
        // closes at once.
        if (mDevice == null) {
            finish();
            return;
        }
        if (mDevice.getUnit1() == null) {
            // a just-bound device has no unit yet: the pages read it, so it gets kg first
            mDevice.setUnit1(0);//设置默认单位
            DBHelper.getInstance().updateDevice(mDevice);
        }
        // Compared before the new id is saved, so ISCHANGEDEVICE is true only when this device
        // differs from the one saved last time.
        BaseConfig.ISCHANGEDEVICE = SPEightbodyfat.getInstance().getDeviceId() != deviceId;
        SPEightbodyfat.getInstance().saveDeviceId(deviceId);
        // Falls back to the main user when the saved sub-user is not found and saves that choice;
        // mUser can still stay null.
        mUser = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
            if (mUser != null) {
                SPEightbodyfat.getInstance().saveCurrenSubUserId(mUser.getSubUserId());
            }
        }
        reportLayout = findViewById(R.id.eight_report_ll);
        tabs = new TextView[]{findViewById(R.id.eight_tab_measure), findViewById(R.id.eight_tab_history),
                findViewById(R.id.eight_tab_report), findViewById(R.id.eight_tab_setting)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        mainFragment = new MainFragment();
        historyFragment = new HistoryFragment();
        settingFragment = new EightSettingFragment();
        // Each page gets this activity as its ToRefreshActivity, so its requests come back through
        // refreshfromFragment.
        for (BaseFragment f : new BaseFragment[]{mainFragment, historyFragment, settingFragment}) {
            f.setToRefreshActivity(this);
        }
        mainFragment.setConnectStatus(getString(R.string.eight_body_fat_scale_connecting), true, null);
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Every tab that is v gets shown; the tabs are distinct views, so at most one matches.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * 0 weighing, 1 history, 2 report, 3 settings.
     */
    private void showTab(int which) {
        int color = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == which ? color : getResources().getColor(R.color.eight_tab_off));
        }
        // The report has its own scroll view, while the other three tabs share eight_content.
        findViewById(R.id.eight_report_sv).setVisibility(which == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.eight_content).setVisibility(which == 2 ? View.GONE : View.VISIBLE);
        // The report returns before the fragment swap, so shown keeps the last page, which is
        // still hidden or shown correctly when a later tab replaces it.
        if (which == 2) {
            showReport();
            return;
        }
        Fragment target = which == 0 ? mainFragment : which == 1 ? historyFragment : settingFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            ft.hide(shown);
        }
        // Pages are added once and afterwards only hidden and shown, so each keeps its state
        // across tab switches.
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.eight_content, target);
        }
        // commitNow applies the change at once, so shown matches the screen when the method
        // returns.
        ft.commitNow();
        shown = target;
    }

    /**
     * The report pages of the record the weighing page shows, one under another.
     */
    private void showReport() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every fragment outside eight_content is removed, which drops the report pages of the
        // previous visit before new ones are made.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getId() != R.id.eight_content) {
                ft.remove(f);
            }
        }
        reportLayout.removeAllViews();
        BaseFragment[] pages = {new ReportUserInfoFragment(), new ReportBodyFatObesityFragment(),
                new ReportBodyFatAnalyzeFragment(), new ReportBodyFatFatAnalyzeFragment(),
                new ReportBodyFatMuscleAnalyzeFragment(), new ReportBodyFatTypeFragment(),
                new ReportBodyFatOtherFragment(), new ReportBodyFatCodeFragment()};
        for (BaseFragment page : pages) {
            android.widget.FrameLayout box = new android.widget.FrameLayout(this);
            // Each page gets its own container with a generated id, because the transaction adds a
            // fragment by container id.
            box.setId(View.generateViewId());
            reportLayout.addView(box);
            // All pages get the same record, the one the weighing page last showed, and the
            // current user.
            page.setReportData(mainFragment.getReportEightBodyFatRecord(), mUser);
            ft.add(box.getId(), page);
        }
        ft.commitNow();
    }

    // ---- the link ----

    @Override
    public void onServiceSuccess() {
        // Link events of the service come back to this activity until unbindServices clears the
        // callback.
        mBluetoothService.setOnCallback(this);
        startScanBle(SCAN_TIME_OUT);
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.disconnect(mDevice.getMac());
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Scanning stops at the first advert whose MAC matches the bound device, ignoring case,
        // and a connect follows.
        if (bleValueBean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            stopScanBle();
            mBluetoothService.connectDevice(bleValueBean.getMac());
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (!mac.equalsIgnoreCase(mDevice.getMac())) {
            return;
        }
        // The data object is created anew on each discovery, so after a reconnect the callback has
        // to be set again, which the next line does.
        EightBodyFatBleDeviceData.init(mBluetoothService.getBleDevice(mac));
        EightBodyFatBleDeviceData.getInstance().setEightBodyFatCallback(this);
        mainFragment.setConnectedView();
        mainFragment.setConnectStatus(getString(R.string.eight_body_fat_scale_connected), false, null);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            mainFragment.setDisConnectedView();
            mainFragment.setConnectStatus(getString(R.string.eight_body_fat_scale_connecting), true, null);
            // A drop of the bound device starts a fresh scan, so the screen keeps reconnecting
            // while it is open.
            startScanBle(SCAN_TIME_OUT);
        }
    }

    // ---- one weighing ----

    @Override
    public void onState(int MsgID, int data, int step) {
        // Ignored when no weighing is open, such as a repeated end state. Arithmetic is 0, meaning
        // the scale's own values are kept, when any body-value frame came or getAdcRightBody
        // returns 0; otherwise it is APP_ALGORITHM.
        if (MsgID == 0x0F && bean != null) {
            // the scale is done: body values come from the app unless the scale sent its own
            bean.setArithmetic(mcuBodyFat || bean.getAdcRightBody() == 0 ? 0 : APP_ALGORITHM);
            mainFragment.stopTestAnima();
            mainFragment.setConnectStatus(getString(R.string.eight_body_fat_scale_measured), false, null);
            // The field is cleared before FinishTest, so a weight frame arriving after this opens
            // a new record instead of changing the finished one.
            EightBodyFatBean finished = bean;
            bean = null;
            mainFragment.FinishTest(finished);
        }
    }

    @Override
    public void onWeight(int status, float weight, int unit, int decimal) {
        // Only a weight frame opens a weighing; heart rate, impedance and body values arriving
        // before it are dropped.
        if (bean == null) {
            bean = new EightBodyFatBean();
            mcuBodyFat = false;
            mainFragment.startTestAnima();
            mainFragment.setConnectStatus(getString(R.string.eight_body_fat_scale_measuring), true, null);
        }
        // The weight is shown with as many decimals as the scale reports, in US format so the
        // separator is always a point: 65.4 with decimal 1 gives "65.4", and a negative decimal
        // counts as 0.
        String shown = String.format(Locale.US, "%." + Math.max(decimal, 0) + "f", weight);
        bean.setWeight(shown);
        bean.setWeightUnit(unit);
        bean.setWeightPoint(decimal);
        mainFragment.showWeight(shown, unit);
    }

    @Override
    public void onHeartRate(int data) {
        if (bean != null) {
            bean.setHeartRate(data);
        }
    }

    @Override
    public void onTEMP(int channel, float temp, int unit, int decimal) {
    }

    @Override
    public void onimpedance(int adc, int firliecount, int frequency) {
        if (bean != null) {
            bean.setAdc(firliecount, adc);
        }
    }

    @Override
    public void requestUserInfo() {
        // Answered only when a user is chosen and the data object exists; otherwise the scale's
        // request gets no reply.
        if (mUser != null && EightBodyFatBleDeviceData.getInstance() != null) {
            EightBodyFatBleDeviceData.getInstance().setUserInfo(mUser);
        }
    }

    @Override
    public void onVersion(String ver) {
    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> supportUnit) {
    }

    @Override
    public void onBodyFat1(float waterrate, float proteinrate, float mineralsrate, float mineralsratio, float visceralfat) {
        if (bean != null) {
            mcuBodyFat = true;
            bean.setVwc(waterrate);
            bean.setPp(proteinrate);
            bean.setUvi(visceralfat);
        }
    }

    @Override
    public void onBodyFat2(float bodyfatrate, float muscleperc, float musclewigth, float bone, float boneweight) {
        if (bean != null) {
            mcuBodyFat = true;
            bean.setBfr(bodyfatrate);
            bean.setRom(muscleperc);
            bean.setMuscleMassKg(musclewigth);
            bean.setBm(String.valueOf(boneweight));
            // Fat mass is the weight in kg times the body-fat rate over 100, e.g. 70 kg at 25
            // gives 17.5 kg; UnitUtil.getKg converts the weight and unit that onWeight stored, and
            // onWeight always runs before bean exists.
            float weightKg = zalvotia.net.eightscale.Utils.UnitUtil.getKg(bean.getWeight(), bean.getWeightUnit());
            bean.setFatMassKg(weightKg * bodyfatrate / 100);
        }
    }

    @Override
    public void onBodyFat3(float caloric, float skeletonrate, float skeletonweight, float protein, float fitindex) {
        if (bean != null) {
            mcuBodyFat = true;
            bean.setBmr(caloric);
        }
    }

    @Override
    public void onBodyFat4(int mineralsratio, float musclecontrol, int bodytype, float bodyage, int bmilevel, int wearable) {
        if (bean != null) {
            mcuBodyFat = true;
            // The int cast drops the fraction of the body age, so 31.8 becomes 31.
            bean.setBodyAge((int) bodyage);
        }
    }

    // ---- requests of the pages ----

    @Override
    public void refreshfromFragment(int type, Fragment fragment, Object extra) {
        // Type codes sent by the pages: 1 settings changed, 2 device removed, 8 user given or to
        // be chosen, 9 records changed; any other code is ignored.
        switch (type) {
            case 1:
                // goal, settings or theme changed
                mUser = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
                applyUser();
                int color = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
                mainFragment.chageTheme(color);
                // The history page is only touched once it is added, which happens the first time
                // its tab is opened.
                if (historyFragment.isAdded()) {
                    historyFragment.chageTheme(color);
                }
                settingFragment.chageTheme(color);
                for (TextView tab : tabs) { // the selected tab's word (showTab leaves the others in eight_tab_off)
                    if (tab.getCurrentTextColor() != getResources().getColor(R.color.eight_tab_off)) tab.setTextColor(color);
                }
                break;
            case 2:
                // the device was removed
                finish();
                break;
            case 8:
                if (extra instanceof User) {
                    mUser = (User) extra;
                    applyUser();
                } else {
                    chooseUser();
                }
                break;
            case 9:
                if (historyFragment.isAdded()) {
                    historyFragment.refresh();
                }
                // The weighing page reloads its last two records unless it sent the request
                // itself.
                if (fragment != mainFragment) {
                    mainFragment.getTwoHistoryRecord();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The family member being weighed, picked from the family.
     */
    private void chooseUser() {
        // Names are listed in the order findUser returns, so the dialog's which indexes users
        // directly.
        final List<User> users = DBHelper.getInstance().findUser();
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).getNickname();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            mUser = users.get(which);
            applyUser();
        }).show();
    }

    private void applyUser() {
        if (mUser == null) {
            return;
        }
        // Saves the sub-user id first so later reads of the current user agree, then hands the
        // user to the weighing and settings pages and reloads their records.
        SPEightbodyfat.getInstance().saveCurrenSubUserId(mUser.getSubUserId());
        mainFragment.setmUser(mUser);
        mainFragment.getTwoHistoryRecord();
        settingFragment.setUser(mUser);
        if (historyFragment.isAdded()) {
            historyFragment.refresh();
        }
    }
}
