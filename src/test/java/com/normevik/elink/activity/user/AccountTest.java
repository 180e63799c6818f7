/*
 * Robolectric tests of the account page's password change and account deactivation. Both are
 * checked by logging in directly over HTTP. The logIn helper posts the MD5 of the password and
 * waits with ServerHost.await until its listener has stored an answer code. The tests treat
 * "secret12" as the password that ShellAccount.register sets up.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.RouterHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account page's password change and deactivation, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The server is started once for the class, before any test runs.
     */
    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** @return the server's answer code to a log-in with this password */
    private static int logIn(String email, String password) {
        // A value of 0 means that no answer has arrived yet. A success stores the server's code,
        // for example 200, and a failure stores -1, so both end the wait.
        int[] code = new int[1];
        new LoginHttpUtils().postLoginUser(email, EncryptUtils.getMD5(password), "phone", "elink_1234", 1, new LoginHttpUtils.OnLoginListener() {
            @Override
            public void onSuccess(LoginBean bean) {
                code[0] = bean.getCode();
            }

            @Override
            public void onFailed() {
                code[0] = -1;
            }
        });
        ServerHost.await(() -> code[0] != 0);
        return code[0];
    }

    @Test
    public void thePasswordIsChangedOnTheServer() {
        // The email is kept so the test can log in again after the change.
        String email = ShellAccount.register().getData().getEmail();
        MeDataActivity account = Robolectric.buildActivity(MeDataActivity.class).setup().get();
        account.findViewById(R.id.ll_me_data_move_pwd).performClick();
        // The password menu item starts UpdatePwdActivity, and the screen is built from that
        // recorded intent.
        Intent next = shadowOf(account).getNextStartedActivity();
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class, next).setup().get();

        ((EditText) screen.findViewById(R.id.et_move_pwd_old)).setText("secret12");
        ((EditText) screen.findViewById(R.id.et_move_pwd_new)).setText("better34");
        screen.findViewById(R.id.tv_move_pwd).performClick();

        // The test takes the screen finishing as the sign that the change request has completed.
        ServerHost.await(screen::isFinishing);
        assertEquals(200, logIn(email, "better34"));
        // Checking that the old password no longer logs in covers both a rejection code and a
        // failed call (-1).
        assertTrue(logIn(email, "secret12") != 200);
    }

    @Test
    public void deactivatingRemovesTheAccountAndOpensTheLoginScreen() {
        // The application's routes are filled in first, because the test expects deactivation to
        // navigate to the login-method screen.
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
        String email = ShellAccount.register().getData().getEmail();
        StopUserActivity screen = Robolectric.buildActivity(StopUserActivity.class).setup().get();

        screen.findViewById(R.id.tv_stop_user_ok).performClick();

        // A stored app user id of 0 marks that the local session has been cleared.
        ServerHost.await(() -> SP.getInstance().getAppUserId() == 0);
        assertEquals(0, DBHelper.getInstance().findUser().size());
        // The login screen is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectLoginRegisteredActivity.class.getName(), next.getComponent().getClassName());
        // Once the account is deactivated, its original credentials must no longer log in.
        assertTrue(logIn(email, "secret12") != 200);
    }
}
