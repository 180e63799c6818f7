/*
 * Hosts one of several screens chosen by the integer extra "AcToSFg": user info, a settings page,
 * themes, measurement reminders, or creating a user. initData sets the top bar for the chosen
 * screen, builds the matching fragment and places it in the me_fl container through addFragment.
 * On the user info screen, the top bar's right button opens a confirm dialog. Confirming deletes
 * the current sub-user on the server, then locally, broadcasts a family list refresh and switches
 * to the first remaining user. The current sub-user id kept in SPbodyfat is read and rewritten
 * along this path.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Fragment.AlarmclockFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.SettingBodyfatFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.ThemesFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.UserInfoFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.AppStart;

import java.lang.ref.WeakReference;
import java.util.List;

public class MeActivity extends BaseActivity implements BaseModel {
    /**
     * Screen selector read from the "AcToSFg" extra; 0 when absent.
     */
    int type;
    private UserInfoFragment userInfoFragment;
    private FragmentManager fm;
    private ThemesFragment themesFragment;
    private SettingBodyfatFragment setting_bodyfat_fragment;
    private AlarmclockFragment alarmclockFragment;
    /**
     * Read from the "IS_WIFIBLE" extra and passed only to the reminder fragment.
     */
    private boolean mWifiBle;
    /**
     * Points at whichever fragment initData chose; showDeleteDialog checks its type to tell which
     * screen is showing.
     */
    private WeakReference weakReference;

    @Override
    protected int setLayout() {
        return R.layout.activity_me;
    }

    @Override
    protected void initView() {
        fm = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("AcToSFg", 0);
        mWifiBle = getIntent().getBooleanExtra("IS_WIFIBLE", false);
        switch (type) {
            case ConfigUtil.USERINFO:
                // Loads the user matching the stored current sub-user id; the top bar call below
                // reads its flag, so this branch expects that user to exist.
                User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());

                // The first argument is false only when the user's flag is 1; the delete icon is
                // passed as the right-side image.
                setThemetopbar(!(user.getUserFlag() == 1), Theme_color, "", getResources().getColor(R.color.white), R.mipmap.history_edit_delete_bt, getResources().getColor(R.color.white));
                // Fields start null in a new activity, so this builds the fragment; initmData gets
                // the loaded user and two false flags, where CREATEUSER passes null and true,
                // true.
                if (userInfoFragment == null) {
                    userInfoFragment = new UserInfoFragment();
                    userInfoFragment.initmData(user, false, false);
                }
                weakReference = new WeakReference<>(userInfoFragment);
                break;
            case ConfigUtil.SEETING:
                setThemetopbar(true, getResources().getColor(R.color.white), "", getResources().getColor(R.color.font_2), 0);
                if (setting_bodyfat_fragment == null) {
                    setting_bodyfat_fragment = new SettingBodyfatFragment();
                }
                weakReference = new WeakReference<>(setting_bodyfat_fragment);
                break;
            case ConfigUtil.THEME:
                setThemetopbar(true, getResources().getColor(R.color.white), getResources().getString(R.string.body_fat_scale_themes_title), getResources().getColor(R.color.font_2), 0);
                if (themesFragment == null) {
                    themesFragment = new ThemesFragment();
                }
                weakReference = new WeakReference<>(themesFragment);
                break;
            case ConfigUtil.AlarnClock:
                setThemetopbar(true, getResources().getColor(R.color.white), getResources().getString(R.string.body_fat_scale_measurement_reminder_title), getResources().getColor(R.color.font_2), 0);
                if (alarmclockFragment == null) {
                    alarmclockFragment = new AlarmclockFragment(mWifiBle);
                }
                weakReference = new WeakReference<>(alarmclockFragment);
                break;
            case ConfigUtil.CREATEUSER:
                setThemetopbar(false, Theme_color, "", getResources().getColor(R.color.white), 0, 0);
                if (userInfoFragment == null) {
                    userInfoFragment = new UserInfoFragment();
                    // No user is passed here, since this screen is for creating one.
                    userInfoFragment.initmData(null, true, true);
                }
                weakReference = new WeakReference<>(userInfoFragment);
                break;
        }
        // If type matched no case, weakReference is still null; the resulting exception is caught
        // and printed, and the container stays empty.
        try {
            addFragment((Fragment) weakReference.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onclickEvent(int id) {
        // Both the back arrow and the system back button return RESULT_CANCELED to the caller.
        if (id == R.id.title_back) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        // Only acts on the user info screens; see showDeleteDialog.
        if (id == R.id.title_right) {
            showDeleteDialog();
        }
    }

    @Override
    public void downDataSuccess() {

    }

    @Override
    public void showData(int state, Object object) {

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
        finish();
    }

    /**
     * Does nothing unless the hosted fragment is a UserInfoFragment. With exactly one stored user
     * it shows a tip instead of the dialog, so the last user cannot be removed from here.
     */
    private void showDeleteDialog() {
        if (weakReference.get() instanceof UserInfoFragment) {
            if (DBHelper.getInstance().findUser().size() == 1) {
                T.showShort(MeActivity.this, getString(R.string.body_fat_delUser_tip));
            } else {
                // The button set through setCancel shows the confirm text in warning red, and its
                // listener is the one that deletes. The setOk button shows the cancel text and its
                // listener is empty.
                HintDataDialogFragment.newInstance()
                        .setTitle(getString(R.string.deleter_family_member_tips_txt), 0)
                        .setContent(getString(R.string.deleter_family_member_tips), true, 0)
                        .setOk(getResources().getString(R.string.cancel_bt), getResources().getColor(R.color.public_white))
                        .setCancel(getResources().getString(R.string.body_fat_scale_ok_bt), getResources().getColor(R.color.publicWarningRed))
                        .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            @Override
                            public void onSucceedListener(View view) {


                            }

                            @Override
                            public void onCancelListener(View view) {
                                delPerson();
                            }
                        }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Deletes the current sub-user on the server first; local data changes only in onSuccess, so a
     * failed request leaves the database and screen as they were.
     */
    private void delPerson() {
        HttpUtil.getHttpUtil().deldateUser(DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId()), new HttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                DBHelper.getInstance().deleteUser(SPbodyfat.getInstance().getDataSubUserId());
                // Tells screens listening through LocalBroadcastManager to reload the family list.
                LocalBroadcastManager.getInstance(MeActivity.this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                refreshUser();
            }

            @Override
            public void onFailed() {

            }
        });


    }

    /**
     * Picks the first remaining stored user as the new current sub-user and stores its id. It then
     * rebinds the user info fragment to that user and redraws the top bar by the same flag rule as
     * initData. With no users left it calls AppStart.addFamilyPeople with 14.
     */
    private void refreshUser() {
        DBHelper.getInstance().deleteUser(SPbodyfat.getInstance().getDataSubUserId());
        List<User> users = DBHelper.getInstance().findUser();
        if (users != null && users.size() > 0) {
            User user = users.get(0);
            SPbodyfat.getInstance().setDataSubUserId(user.getSubUserId());
            userInfoFragment.setmUser(user);
            userInfoFragment.setData();
            setThemetopbar(!(user.getUserFlag() == 1), Theme_color, "", getResources().getColor(R.color.white), R.mipmap.history_edit_delete_bt, getResources().getColor(R.color.white));
        } else {
            AppStart.addFamilyPeople(14);
        }

    }

    /**
     * A fragment already attached to the manager is only shown; otherwise it is added into the
     * me_fl container. Both commits run asynchronously.
     */
    private void addFragment(Fragment f) {
        if (f.isAdded()) {
            fm.beginTransaction().show(f).commit();
        } else {
            fm.beginTransaction().add(R.id.me_fl, f).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards a result with request code 111111 to the user info fragment's openGoogleFit,
        // whatever the grant results are.
        if (requestCode == 111111) {
            if (userInfoFragment != null) {
                userInfoFragment.openGoogleFit();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
