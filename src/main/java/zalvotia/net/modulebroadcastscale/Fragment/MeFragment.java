/*
 * Renders the user's "me" page: avatar, nickname, weight goal, menu rows that open MeActivity on a
 * section code, a desktop-shortcut action, and an optional Wi-Fi row for Wi-Fi/BLE devices.
 * findView binds the views and tints the icons with the theme colour, and initData customises the
 * layout once from the stored device. Each onStart reads the current sub-user from the database,
 * fills the header and passes the user to toRefreshActivity. Taps on the Wi-Fi row go only to the
 * host's OnItemOnClickListener.
 */
package zalvotia.net.modulebroadcastscale.Fragment;

import zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity;
import zalvotia.net.modulebroadcastscale.Activity.MeActivity;
import zalvotia.net.modulebroadcastscale.Bean.BroadcastThemeBean;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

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

/**
 * 我的fragment
 */
public class MeFragment extends BaseFragment implements BaseModel {

    private Device device;
    private RoundBgTextView roundBgTextView;
    private TextView me_name_tv;
    private TextView me_goal_tv;
    private LinearLayoutCompat me_themes_ll;
    private LinearLayoutCompat me_setting_ll;
    private LinearLayoutCompat me_mr_ll;
    private ImageView me_setting_iv;
    private ImageView me_themes_iv;
    private ImageView me_mr_iv;
    private ImageView me_wifi_iv;
    private TextView me_hsh_tv;
    /**
     * Theme colour read while binding views and used to tint the row icons.
     */
    private int color_2;
    private TextView me_info_view;
    private ImageView imgGoal;
    private ConstraintLayout me_wifi_ll;
    private TextView me_wifi_name;
    /**
     * Host callback for the Wi-Fi row; while it is null, taps on that row do nothing.
     */
    private OnItemOnClickListener onItemOnClickListener;
    private String wifiname;
    /**
     * Set only by the second constructor. It decides whether the Wi-Fi row is bound and tinted,
     * and it is passed on to MeActivity.
     */
    private boolean iswifi_ble = false;//是wifi_ble设备

    public MeFragment() {
        LayoutId = R.layout.fragment_bodyfat_broad_me;
    }

    public MeFragment(boolean iswifi_ble) {
        LayoutId = R.layout.fragment_bodyfat_broad_me;
        this.iswifi_ble = iswifi_ble;
    }

