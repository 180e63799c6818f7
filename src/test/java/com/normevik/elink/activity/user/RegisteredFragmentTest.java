/*
 * Checks RegisteredFragment inside a bare FragmentActivity, rebuilt for each test after SP is
 * cleared. fill types the email and both passwords, and the tests click the clause toggle and the
 * register button in chosen orders. A valid registration is waited for through ServerHost until a
 * next activity is recorded, then read back from the intent, SP and the greenDAO tables. The
 * refusals are read from the latest toast.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.normevik.elink.R;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering a new account on the login screen's registration page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredFragmentTest {

    private FragmentActivity host;
    private RegisteredFragment fragment;

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** Nobody logged in (SP outlives each test). */
    @Before
    public void setUp() {
        SP.getInstance().clear();
        // A new host and fragment for each test keep field text and clause state from carrying
        // over between tests.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new RegisteredFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void fill(String name, String pwd, String again) {
        ((EditText) host.findViewById(R.id.et_registered_name)).setText(name);
        ((EditText) host.findViewById(R.id.et_registered_pwd)).setText(pwd);
        ((EditText) host.findViewById(R.id.et_registered_pwd_again)).setText(again);
    }

    @Test
    public void aNewAccountIsLoggedInAndGoesOnToTheFirstLoginProfile() {
        // nanoTime makes the email unique, so the account does not already exist on the server.
        String name = "new" + System.nanoTime() + "@example.com";
        fill(name, "secret12", "secret12");
        host.findViewById(R.id.iv_registered_clause).performClick();
        host.findViewById(R.id.tv_registered).performClick();

        // peek leaves the intent queued, so the following get still returns it.
        ServerHost.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FirstLoginActivity.class.getName(), next.getComponent().getClassName());
        // The first-login screen receives the main user's subUserId; -1 is the default when the
        // extra is missing.
        assertEquals((long) DBHelper.getInstance().findUserMain().getSubUserId(), next.getLongExtra("subUserId", -1));
        assertEquals(name, SP.getInstance().getEmail());
        assertFalse(SP.getInstance().getToken().isEmpty());
        assertNotNull(DBHelper.getInstance().findFamilyMain());
    }

    @Test
    public void registrationNeedsTheAgreementAndTheSamePasswordTwice() {
        fill("someone@example.com", "secret12", "secret12");
        // With the clause not yet clicked, registering shows the agreement tip.
        host.findViewById(R.id.tv_registered).performClick();
        assertEquals(host.getString(R.string.approved_clause_txt_tip), ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.iv_registered_clause).performClick();
        // Refilling with passwords that differ by one character now fails on the mismatch rather
        // than on the agreement.
        fill("someone@example.com", "secret12", "secret13");
        host.findViewById(R.id.tv_registered).performClick();
        assertEquals(host.getString(R.string.password_not_same_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(SP.getInstance().getToken().isEmpty());
    }
}
