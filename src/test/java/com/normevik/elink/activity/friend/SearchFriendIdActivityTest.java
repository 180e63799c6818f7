/*
 * Tests search by user id against the server host: another account's id opens the add-friend
 * profile, while one's own id shows a refusal toast and opens nothing. The second test completes
 * the add from the profile and reads the result both ways. The adder's friend list is read through
 * the HTTP call, and the other account's message screen is read after switching the stored user id
 * and token to it.
 */
package com.normevik.elink.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Finding a friend by ID on the server stand-in: another user's profile opens and adds them; one's own ID is refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendIdActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * The screen is returned right after the click, without waiting, so callers await the server
     * result themselves.
     */
    private static SearchFriendIdActivity search(long id) {
        SearchFriendIdActivity activity = Robolectric.buildActivity(SearchFriendIdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_friend_id)).setText(String.valueOf(id));
        activity.findViewById(R.id.tv_search_friend_ok).performClick();
        return activity;
    }

    @Test
    public void anotherUsersIdOpensTheirProfileAndOnesOwnIsRefused() {
        LoginBean friend = ShellAccount.register();
        long friendId = friend.getData().getAppUserId();
        // The second registration becomes the current account, so the friend's id is someone
        // else's.
        ShellAccount.register();

        SearchFriendIdActivity activity = search(friendId);
        ServerHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFriendDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friendId, profile.getLongExtra(FriendConfig.ACTIVITY_APPID, 0));

        SearchFriendIdActivity own = search(SP.getInstance().getAppUserId());
        String refused = own.getString(R.string.friend_add_friend_tip_error_add_myself);
        ServerHost.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The refused search must start no screen; get returns null when nothing was started.
        assertEquals(null, shadowOf(own).getNextStartedActivity());
    }

    /** The profile found adds that account: it is in the account's friends list, and the other account gets a message that says so. */
    @Test
    public void theFoundAccountIsAddedAsAFriendAndTold() {
        LoginBean friend = ShellAccount.register();
        long friendId = friend.getData().getAppUserId();
        LoginBean me = ShellAccount.register();
        SearchFriendIdActivity activity = search(friendId);
        ServerHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        AddFriendDetailActivity profile = Robolectric.buildActivity(AddFriendDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.tv_friend_detail_add).performClick();
        // The profile finishes only after the add request succeeds, so this wait ends once the
        // server has the friendship.
        ServerHost.await(profile::isFinishing);

        // the friends list's own call
        FriendListBean[] friends = new FriendListBean[1];
        new AddfrienHttpUtils().friendList(me.getData().getAppUserId(), me.getData().getToken(), 1, 30, new AddfrienHttpUtils.OnFriendListListener() {
            @Override
            public void onSuccess(FriendListBean bean) {
                friends[0] = bean;
            }

            @Override
            public void onFailed() {
            }
        });
        ServerHost.await(() -> friends[0] != null);
        // The searching account is new and has added only this friend, so the first entry must be
        // that friend.
        assertEquals(friendId, (long) friends[0].getData().getList().get(0).getAppUserId());

        // the other account's messages
        SP.getInstance().putAppUserId(friendId);
        SP.getInstance().putToken(friend.getData().getToken());
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_user_type_data);
        ServerHost.await(() -> list.getAdapter().getItemCount() == 1);
        // The list needs a measure and layout before getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(messages.getString(R.string.friend_message_status_added), ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }
}
