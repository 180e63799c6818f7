/*
 * Robolectric tests of how HttpCodeIm reacts to a server code after init has been given the
 * application. Code 20999 starts HintExitUserActivity with the expired-login resource text as its
 * "content" extra. Code 20102 starts no activity; it returns the email-exists resource text and
 * shows that same text as the latest toast. Each test calls init before getInstance.
 */
package com.normevik.modulebase.listener;

import android.app.Application;
import android.content.Intent;

import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.HintExitUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpCodeImTest {

    @Test
    public void anExpiredSessionOpensTheExitScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HttpCodeIm.init(app);

        // The message passed here is not what the screen receives: the asserted extra is the
        // resource string, not "token expired".
        HttpCodeIm.getInstance().onCode(20999, "token expired", true);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HintExitUserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(R.string.login_expired_tips), started.getStringExtra("content"));
    }

    @Test
    public void otherCodesShowTheirMessageAndStay() {
        Application app = RuntimeEnvironment.getApplication();
        HttpCodeIm.init(app);

        // The message is empty, yet the returned text is the resource string for 20102, so a blank
        // message does not leave the toast empty.
        String info = HttpCodeIm.getInstance().onCode(20102, "", true);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.email_already_exists_tips), info);
        assertEquals(info, ShadowToast.getTextOfLatestToast());
    }
}
