/*
 * Starts the server host once for the class, sets the device brand and opens the tips activity.
 * After the server's answer settles, it checks the phone-type label and that the background-run
 * row starts the web-view activity with the row's title and a jsCode of 1.
 */
package com.solretro.keepalivelib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.normevik.elink.host.ServerHost;
import com.solretro.keepalivelib.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Background-run help: the guide names the phone's maker and opens its page for each setting. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTipsActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once before all tests in the class, so the server serves every activity built here.
        ServerHost.start();
    }

    @Test
    public void theGuideNamesThePhoneAndOpensTheBackgroundRunPage() {
        // Set before the activity is built, so the brand is in place when the activity starts.
        ShadowBuild.setBrand("Xiaomi");
        KeepAliveTipsActivity activity = Robolectric.buildActivity(KeepAliveTipsActivity.class).setup().get();
        // the guide's texts come with the server's answer
        ServerHost.settle();

        assertEquals(activity.getString(R.string.keep_alive_phone_type_xiaomi),
                ((TextView) activity.findViewById(R.id.tv_keep_phone_type)).getText().toString());

        activity.findViewById(R.id.cl_allow_background_run).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeepAliveWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The title extra must equal the row's visible title text.
        assertEquals(((TextView) activity.findViewById(R.id.tv_allow_background_run_title)).getText().toString(),
                page.getCharSequenceExtra("title").toString());
        // The default 0 makes a missing jsCode extra fail.
        assertEquals(1, page.getIntExtra("jsCode", 0));
    }
}
