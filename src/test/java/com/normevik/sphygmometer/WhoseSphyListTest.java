/*
 * Seeds readings for one device and member, both on the stub server and in the local database. It
 * then opens WhoseSphyListActivity and checks the RecyclerView's count, row text and the server's
 * list after scrolling and deleting. The screen fills its adapter asynchronously, so every check
 * first waits with BpEnv.await. Rows are reached with findViewHolderForAdapterPosition, which
 * finds only rows bound by a layout pass. That is why each test measures and lays out the view by
 * hand before touching rows.
 */
package com.normevik.sphygmometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.sphygmometer.record.view.WhoseSphyListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A member's readings, twenty a page, the next page when scrolled to the end; deleting one removes
 * it on the server and on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WhoseSphyListTest {
    private BpEnv env;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
    }

    @After
    public void tearDown() {
        env.close();
    }

    /** Stores the given number of readings on the server and locally, then opens Ann's list. */
    private RecyclerView openListOf(int readings) throws Exception {
        // Reading i has sys 120 + i and createTime 1000·(i+1), so later readings are newer; with
        // 25 readings, sys runs from 120 to 144.
        for (int i = 0; i < readings; i++) {
            JsonObject bp = env.call("api/deDataBp/add", "appUserId", env.appUserId, "token", env.token, "deviceId", 5,
                    "subUserId", env.subUserId, "sys", 120 + i, "dia", 80, "pul", 70, "unit", 0, "point", 0,
                    "createTime", 1000L * (i + 1), "confirmStatus", 1).getAsJsonObject("data");
            // The local copy reuses the server's bpId, so a delete on the phone can name the
            // server record.
            DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(1000L * (i + 1), bp.get("bpId").getAsLong(), env.appUserId,
                    5L, env.subUserId, 70, String.valueOf(120 + i), "80", 0, 0, -1, -1, false));
        }
        Intent intent = new Intent(env.app, WhoseSphyListActivity.class).putExtra("device_id", 5L)
                .putExtra("subUserID", env.subUserId).putExtra("user_name", "Ann");
        WhoseSphyListActivity list = Robolectric.buildActivity(WhoseSphyListActivity.class, intent).setup().get();
        // The adapter is set only once loading ends, so the returned view is ready for counts.
        BpEnv.await(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter() != null);
        return list.findViewById(R.id.recycler_view);
    }

    @Test
    public void pagesAndDeletes() throws Exception {
        RecyclerView rv = openListOf(25);
        // 25 readings but 20 rows: only the first page is loaded at first.
        assertEquals(20, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        // A hand layout of 1080 by 400 leaves rows below the fold to scroll past.
        rv.layout(0, 0, 1080, 400);
        // Scrolling far past the end asks for the next page; the remaining 5 arrive
        // asynchronously.
        rv.scrollBy(0, 100000);
        BpEnv.await(() -> rv.getAdapter().getItemCount() == 25);

        // The newest reading is first; delete it.
        rv.scrollToPosition(0);
        // scrollToPosition only records the target, so a layout pass and an idle are needed to
        // bind row 0 before it is tapped.
        rv.layout(0, 0, 1080, 400);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        BpEnv.await(() -> rv.getAdapter().getItemCount() == 24);
        // One delete leaves 24 both locally and on the server.
        assertEquals(24, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
        assertEquals(24, env.call("api/deDataBp/list", "appUserId", env.appUserId, "token", env.token).getAsJsonArray("data").size());
    }

    @Test
    public void twoQuickDeletesLeaveTheListAsTheServerHasIt() throws Exception {
        RecyclerView rv = openListOf(3);
        rv.measure(0, 0);
        // A height of 2000 binds all three rows, so both delete buttons exist before the taps.
        rv.layout(0, 0, 1080, 2000);
        // Delete on the first two rows, the second tap before the first delete's reply.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        // Waits only for the first change. The final count may be 2 or 1 depending on how the two
        // deletes resolve, so it is compared with the server rather than with a fixed number.
        BpEnv.await(() -> rv.getAdapter().getItemCount() < 3);
        // A fresh layout rebinds the rows left after the deletes.
        rv.layout(0, 0, 1080, 2000);
        com.google.gson.JsonArray server = env.call("api/deDataBp/list", "appUserId", env.appUserId, "token", env.token).getAsJsonArray("data");
        assertEquals(server.size(), rv.getAdapter().getItemCount());
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row shows sys/dia, for example 120/80.
            shown.add(((android.widget.TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_pressure)).getText().toString());
        }
        java.util.Set<String> stored = new java.util.HashSet<>();
        for (int i = 0; i < server.size(); i++) {
            // dia is 80 in every seeded reading, so sys + "/80" rebuilds the row text from the
            // server data.
            stored.add(server.get(i).getAsJsonObject().get("sys").getAsInt() + "/80");
        }
        // Sets ignore order: the rows shown must be exactly the readings the server still has.
        assertEquals(stored, shown);
    }
}
