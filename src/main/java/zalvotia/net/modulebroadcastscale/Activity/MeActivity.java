/*
 * Picks one personal page from the "AcToSFg" extra, sets the top bar's colors and title for it,
 * and adds the matching fragment to the me_fl container. The chosen fragment is kept so that
 * results from activities it starts, which arrive at this activity, are passed on to it. Back
 * closes the screen with a cancelled result.
 */
package zalvotia.net.modulebroadcastscale.Activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import zalvotia.net.modulebroadcastscale.Fragment.AlarmclockFragment;
import zalvotia.net.modulebroadcastscale.Fragment.SettingBodyfatFragment;
import zalvotia.net.modulebroadcastscale.Fragment.ThemesFragment;
import zalvotia.net.modulebroadcastscale.Fragment.UserInfoFragment;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

/**
 * The broadcast scale's personal pages, one chosen by the "AcToSFg" extra: 400 the current family
 * member's profile, 401 device settings, 402 themes, 403 reminders, 404 a new family member.
 */
public class MeActivity extends BaseActivity {
    private FragmentManager fm;
    /**
     * Stays null when the extra matches no page; then no fragment is added and onActivityResult
     * forwards nothing.
     */
    private Fragment fragment;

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
        // A missing extra reads as 0, which falls to the default branch and leaves the container
        // empty.
        int type = getIntent().getIntExtra("AcToSFg", 0);
        int white = getResources().getColor(R.color.white);
        switch (type) {
            case ConfigUtil.USERINFO:
                // Shows the member whose id the broadcast scale's preferences hold as the current
                // data group; with none saved, the id looked up is -1.
                User user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
                // Profile pages use the theme color for the bar with white text; the other pages
                // use a white bar with dark text.
                setThemetopbar(false, Theme_color, "", white, 0);
                fragment = new UserInfoFragment(user, false);
                break;
            case ConfigUtil.SEETING:
                setThemetopbar(false, white, "", getResources().getColor(R.color.font_2), 0);
                fragment = new SettingBodyfatFragment();
                break;
            case ConfigUtil.THEME:
                setThemetopbar(false, white, getString(R.string.body_fat_scale_themes_title), getResources().getColor(R.color.font_2), 0);
                fragment = new ThemesFragment();
                break;
            case ConfigUtil.AlarnClock:
                setThemetopbar(false, white, getString(R.string.body_fat_scale_measurement_reminder_title), getResources().getColor(R.color.font_2), 0);
                // IS_WIFIBLE defaults to false when the caller leaves it out.
                fragment = new AlarmclockFragment(getIntent().getBooleanExtra("IS_WIFIBLE", false));
                break;
            case ConfigUtil.CREATEUSER:
                setThemetopbar(false, Theme_color, "", white, 0);
                // A null user with true builds the same page in create mode for a new member.
                fragment = new UserInfoFragment(null, true);
                break;
            default:
                return;
        }
        fm.beginTransaction().add(R.id.me_fl, fragment).commit();
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            // Reported as cancelled so the caller can tell a back press from a result set by a
            // page.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
