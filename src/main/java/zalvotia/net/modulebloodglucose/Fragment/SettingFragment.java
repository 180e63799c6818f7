/*
 * Drives the blood-glucose settings screen. It shows the current sub-user's name and avatar, and
 * links to profile editing, settings, a desktop shortcut and the Google Fit health-data screen.
 * findView wires the clicks and shows or hides the Google Fit row from an SPThird flag. initData
 * then loads the bound device from the saved device id, draws the user, and passes the device's
 * type, vid and pid to CustomizeLayoutUtils. The displayed user is found lazily: setmUser may
 * supply it, otherwise refreshUser falls back to the saved sub-user and then the main user.
 */
package zalvotia.net.modulebloodglucose.Fragment;

import zalvotia.net.modulebloodglucose.Activity.BloodGlucoseMainActivity;
import zalvotia.net.modulebloodglucose.Activity.OtherAcitvity;
import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.DesktopShortcutDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import java.util.Iterator;
import java.util.Map;

public class SettingFragment extends BaseFragment {
    /**
     * User shown in the header. While it is null, refreshUser looks it up from the database.
     */
    private User mUser;
    private LinearLayoutCompat me_setting_ll;
    private TextView me_hsh_tv;
    private TextView me_name_tv;
    private ConstraintLayout cons_google_fit;
    private Switch sw_google_fit;
    /**
     * Device bound under the id saved in SPGlucose. It can be null when nothing is bound, so both
     * initData and showShorCutDialog try to load it.
     */
    private Device mDevice;
    private RoundBgTextView roundBgTextView;

    public SettingFragment() {
        LayoutId = R.layout.blood_glucosr_fragment_setting;
    }

    @Override
    protected void findView(View view) {
        roundBgTextView = view.findViewById(R.id.roundBgTextView);
        me_setting_ll = view.findViewById(R.id.me_setting_ll);
        me_hsh_tv = view.findViewById(R.id.me_hsh_tv);
        me_name_tv = view.findViewById(R.id.me_name_tv);
        cons_google_fit = view.findViewById(R.id.cons_google_fit);
        sw_google_fit = view.findViewById(R.id.sw_google_fit);
        // The info row is not kept as a field because only its click is needed.
        view.findViewById(R.id.me_info_tv).setOnClickListener(this);
        me_hsh_tv.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);
        cons_google_fit.setOnClickListener(this);
        // The flag is read once, when the views are bound, and not again on resume.
        if (SPThird.getInstance().isShowGoogleFit()) {
            cons_google_fit.setVisibility(View.VISIBLE);
        } else {
            cons_google_fit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Loaded before refreshUser and the layout setup, which both run in this same call.
        mDevice = DBHelper.getInstance().findDevice(SPGlucose.getInstance().getDeviceeId());
        refreshUser();
        // The type, vid and pid are unboxed with intValue, so the customized layout is set up only
        // when a device record exists.
        if (mDevice != null) {
            new CustomizeLayoutUtils().init(view, null, SP.getInstance().getAppUserId(),
                    SP.getInstance().getToken(), mDevice.getType().intValue(), mDevice.getVid().intValue(),
                    mDevice.getPid().intValue());
        }

    }

    @Override
    protected void OnclickEvent(int v) {
        // Click ids come from the listeners registered in findView.
        if (v == R.id.me_hsh_tv) {
            showShorCutDialog();
        } else if (v == R.id.me_info_tv) {
            startActivity(3, null);
        } else if (v == R.id.me_setting_ll) {
            startActivity(4, null);
        } else if (v == R.id.cons_google_fit) {
            openGoogleFit();
        }
    }

