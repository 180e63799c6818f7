/*
 * Tests the friend data screen, opened with the same extras the friend list passes. Each test
 * registers the friend account, writes its records, then registers a second account to view as.
 * The first test checks that only the newer of two heart rate values shows. The second adds a
 * member with a record held only on the server and switches to it in the member dialog. The screen
 * must then fetch the record. hasText matches by prefix, so a value followed by a unit still
 * counts.
 */
package com.normevik.elink.activity.friend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Views;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A friend's data opens as the friend list opens it: one card per type, with the friend's latest record. */
@RunWith(RobolectricTestRunner.class)
public class FriendAllDataActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Unlike exact matching, startsWith lets "72" match a label such as "72 bpm"; it also means
     * any text starting with the digits matches.
     */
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
        // Two heart rate records are written a day apart (86400000 ms), 65 earlier and 72 now, so
        // the card must pick the latest.
        UserDataHelper.getInstance().saveHeartRate(now - 86400000L, friend.getAppUserId(), sub, friend.getToken(), 0, 65);
        UserDataHelper.getInstance().saveHeartRate(now, friend.getAppUserId(), sub, friend.getToken(), 0, 72);
        // A second registration makes a different account current, so the screen is viewed by
        // someone other than the friend.
        ShellAccount.register();
        HttpCodeIm.init(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendAllDataActivity.class)
                .putExtra(FriendConfig.ACTIVITY_APPID, friend.getAppUserId())
                .putExtra(FriendConfig.ACTIVITY_SUDID, sub)
                .putExtra(FriendConfig.ACTIVITY_NICKNAME, "Friend")
                .putExtra(FriendConfig.ACTIVITY_MAINUSER, 1);
        FriendAllDataActivity screen = Robolectric.buildActivity(FriendAllDataActivity.class, intent).setup().get();
        // This runs the work the screen posted during setup, so the list is filled before it is
        // inspected.
        ShadowLooper.idleMainLooper();

        View list = screen.findViewById(R.id.recyclerView);
        assertTrue(hasText(list, screen.getString(R.string.heart_rate_result)));
        assertTrue(hasText(list, "72"));
        assertFalse(hasText(list, "65"));
    }

    /** Switching to another member of the friend, whose record is on the server only: it is fetched and shown. */
    @Test
    public void anotherMemberWithNoRecordsOnThePhoneIsFetched() {
        LoginBean.DataBean friend = ShellAccount.register().getData();
        // Slot 0 holds the upload result and slot 1 the friend request result; the tests poll each
        // for non-null.
        Object[] done = new Object[2];
        new SubUserHttpUtils().postAddSubUser(friend.getAppUserId(), friend.getToken(), "Bob", "", 1, "1985-05-05",
                "", "", "", "", "", "", "", new SubUserHttpUtils.OnAddSubUserListener() {
                    @Override
                    public void onSuccess(SubUserDataBean bean) {
                        // The upload runs inside the member's success callback because it needs
                        // the new member's id, so the record belongs to Bob.
                        new UserDataHttpUtils().uploadHeartRate(friend.getAppUserId(), friend.getToken(), bean.getData().getSubUserId(),
                                0L, System.currentTimeMillis(), 0, 72, 72, 0, o -> done[0] = o);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(() -> done[0] != null);
        LoginBean.DataBean me = ShellAccount.register().getData();
        HttpCodeIm.init(RuntimeEnvironment.getApplication());
        new AddfrienHttpUtils().addFriend(me.getAppUserId(), me.getToken(), friend.getAppUserId(), new AddfrienHttpUtils.OnPostCallbackListener() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                done[1] = bean;
            }

            @Override
            public void onFailed() {
            }
        });
        ServerHost.await(() -> done[1] != null);

        // the friend's main member has no records at all: one fetch, then "no data"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendAllDataActivity.class)
                .putExtra(FriendConfig.ACTIVITY_APPID, friend.getAppUserId())
                .putExtra(FriendConfig.ACTIVITY_SUDID, friend.getSubUserList().get(0).getSubUserId())
                .putExtra(FriendConfig.ACTIVITY_NICKNAME, "Friend")
                .putExtra(FriendConfig.ACTIVITY_MAINUSER, 1);
        FriendAllDataActivity screen = Robolectric.buildActivity(FriendAllDataActivity.class, intent).setup().get();
        // settle and then three seconds of looper time let the main member's single fetch and its
        // "no data" result finish before the switch.
        ServerHost.settle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // This tap opens the member picker dialog, and settle lets its member list load from the
        // server.
        screen.findViewById(R.id.roundBgTextView).performClick();
        ServerHost.settle();
        View members = Dialogs.withView(screen.getSupportFragmentManager(), R.id.rv_friend_user_list).getView();
        // The dialog's view must be drawn before its RecyclerView has item views to search.
        Views.drawn(members);
        RecyclerView rv = members.findViewById(R.id.rv_friend_user_list);
        rv.findContainingItemView(Dialogs.text(rv, "Bob")).performClick();

        View list = screen.findViewById(R.id.recyclerView);
        // The condition also steps the looper on each poll, so the fetch callback's posted UI
        // update can run while waiting.
        ServerHost.await(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return hasText(list, "72");
        });
    }
}
