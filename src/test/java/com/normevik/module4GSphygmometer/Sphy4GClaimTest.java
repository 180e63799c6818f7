/*
 * Each test creates a BpEnv, registers a monitor as device 9 with cid 0x30 and stores 9 as the
 * current device in SPSphy, then closes the env afterwards. unclaimed posts a reading with
 * subUserId 0 and confirmStatus 0 to the server and returns its bpId. onServer finds a reading in
 * the server's list by that id. Some tests reach the claim screen through the entry screen's
 * banner, which only appears once the entry screen has loaded the unclaimed readings. Others
 * insert the matching local row and build the claim screen directly. After the clicks, each test
 * checks confirmStatus and subUserId on the server and the rows in the local database.
 */
package com.normevik.module4GSphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.claim.SphyClaimActivity;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Readings the 4G monitor uploaded for nobody are offered on the entry screen and claimed for a
 * member, on the server and on the phone; or a member is added first and gets them (not past eight
 * members); or they are ignored. Each reading to claim takes a row of its own height.
 */
@RunWith(RobolectricTestRunner.class)
public class Sphy4GClaimTest {
    private BpEnv env;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
        // 0x30 is 48, the deviceCid the add-member screen is later expected to receive.
        env.device(9L, 0x30, "AC:00:00:00:00:30");
        // Stores the same id as the registered device, so the screens work on device 9.
        com.normevik.module4GSphygmometer.db.SPSphy.getInstance().putSphyDeviceId(9L);
    }

    @After
    public void tearDown() {
        env.close();
    }

    /** A reading the monitor sent for nobody; its bpId. */
    private long unclaimed(long time) throws Exception {
        // subUserId 0 with confirmStatus 0 makes the reading unclaimed. A claim moves
        // confirmStatus to 1 and an ignore moves it to 2, as the tests below check.
        return env.call("api/deDataBp/add", "appUserId", env.appUserId, "token", env.token, "deviceId", 9, "subUserId", 0,
                "sys", "135", "dia", "88", "pul", "71", "unit", 0, "point", 0, "createTime", time, "confirmStatus", 0)
                .getAsJsonObject("data").get("bpId").getAsLong();
    }

    private JsonObject onServer(long bpId) {
        // A linear scan of the full server list. A missing id fails the test with the bpId in the
        // message.
        for (com.google.gson.JsonElement e : env.callQuietly("api/deDataBp/list")) {
            if (e.getAsJsonObject().get("bpId").getAsLong() == bpId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no reading " + bpId);
    }

    /** The claim screen, opened from the entry screen's banner. */
    private SphyClaimActivity claimFromTheEntryScreen() throws InterruptedException {
        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 9L)).setup().get();
        View banner = main.findViewById(R.id.tv_claim);
        // The banner becomes visible only after the entry screen has fetched the unclaimed
        // readings, so the test polls rather than checking once.
        BpEnv.await(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // Robolectric does not launch started activities, so the claim screen is built from the
        // intent the banner click recorded.
        SphyClaimActivity claim = Robolectric.buildActivity(SphyClaimActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return claim;
    }

    @Test
    public void claimsForAMemberFromTheEntryScreen() throws Exception {
        long first = unclaimed(4000);
        long second = unclaimed(5000);
        SphyClaimActivity claim = claimFromTheEntryScreen();
        // Clicking iv_all before claiming puts both readings into the claim, as the loop below
        // checks for each.
        claim.findViewById(R.id.iv_all).performClick();
        claim.findViewById(R.id.tv_claim).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The claim screen finishes once the claim has gone through, and that is the signal to
        // check results.
        BpEnv.await(claim::isFinishing);

        for (long bpId : new long[]{first, second}) {
            assertEquals(1, onServer(bpId).get("confirmStatus").getAsInt());
            assertEquals(env.subUserId, onServer(bpId).get("subUserId").getAsLong());
        }
        // Both readings now sit locally under the member, and none remain in the local unclaimed
        // set.
        assertEquals(2, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
        assertEquals(0, DBHelper.getInstance().getSphy().getClaimSphyData().size());
    }

    @Test
    public void threeReadingsToClaimAllShow() throws Exception {
        for (long time : new long[]{4000, 5000, 6000}) {
            unclaimed(time);
        }
        SphyClaimActivity claim = claimFromTheEntryScreen();
        androidx.recyclerview.widget.RecyclerView list = claim.findViewById(R.id.recycler_view);
        // The test waits for both the item count and a finished layout, because child counts and
        // positions are only meaningful after layout.
        BpEnv.await(() -> list.getAdapter().getItemCount() == 3 && !list.isLayoutRequested());

        // All three rows are laid out as children and each ends within the list's height, so none
        // needs scrolling to be seen.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(list.getChildAt(i).getBottom() <= list.getHeight());
        }
    }

    @Test
    public void addsAMemberFirst() throws Exception {
        long bpId = unclaimed(6000);
        // The local row uses the same time, bpId, device and values that unclaimed posted, so it
        // matches the server reading.
        DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(6000L, bpId, env.appUserId, 9L, -1L, 71,
                "135", "88", 0, 0, -1, -1, true));
        // Built without an intent, the screen works from the local unclaimed rows inserted above.
        SphyClaimActivity claim = Robolectric.buildActivity(SphyClaimActivity.class).setup().get();
        claim.findViewById(R.id.iv_all).performClick();
        claim.findViewById(R.id.tv_claim).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_member).performClick();
        // Choosing add-member starts the next screen for a result, so the reply can come back to
        // the claim screen.
        ShadowActivity.IntentForResult add = shadowOf(claim).getNextStartedActivityForResult();
        assertEquals("com.normevik.elink.activity.user.AddFamilyPeopleActivity", add.intent.getComponent().getClassName());
        // 48 is the cid the device was registered with (0x30).
        assertEquals(48, add.intent.getIntExtra("deviceCid", 0));

        // The add-member screen saves the new member and hands back its id.
        long newId = env.call("api/subUser/add", "appUserId", env.appUserId, "token", env.token, "nickname", "Bo")
                .getAsJsonObject("data").get("subUserId").getAsLong();
        // The new member is also saved locally, as the add-member screen would, before its id is
        // handed back.
        User bo = new User();
        bo.setSubUserId(newId);
        bo.setAppUserId(env.appUserId);
        bo.setNickname("Bo");
        DBHelper.getInstance().addUser(bo);
        // The returned subUserId is the member the pending readings are then claimed for.
        shadowOf(claim).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("subUserId", newId));
        BpEnv.await(claim::isFinishing);
        assertEquals(newId, onServer(bpId).get("subUserId").getAsLong());
        assertEquals(1, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(newId).size());
    }

    @Test
    public void ignoredReadingsLeaveTheList() throws Exception {
        long bpId = unclaimed(7000);
        DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(7000L, bpId, env.appUserId, 9L, -1L, 71,
                "135", "88", 0, 0, -1, -1, true));
        SphyClaimActivity claim = Robolectric.buildActivity(SphyClaimActivity.class).setup().get();
        claim.findViewById(R.id.iv_all).performClick();
        // Ignoring needs no confirmation dialog, unlike claiming.
        claim.findViewById(R.id.tv_ignore).performClick();
        BpEnv.await(claim::isFinishing);
        // 2 is the server's status for an ignored reading.
        assertEquals(2, onServer(bpId).get("confirmStatus").getAsInt());
        assertEquals(0, DBHelper.getInstance().getSphy().getClaimSphyData().size());
    }

    @Test
    public void eightMembersLeaveNoRoomToAdd() throws Exception {
        // Adds seven members, ids 20 to 26, which with the env's own member makes eight.
        for (long id = 20; id < 27; id++) {
            User member = new User();
            member.setSubUserId(id);
            member.setAppUserId(env.appUserId);
            member.setNickname("M" + id);
            DBHelper.getInstance().addUser(member);
        }
        long bpId = unclaimed(8000);
        DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(8000L, bpId, env.appUserId, 9L, -1L, 71,
                "135", "88", 0, 0, -1, -1, true));
        SphyClaimActivity claim = Robolectric.buildActivity(SphyClaimActivity.class).setup().get();
        claim.findViewById(R.id.iv_all).performClick();
        claim.findViewById(R.id.tv_claim).performClick();
        // At eight members the dialog hides the add-member option altogether.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_member).getVisibility());
    }
}