    /**
     * Opens OtherAcitvity with a screen type (3 = user info, 4 = settings in this fragment), plus
     * optional integer extras. Request code SETTING_TO_OTHER is what onActivityResult checks for.
     */
    private void startActivity(int type, Map<String, Integer> values) {
        Intent intent = new Intent(getContext(), OtherAcitvity.class);
        intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, type);
        if (values != null) {
            // Each map entry is copied into the intent under its own key, next to the screen type.
            Iterator<String> it = values.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Integer value = values.get(key);
                intent.putExtra(key, values.get(key));
            }
        }
        // This request code is how onActivityResult tells this return apart from others.
        startActivityForResult(intent, BaseConfig.SETTING_TO_OTHER);
    }


    @Override
    public void chageTheme(int color) {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * A null roundBgTextView means the views are not bound yet. In that case the user is only
     * stored, and refreshUser picks it up when initData runs.
     */
    public void setmUser(User mUser) {
        this.mUser = mUser;
        if (roundBgTextView != null) {
            refreshUser();
        }
    }

    /**
     * Lookup order: the cached user, then the sub-user id saved in SPGlucose, then the main user.
     * For example, after a sub-user is deleted the id no longer matches, so the main user is
     * shown.
     */
    private void refreshUser() {
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        }
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        me_name_tv.setText(mUser.getNickname());
        // The avatar is drawn at size 80 from photo, sex and age. If age parsing or drawing
        // throws, the error is only logged and the name set above stays.
        try {
            AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 80,
                    mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a home-screen shortcut that opens BloodGlucoseMainActivity for the current device.
     * With no device found, it returns before any shortcut or dialog.
     */
    private void showShorCutDialog() {

        if (mDevice == null) {
            mDevice = DBHelper.getInstance().findDevice(SPGlucose.getInstance().getDeviceeId());
        }
        if (mDevice == null) {
            return;
        }
        // With no icon URL, the shortcut uses the bundled glucose drawable.
        if (TextUtils.isEmpty(mDevice.getIconUrl())) {
            //没有icon地址
            AppStart.createShortCut(getActivity(), BloodGlucoseMainActivity.class,
                    mDevice.getDeviceId(), mDevice.getType().intValue(),
                    R.drawable.bloodsugar_binding_ic,
                    mDevice.getDeviceName());

        } else {
            // The icon is downloaded asynchronously, so the shortcut is created inside the
            // callback. It uses the bitmap when one arrives and a fallback drawable when the
            // result is null.
            GlideShowImgUtil.downloadImg(getContext(), mDevice.getIconUrl(), new GlideShowImgUtil.onDownImgCallback() {
                @Override
                public void success(Object result) {
                    if (result != null) {
                        //存在
                        AppStart.createShortCut(getActivity(), BloodGlucoseMainActivity.class,
                                mDevice.getDeviceId(), mDevice.getType().intValue(),
                                (Bitmap) result,
                                mDevice.getDeviceName());
                    } else {
                        AppStart.createShortCut(getActivity(), BloodGlucoseMainActivity.class,
                                mDevice.getDeviceId(), mDevice.getType().intValue(),
                                R.drawable.eight_electrode_measurement_bind_device,
                                mDevice.getDeviceName());
                    }
                }
            });
        }

        // The dialog opens right after the request starts, without waiting for the download
        // callback.
        DesktopShortcutDialogFragment.newInstance().show(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 3 and 5 from OtherAcitvity trigger a reload. Every other result is
        // ignored.
        if (requestCode == BaseConfig.SETTING_TO_OTHER) {
            if (resultCode == 3 || resultCode == 5) {
                // Clearing the cache forces refreshUser to read the user back from the database
                // instead of reusing the stale object.
                mUser = null;
                refreshUser();
                if (toRefreshActivity != null) {
                    // Tells the host activity, with code 3, that the user data changed.
                    toRefreshActivity.refreshfromFragment(3, null, null);
                }
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the switch reflects anything changed in HealthKitActivity,
        // which is started without a result.
        refreshThird();
    }

    /**
     * 刷新第三方信息
     */
    private void refreshThird() {
        // The Google Fit state is stored per pair of sub-user id and device id.
        boolean iscb = SPThird.getInstance().IsOpenHealthkit(SPGlucose.getInstance().getSubUserId(), SPGlucose.getInstance().getDeviceeId());
        sw_google_fit.setChecked(iscb);
    }

    /**
     * 打开谷歌fit
     */
    private void openGoogleFit() {
        Intent intent = new Intent(getContext(), HealthKitActivity.class);
        // HealthKitActivity gets the current on/off state, its message texts, and the same device
        // and sub-user keys used to store that state.
        intent.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(SPGlucose.getInstance().getSubUserId(), SPGlucose.getInstance().getDeviceeId()));
        intent.putExtra("error_tip", getString(R.string.share_google_fit_err));
        intent.putExtra("describe", getString(R.string.share_google_fit_describe));
        intent.putExtra("deviceid", SPGlucose.getInstance().getDeviceeId());
        intent.putExtra("subiD", SPGlucose.getInstance().getSubUserId());
        startActivity(intent);
    }

}
