/*
 * Registers an account, opens MeDataActivity, clicks quit and confirms in the
 * HintDataDialogFragment. It then checks that SP holds the default id and token, that the greenDAO
 * user table is empty and that the application started SelectLoginRegisteredActivity. RouterHost
 * fills the routes before the screen opens, and ServerHost is started once per class.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.RouterHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Log out from the account page: the account and its data leave the phone and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Depth-first search over the view tree that returns the first TextView whose text equals the
     * given string, or null; contentEquals compares a CharSequence such as a Spanned by its
     * characters.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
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

    @Test
    public void confirmingLogOutClearsTheAccountAndItsData() {
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
        ShellAccount.register();
        assertTrue(DBHelper.getInstance().findUser().size() > 0);
        MeDataActivity activity = Robolectric.buildActivity(MeDataActivity.class).setup().get();

        activity.findViewById(R.id.tv_me_data_quit).performClick();
        // Idling the main looper runs the dialog's pending show, so findFragmentByTag can return
        // it; the second idle lets the confirm click's queued work finish before the checks.
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("HintDataDialogFragment");
        findText(dialog.getView(), activity.getString(R.string.ok_bt)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, SP.getInstance().getAppUserId());
        assertEquals(SP.TOKEN_DEFAULT, SP.getInstance().getToken());
        assertEquals(0, DBHelper.getInstance().findUser().size());
        // The next start is read from the application rather than the activity, so a start made
        // through the application is the one seen.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectLoginRegisteredActivity.class.getName(), next.getComponent().getClassName());
    }
}
