/*
 * Checks that confirming the expired-session dialog logs the user out. The test fills the router,
 * stores app user 42 and a token in SP, and registers a local receiver for APP_LOGIN_OUT. It then
 * opens HintExitUserActivity with a content extra, clicks the dialog's confirm button and runs the
 * main looper. Afterwards the token and user id must be back at their SP defaults, the broadcast
 * must have arrived, and the activity must be finishing.
 */
package com.normevik.modulebase.dialog;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.elink.host.RouterHost;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HintExitUserActivityTest {

    @Test
    public void confirmingLogsTheUserOut() {
        Application app = RuntimeEnvironment.getApplication();
        // Routes and SP are set up before the activity is built, and SP holds a logged-in user so
        // the reset to defaults can be seen.
        RouterHost.fillRoutes(app);
        SP.init(app);
        SP.getInstance().putAppUserId(42);
        SP.getInstance().putToken("token-1");
        AtomicBoolean loggedOut = new AtomicBoolean();
        // Registered before the click so the logout broadcast reaches it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loggedOut.set(true);
            }
        }, new IntentFilter(BroadcastConfig.APP_LOGIN_OUT));

        HintExitUserActivity activity = Robolectric.buildActivity(HintExitUserActivity.class,
                new Intent(app, HintExitUserActivity.class).putExtra("content", "expired")).setup().get();
        // The dialog fragment is found by its tag. Child 2 of its root is the button row, and
        // child 1 of that row is the confirm button.
        HintDataDialogFragment dialog = (HintDataDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HintDataDialogFragment");
        ((android.view.ViewGroup) ((android.view.ViewGroup) dialog.getView()).getChildAt(2)).getChildAt(1).performClick();
        // The main looper is run so the broadcast and posted work are done before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals(SP.TOKEN_DEFAULT, SP.getInstance().getToken());
        assertEquals(SP.APP_USER_ID_DEFAULT, SP.getInstance().getAppUserId());
        assertTrue(loggedOut.get());
        assertTrue(activity.isFinishing());
    }
}
