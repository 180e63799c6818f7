/*
 * Drives LoginFragment inside a bare FragmentActivity. loginScreen adds the fragment, types the
 * name and password and clicks the clause toggle, and each test then clicks the login button.
 * ServerHost is started once for the class, and the login test waits on it until a next activity
 * is recorded. Results are read back from the SP preferences singleton, which keeps its values
 * across tests, so each test clears it first.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.host.ServerHost;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password on the login screen's fragment. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    private static FragmentActivity loginScreen(String name, String pwd) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).commitNow();
        ((EditText) host.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) host.findViewById(R.id.et_login_pwd)).setText(pwd);
        host.findViewById(R.id.iv_clause_all).performClick();
        return host;
    }

    @Test
    public void theAccountLogsInAndItsSessionIsKept() {
        String email = ShellAccount.register().getData().getEmail();
        // Clearing after registration means the email, user id and token read at the end can only
        // come from the login itself.
        SP.getInstance().clear();
        // As the launcher does once the policy is accepted.
        SP.getInstance().setIsAgreePolicy(true);
        ((com.normevik.elink.MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).init();
        FragmentActivity host = loginScreen(email, "secret12");

        host.findViewById(R.id.tv_login).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // consumes the intent, so it must be kept on the first non-null poll.
        ServerHost.await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);

        String target = next[0].getComponent().getClassName();
        // Either screen passes, since the shown code does not fix which one the app opens after
        // login.
        assertTrue(target, target.equals(FirstLoginActivity.class.getName()) || target.equals(MainActivity.class.getName()));
        assertEquals(email, SP.getInstance().getEmail());
        assertTrue(SP.getInstance().getAppUserId() > 0);
        assertTrue(!SP.getInstance().getToken().isEmpty());
    }

    @Test
    public void anEmptyPasswordLeavesTheLoginButtonOff() {
        SP.getInstance().clear();
        FragmentActivity host = loginScreen("someone@example.com", "");

        host.findViewById(R.id.tv_login).performClick();

        assertEquals(false, host.findViewById(R.id.tv_login).getTag());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(SP.TOKEN_DEFAULT, SP.getInstance().getToken());
    }
}
