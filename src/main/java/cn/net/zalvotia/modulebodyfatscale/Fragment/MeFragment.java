/*
 * Builds the "me" tab of the body-fat scale screens. It shows the current sub-user's avatar,
 * nickname and weight goal, with rows that each open MeActivity with a ConfigUtil code, plus a
 * desktop-shortcut action. The constructor flag turns on a Wi-Fi configuration row. In that mode
 * the Wi-Fi icon is tinted, MeActivity receives the flag, and the shortcut launches
 * BodyFatMainWifiBleActivity instead of BodyFatMainActivity. User info is read from the database
 * again on every onStart, and the loaded user is also handed to toRefreshActivity. Theme colors
 * come from ThemeManager, and an enabled custom palette overrides the text and header colors.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Bean.ThemeBean;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity;
import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.DesktopShortcutDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

public class MeFragment extends BaseFragment implements BaseModel {

    /**
     * Theme color read when the view is bound, and used for the first icon tint.
     */
    private int color_2;
    private TextView me_info_view;
    private LinearLayoutCompat me_themes_ll;
    private LinearLayoutCompat me_setting_ll;
    private LinearLayoutCompat me_mr_ll;
    private ImageView me_setting_iv;
    private TextView me_hsh_tv;

    private ImageView me_themes_iv;
    private ImageView me_mr_iv;
    /**
     * Set by the host screen and invoked only when the Wi-Fi row is tapped.
     */
    private OnItemOnClickListener onItemOnClickListener;

    private ImageView me_wifi_iv;

    /**
     * Chosen once in the constructor. It decides whether the Wi-Fi views exist, the MeActivity
     * extra, and the shortcut target.
     */
    private boolean iswifi_ble = false;
    private ConstraintLayout me_wifi_ll;
    private TextView me_wifi_name;
    private String wifiname;
    private RoundBgTextView roundBgTextView;
    private TextView me_name_tv;
    private TextView me_goal_tv;
    private ImageView imgGoal;

    @Override
    public void chageTheme(int color) {
        // A theme change only recolors the views; user text is not reloaded.
        chageIconColor(color);
    }

    public interface OnItemOnClickListener {
        void onItemClick();
    }

    private boolean bleIsClose = false;

    public MeFragment() {
        LayoutId = R.layout.fragment_me_body;
    }

    /**
     * wifi蓝牙页面使用
     */
    public MeFragment(boolean iswifi) {
        // Same layout as the default constructor, with the Wi-Fi row enabled.
        LayoutId = R.layout.fragment_me_body;
        this.iswifi_ble = iswifi;
    }

    @Override
    protected void findView(View view) {
        color_2 = ThemeManager.getInstance().getThemeColor(getContext());
        me_info_view = view.findViewById(R.id.me_info_tv);

        roundBgTextView = view.findViewById(R.id.roundBgTextView);
        me_name_tv = view.findViewById(R.id.me_name_tv);
        me_goal_tv = view.findViewById(R.id.me_goal_tv);

        me_themes_ll = view.findViewById(R.id.me_themes_ll);
        me_setting_ll = view.findViewById(R.id.me_setting_ll);
        me_mr_ll = view.findViewById(R.id.me_mr_ll);
        me_setting_iv = view.findViewById(R.id.me_setting_iv);
        me_hsh_tv = view.findViewById(R.id.me_hsh_tv);

        me_setting_iv = (ImageView) view.findViewById(R.id.me_setting_iv);
        me_themes_iv = (ImageView) view.findViewById(R.id.me_themes_iv);
        me_mr_iv = (ImageView) view.findViewById(R.id.me_mr_iv);
        me_wifi_iv = (ImageView) view.findViewById(R.id.me_wifi_iv);
        imgGoal = (ImageView) view.findViewById(R.id.imageView);

        me_themes_ll.setOnClickListener(this);
        me_mr_ll.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);
        me_info_view.setOnClickListener(this);
        me_hsh_tv.setOnClickListener(this);



        // The Wi-Fi views are looked up only in this mode. Otherwise me_wifi_ll and me_wifi_name
        // stay null.
        if (iswifi_ble) {
            wifiname = SPbodyfat.getInstance().getWifiName();
            me_wifi_ll = view.findViewById(R.id.me_wifi_ll);
            me_wifi_name = view.findViewById(R.id.me_wifi_name);
            me_wifi_ll.setVisibility(View.VISIBLE);
            me_wifi_ll.setOnClickListener(this);
            // Shows the name stored in SPbodyfat until refreWifiName is called with a new one.
            refreWifiName(wifiname);
        }

        chageIconColor(color_2);

    }

    @Override
    protected void initData() {
        // The device is cached in a field, and this lookup by stored id runs only while the field
        // is null.
        if (device == null) {
            device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        }
        // Without a device, the customized layout is not set up.
        if (device == null) {
            return;
        }
        CustomizeLayoutUtils utils = new CustomizeLayoutUtils();
        // Passes the inflated root, the app user id, the token and the device type, vid and pid.
        utils.init(view, null,
                SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(),
                device.getType(), device.getVid(), device.getPid());
    }

    @Override
    public void showData(int type, Object data) {

    }

    @Override
    protected void OnclickEvent(int id) {
        // Only one screen opens per tap. The Wi-Fi row is checked in a separate if below.
        if (R.id.me_info_tv == id) {
            //个人信息
            OpenActivity(ConfigUtil.USERINFO);
        } else if (R.id.me_setting_ll == id) {
            //设置
            OpenActivity(ConfigUtil.SEETING);
        } else if (R.id.me_themes_ll == id) {
            //主题
            OpenActivity(ConfigUtil.THEME);
        } else if (R.id.me_mr_ll == id) {
            OpenActivity(ConfigUtil.AlarnClock);
        } else if (R.id.me_hsh_tv == id) {
            showShorCutDialog();

        }
        // The tap is ignored if no listener was registered.
        if (R.id.me_wifi_ll == id) {
            //配网
            if (onItemOnClickListener != null) {
                onItemOnClickListener.onItemClick();
            }
        }

    }

    /**
     * 跳转页面
     *
     */
    private void OpenActivity(int AcToSFg) {
        // AcToSFg tells MeActivity which screen to show, and IS_WIFIBLE passes the mode on.
        Intent startIntent = new Intent(getActivity(), MeActivity.class);
        startIntent.putExtra("AcToSFg", AcToSFg);
        startIntent.putExtra("IS_WIFIBLE", iswifi_ble);
        startActivity(startIntent);
    }

    @Override
    public void downDataSuccess() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so edits made in MeActivity show up when the user returns.
        refreUserInfo();
    }

    private void chageIconColor(int color) {

        // A null bean falls back to the default white text palette.
        ThemeBean bean = ThemeManager.getInstance().getThemeBean(getContext());

        int color1;
        if (bean != null && bean.isUseCustomInfo()) {
            color1 = bean.getCustomTextColor();
            // In the custom palette, the goal text and goal icon use the second text color and the
            // name uses the main text color.
            int color2 = bean.getCustomSecondTextColor();
            me_info_view.setBackgroundColor(bean.getBackgroundColor());
            me_goal_tv.setTextColor(color2);
            me_name_tv.setTextColor(color1);
            DrawableCompat.setTint(imgGoal.getDrawable(), color2);
        } else {
            color1 = ContextCompat.getColor(getContext(), R.color.public_white);
            me_info_view.setBackgroundColor(color);
            me_goal_tv.setTextColor(color1);
            me_name_tv.setTextColor(color1);
            DrawableCompat.setTint(imgGoal.getDrawable(), color1);
        }

        // Row icons always use the passed theme color, even when the custom palette is active.
        me_setting_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_setting_device, color));
        me_themes_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_themes, color));
        me_mr_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_reminder, color));
        // me_wifi_iv is tinted only in Wi-Fi mode.
        if (iswifi_ble) {
            me_wifi_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.wifi_scale_wifi_configure_ic, color));
        }

    }

    public void refreWifiName(String wifiname) {
        // The view is null outside Wi-Fi mode or before findView, and then the call does nothing.
        if (me_wifi_name != null) {
            me_wifi_name.setText(wifiname);
        }
    }

    public void refreUserInfo() {
        // The shown user is the data sub-user whose id is stored in SPbodyfat.
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        if (user != null && me_name_tv != null) {
            try {
                // Avatar errors are printed and ignored, so the name and goal are still filled in.
                AvatarUtils.showAvatar(getContext(), roundBgTextView, 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            me_name_tv.setText(user.getNickname());
            // If either the goal or its unit is null or empty, "not set" is shown instead of a
            // value.
            if (user.getWieghtGoal() == null || user.getWeightGoalUnit() == null || user.getWieghtGoal().isEmpty() || user.getWeightGoalUnit().isEmpty()) {
                me_goal_tv.setText(getResources().getString(R.string.body_fat_scale_not_set));
            } else {
                // A unit with a double-quote character is set to "0" on the loaded user object
                // before parsing. For example, a unit of "\"1\"" is shown as unit 0.
                if (user.getWeightGoalUnit() == null || user.getWeightGoalUnit().contains("\"")) {
                    user.setWeightGoalUnit("0");
                }
                // Any other non-numeric unit makes Integer.parseInt throw NumberFormatException,
                // which is not caught here.
                me_goal_tv.setText(user.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(user.getWeightGoalUnit())));
            }

        }
        // The listener is told even when no user was found, and then it receives null.
        if (toRefreshActivity != null) {
            toRefreshActivity.refreshfromFragment(ConfigUtil.RefreUser, this, user);
        }

    }

    private Device device;

    /**
     * 创建快捷方式
     */
    private void createShortCut() {
        // Reads the device again, replacing the cached one, so the shortcut uses the current
        // device id.
        device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        if (device == null) {
            return;
        }
        // With no icon URL, the bundled scale icon is used right away.
        if (device.getIconUrl() == null || device.getIconUrl().isEmpty()) {
            if (iswifi_ble) {
                AppStart.createShortCut(getActivity(), BodyFatMainWifiBleActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
            } else {
                AppStart.createShortCut(getActivity(), BodyFatMainActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());

            }
        } else {
            // The icon is downloaded asynchronously. The shortcut is made in the success callback,
            // with the bundled icon as fallback when the result is null.
            GlideShowImgUtil.downloadImg(getContext(), device.getIconUrl(), new GlideShowImgUtil.onDownImgCallback() {
                @Override
                public void success(Object o) {
                    if (o != null) {
                        if (iswifi_ble) {
                            AppStart.createShortCut(getActivity(), BodyFatMainWifiBleActivity.class, device.getDeviceId(), device.getType(), (Bitmap) o, device.getDeviceName());
                        } else {
                            AppStart.createShortCut(getActivity(), BodyFatMainActivity.class, device.getDeviceId(), device.getType(), (Bitmap) o, device.getDeviceName());

                        }
                    } else {
                        if (iswifi_ble) {
                            AppStart.createShortCut(getActivity(), BodyFatMainWifiBleActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
                        } else {
                            AppStart.createShortCut(getActivity(), BodyFatMainActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());

                        }
                    }

                }
            });

        }

    }

    /**
     * 显示桌面快捷Dialog
     */
    public void showShorCutDialog() {
        createShortCut();
        // The dialog is shown right after createShortCut starts. With an icon URL, the shortcut
        // may only be created after the dialog appears.
        DesktopShortcutDialogFragment dialogFragment = DesktopShortcutDialogFragment.newInstance();
        dialogFragment.show(getFragmentManager());
    }

    /**
     * 底部注册点击监听
     */
    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        // The listener is stored here and called from OnclickEvent for me_wifi_ll.
        this.onItemOnClickListener = onItemOnClickListener;
    }


}
