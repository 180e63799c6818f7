package com.normevik.elink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.normevik.elink.MyApplication;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.host.RouterHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.modulebase.utils.SP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher: the privacy policy until it is accepted, then the app starts and leaves for login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** A first start: nobody logged in, the policy not accepted (SP outlives each test). */
    @Before
    public void setUp() {
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
        SP.getInstance().clear();
        SP.getInstance().setIsAgreePolicy(false);
    }

    @Test
    public void acceptingThePolicyStartsTheAppAndLeavesTheLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_splash_policy).getVisibility());
        assertTrue(MyApplication.getInstance().getLogPath().startsWith("null"));

        splash.findViewById(R.id.tv_splash_policy_agree).performClick();

        assertTrue(SP.getInstance().isAgreePolicy());
        // MyApplication.init() ran: the log, push, BLE and the rest are set up
        assertFalse(MyApplication.getInstance().getLogPath().startsWith("null"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingThePolicyClosesTheAppWithoutStartingIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_splash_policy_disagree).performClick();

        assertFalse(SP.getInstance().isAgreePolicy());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aLoggedInUserGoesStraightToTheMainScreen() {
        SP.getInstance().setIsAgreePolicy(true);
        SP.getInstance().putAppUserId(7);
        SP.getInstance().putToken("token-7");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(View.GONE, splash.findViewById(R.id.layout_splash_policy).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
