package com.normevik.elink.activity.friend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A friend's data opens as the friend list opens it: one card per type, with the friend's latest record. */
@RunWith(RobolectricTestRunner.class)
public class FriendAllDataActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aFriendsCardsShowTheirLatestRecordPerType() {
        LoginBean.DataBean friend = ShellAccount.register().getData();
        long sub = friend.getSubUserList().get(0).getSubUserId();
        long now = System.currentTimeMillis();
        UserDataHelper.getInstance().saveHeartRate(now - 86400000L, friend.getAppUserId(), sub, friend.getToken(), 0, 65);
        UserDataHelper.getInstance().saveHeartRate(now, friend.getAppUserId(), sub, friend.getToken(), 0, 72);
        ShellAccount.register();
        HttpCodeIm.init(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendAllDataActivity.class)
                .putExtra(FriendConfig.ACTIVITY_APPID, friend.getAppUserId())
                .putExtra(FriendConfig.ACTIVITY_SUDID, sub)
                .putExtra(FriendConfig.ACTIVITY_NICKNAME, "Friend")
                .putExtra(FriendConfig.ACTIVITY_MAINUSER, 1);
        FriendAllDataActivity screen = Robolectric.buildActivity(FriendAllDataActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View list = screen.findViewById(R.id.recyclerView);
        assertTrue(hasText(list, screen.getString(R.string.heart_rate_result)));
        assertTrue(hasText(list, "72"));
        assertFalse(hasText(list, "65"));
    }
}