    @Override
    protected void findView(View view) {
        //个人信息
        color_2 = BroadCastThemeManager.getInstance().getThemeColor(getContext());
        me_info_view = view.findViewById(R.id.me_info_tv);
        roundBgTextView = view.findViewById(R.id.roundBgTextView);
        me_name_tv = view.findViewById(R.id.me_name_tv);
        me_goal_tv = view.findViewById(R.id.me_goal_tv);
        //我的主题
        me_themes_ll = view.findViewById(R.id.me_themes_ll);
        //设置
        me_setting_ll = view.findViewById(R.id.me_setting_ll);
        //提醒
        me_mr_ll = view.findViewById(R.id.me_mr_ll);
        //设置图标
        me_setting_iv = view.findViewById(R.id.me_setting_iv);
        //创建桌面快捷方式
        me_hsh_tv = view.findViewById(R.id.me_hsh_tv);
        me_setting_iv = view.findViewById(R.id.me_setting_iv);
        me_themes_iv = view.findViewById(R.id.me_themes_iv);
        me_mr_iv = view.findViewById(R.id.me_mr_iv);
        me_wifi_iv = view.findViewById(R.id.me_wifi_iv);
        imgGoal = view.findViewById(R.id.imageView);
        me_themes_ll.setOnClickListener(this);
        me_mr_ll.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);
        me_info_view.setOnClickListener(this);
        me_hsh_tv.setOnClickListener(this);
        // The Wi-Fi views are looked up only for Wi-Fi/BLE devices; otherwise me_wifi_name stays
        // null, and refreWifiName checks for that.
        if (iswifi_ble) {
            wifiname = SPBroadCastBodyFat.getInstance().getWifiName();
            me_wifi_ll = view.findViewById(R.id.me_wifi_ll);
            me_wifi_name = view.findViewById(R.id.me_wifi_name);
            me_wifi_ll.setVisibility(View.VISIBLE);
            me_wifi_ll.setOnClickListener(this);
            refreWifiName(wifiname);
        }
        // Row icons are tinted with the theme colour read above.
        chageIconColor(color_2);
    }

    @Override
    protected void initData() {
        // Runs once per instance. findDevice may return null, and then the layout is not
        // customised.
        if (device == null) {
            device = DBHelper.getInstance().findDevice(SPBroadCastBodyFat.getInstance().getDeviceId());
            if (device != null) {
                CustomizeLayoutUtils utils = new CustomizeLayoutUtils();
                // The layout customisation gets the fragment's root view, the app user id and
                // token, and the device's type, vid and pid as ints.
                utils.init(view, null, SP.getInstance().getAppUserId(), SP.getInstance().getToken(), device.getType().intValue(), device.getVid().intValue(), device.getPid().intValue());
            }
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void OnclickEvent(int k) {
        // Each menu row opens MeActivity with its own ConfigUtil section code.
        if (R.id.me_info_tv == k) {
            OpenActivity(ConfigUtil.USERINFO);


        } else if (R.id.me_setting_ll == k) {
            OpenActivity(ConfigUtil.SEETING);

        } else if (R.id.me_themes_ll == k) {
            OpenActivity(ConfigUtil.THEME);

        } else if (R.id.me_mr_ll == k) {
            OpenActivity(ConfigUtil.AlarnClock);

        } else if (R.id.me_hsh_tv == k) {
            showShorCutDialog();
        }
        // The Wi-Fi row opens no activity and is handed to the host listener instead.
        if (R.id.me_wifi_ll == k) {
            if (onItemOnClickListener != null) {
                onItemOnClickListener.onItemClick();
            }
        }

    }

    private void OpenActivity(int Type) {
        Intent intent;
        intent = new Intent(getActivity(), MeActivity.class);
        // The section code goes in the "AcToSFg" extra and the device kind in "IS_WIFIBLE".
        intent.putExtra("AcToSFg", Type);
        intent.putExtra("IS_WIFIBLE", iswifi_ble);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The user is read again on every start, so changes saved elsewhere show when this page
        // comes back.
        refreUserInfo();

    }


    @Override
    public void chageTheme(int color) {
        chageIconColor(color);
    }

    private void chageIconColor(int color) {
        int mainColor;
        int textColor;
        int unitTextColor;
        BroadcastThemeBean themeBean = BroadCastThemeManager.getInstance().getThemeBean(getContext());
        // A custom theme takes the background and the name and goal colours from the bean; the
        // default uses the given colour as background with white text.
        if (themeBean != null && themeBean.isUseCustomInfo()) {
            mainColor = themeBean.getBackgroundColor();
            textColor = themeBean.getCustomTextColor();
            unitTextColor = themeBean.getCustomSecondTextColor();
            me_info_view.setBackgroundColor(mainColor);
            me_goal_tv.setTextColor(unitTextColor);
            me_name_tv.setTextColor(textColor);
            // The goal icon's drawable is tinted to match the goal text.
            DrawableCompat.setTint(imgGoal.getDrawable(), unitTextColor);

        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.public_white);
            me_info_view.setBackgroundColor(color);
            me_goal_tv.setTextColor(textColor);
            me_name_tv.setTextColor(textColor);
            DrawableCompat.setTint(imgGoal.getDrawable(), textColor);

        }


        // In both branches the row icons are tinted with the colour passed in, not the custom text
        // colour.
        me_setting_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_setting_device, color));
        me_themes_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_themes, color));
        me_mr_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_reminder, color));
        if (iswifi_ble) {
            me_wifi_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.wifi_scale_wifi_configure_ic, color));

        }
    }

    /**
     * 刷新wifi名称
     */
    public void refreWifiName(String name) {
        // Does nothing until the Wi-Fi views are bound, that is, before findView or for non-Wi-Fi
        // devices.
        if (me_wifi_name != null)
            me_wifi_name.setText(name);
    }

    @Override
    public void showData(int type, Object obj) {

    }

    /**
     * 刷新用户信息
     */

    public void refreUserInfo() {
        //通过数据库获取对应Data下面的userID
        User accreditLogin = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        // A null me_name_tv means the views are not bound yet, so the header is skipped, but the
        // host is still notified below.
        if (accreditLogin != null && me_name_tv != null) {
            // A failure while drawing the avatar is logged so it does not stop the name and goal
            // from being set.
            try {
                // The avatar is drawn at size 30, with the age worked out from the stored
                // birthday.
                AvatarUtils.showAvatar(getActivity(), roundBgTextView, 30, accreditLogin.getPhoto(), accreditLogin.getSex().intValue(), TimeUtils.getAge(accreditLogin.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            me_name_tv.setText(accreditLogin.getNickname());
            // The goal is shown only when both the goal and its unit are non-empty; otherwise the
            // "not set" string is shown.
            if (accreditLogin.getWieghtGoal() != null && accreditLogin.getWeightGoalUnit() != null && !accreditLogin.getWieghtGoal().isEmpty() && !accreditLogin.getWeightGoalUnit().isEmpty()) {
                if (accreditLogin.getWeightGoalUnit() == null || accreditLogin.getWeightGoalUnit().contains("\"")) {
                    // A unit holding a double quote is replaced with "0" on this loaded object
                    // before parsing; no save call follows here.
                    accreditLogin.setWeightGoalUnit("0");
                }
                // Example: goal "60" with unit "0" shows "60 " followed by
                // UnitUtil.weightUnitToString(0); a unit that is not an integer throws here.
                me_goal_tv.setText(accreditLogin.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(accreditLogin.getWeightGoalUnit())));
            } else {
                me_goal_tv.setText(getResources().getString(R.string.broadcast_fat_scale_goal_no_setting_title));
            }
        }
        if (toRefreshActivity != null) {
            // The host gets the user even when it is null, tagged with ConfigUtil.RefreUser.
            toRefreshActivity.refreshfromFragment(ConfigUtil.RefreUser, this, accreditLogin);
        }
    }

    @Override
    public void downDataSuccess() {

    }

    private void createShortCut() {
        // The device is read again here, replacing the one initData loaded.
        device = DBHelper.getInstance().findDevice(SPBroadCastBodyFat.getInstance().getDeviceId());
        if (device != null) {
            if (device.getIconUrl() == null || device.getIconUrl().isEmpty()) {
                // A device with no icon URL gets a shortcut with the bundled scale icon straight
                // away.
                AppStart.createShortCut(getActivity(), BroadCastBodyFatMainActivity.class, device.getDeviceId(),
                        device.getType().intValue(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
            } else {
                GlideShowImgUtil.downloadImg(getContext(), device.getIconUrl(), new GlideShowImgUtil.onDownImgCallback() {
                    @Override
                    public void success(Object object) {
                        // A failed download gives null, and the shortcut then falls back to the
                        // bundled icon.
                        if (object != null) {
                            AppStart.createShortCut(getActivity(), BroadCastBodyFatMainActivity.class, device.getDeviceId(),
                                    device.getType().intValue(), (Bitmap) object, device.getDeviceName());
                        } else {
                            AppStart.createShortCut(getActivity(), BroadCastBodyFatMainActivity.class, device.getDeviceId(),
                                    device.getType().intValue(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
                        }
                    }
                });
            }
        }
    }

    /*************************************弹出快捷方式dialog*****************************************************************/
    public void showShorCutDialog() {
        // When the icon has to be downloaded, the shortcut is created later in the callback, while
        // the dialog shows at once.
        createShortCut();
        DesktopShortcutDialogFragment shortcutDialogFragment = DesktopShortcutDialogFragment.newInstance();
        shortcutDialogFragment.show(getFragmentManager());
    }

    /*************************************监听*****************************************************************/
    public void setOnItemOnClickListener(MeFragment.OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }


    /**
     * Implemented by the host to handle taps on the Wi-Fi row.
     */
    public interface OnItemOnClickListener {
        void onItemClick();
    }
}
