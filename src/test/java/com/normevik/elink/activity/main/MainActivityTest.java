package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.R;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.config.BroadcastConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen: its four tabs, the tab asked for by the intent, and leaving on log-out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theMainScreenShowsItsTabsAndSwitchesBetweenThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main);

        assertEquals(4, tabs.getMenu().size());
        assertEquals(main.getString(R.string.main_tab_device), tabs.getMenu().getItem(0).getTitle().toString());
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());

        tabs.setSelectedItemId(R.id.main_tab_me);
        assertEquals(MainActivity.TAB_ME, main.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("com.normevik.elink.activity.main.MeFragment").isVisible());
    }

    @Test
    public void theIntentChoosesTheTabAndLogOutClosesTheMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, MainActivity.TAB_DATA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(MainActivity.TAB_DATA, main.getCurrentTab());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(BroadcastConfig.APP_LOGIN_OUT));
        ShadowLooper.idleMainLooper();

        assertTrue(main.isFinishing());
    }
}
