/*
 * Checks the friends page of the discover tab against the ServerHost server. A first registered
 * account uploads a heart-rate reading of 72, a second account is registered, and the first adds
 * the second as a friend over HTTP. MainActivity, opened after the second registration, must list
 * the first account with that reading. A tap through the window on the friend's name must start
 * the friend-data screen with that friend's id. The class runs in a fixed 360 by 720 dp window at
 * xhdpi density.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.friend.FriendAllDataActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Touch;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.userdata.UserDataHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The friends page lists the account's friends from the server with their latest record; a tap on a friend's row opens their data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FriendFragmentTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** The other user adds the account as a friend (as their add-friend screen, AddFriendDetailActivity, does). */
    private static void befriend(LoginBean.DataBean other, long me) throws Exception {
        // Posts a form to the server's api/friend/add path, using the other user's token and this
        // account's id. Here ServerHost.start() supplies the server's base URL.
        HttpURLConnection http = (HttpURLConnection) new URL(ServerHost.start() + "api/friend/add").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("token=" + other.getToken() + "&friendAppUserId=" + me).getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test. The body is then opened and closed to finish
        // the exchange.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    @Test
    public void friendsAreListedAndOpenTheirData() throws Exception {
        // The friend is the first account registered, and the reading is stored for its first
        // sub-user.
        LoginBean.DataBean friend = ShellAccount.register().getData();
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] uploaded = new boolean[1];
        // Records a heart rate of 72, timed a minute ago, and flags the listener's success.
        UserDataHelper.getInstance().saveHeartRate(System.currentTimeMillis() - 60000, friend.getAppUserId(),
                friend.getSubUserList().get(0).getSubUserId(), friend.getToken(), 0, 72, new OnUserDataUpdateListener() {
                    @Override
                    public void onUpdateSuccess() {
                        uploaded[0] = true;
                    }
                });
        ServerHost.await(() -> uploaded[0]);
        // The second registration gives the account whose main screen is opened below. Its id is
        // the one the friend adds.
        long me = ShellAccount.register().getData().getAppUserId();
        befriend(friend, me);

        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, MainActivity.TAB_DISCOVER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ShadowLooper.idleMainLooper();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getName());
        TabLayout tabs = discover.getView().findViewById(R.id.tab_layout);
        // The friends page is taken as the last tab, found from the tab count.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        FriendFragment friends = null;
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (f instanceof FriendFragment) {
                friends = (FriendFragment) f;
            }
        }
        RecyclerView list = friends.getView().findViewById(R.id.recyclerView);
        // Exactly one row is expected: the single friend.
        ServerHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(0);
        assertEquals(friend.getSubUserList().get(0).getNickname(), ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // with the friend's latest record
        assertTrue(((TextView) row.findViewById(R.id.tv_value)).getText().toString().startsWith("72"));

        // a finger on the friend's name, through the window
        View name = row.findViewById(R.id.tv_nickname);
        // The centre of the name in window coordinates: left plus half the width, top plus half
        // the height. A 200 px wide view at x 40 is tapped at x 140.
        int[] at = new int[2];
        name.getLocationInWindow(at);
        float x = at[0] + name.getWidth() / 2f, y = at[1] + name.getHeight() / 2f;
        // The touch goes in at the decor view rather than through performClick, so it is
        // dispatched down through the window's views to the row.
        Touch.tap(main.getWindow().getDecorView(), x, y);
        ShadowLooper.idleMainLooper();
        Intent data = shadowOf(main).getNextStartedActivity();
        assertNotNull(data);
        assertEquals(FriendAllDataActivity.class.getName(), data.getComponent().getClassName());
        // The extra must carry the friend's app user id. 0 is the default when the extra is
        // missing, which would fail.
        assertEquals((long) friend.getAppUserId(), data.getLongExtra(FriendConfig.ACTIVITY_APPID, 0));
    }
}
