package com.normevik.elink.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Finding a friend by ID on the server stand-in: another user's profile opens; one's own ID is refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendIdActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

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
        ShellAccount.register();

        SearchFriendIdActivity activity = search(friendId);
        ServerHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFriendDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friendId, profile.getLongExtra(FriendConfig.ACTIVITY_APPID, 0));

        SearchFriendIdActivity own = search(SP.getInstance().getAppUserId());
        String refused = own.getString(R.string.friend_add_friend_tip_error_add_myself);
        ServerHost.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(own).getNextStartedActivity());
    }
}
