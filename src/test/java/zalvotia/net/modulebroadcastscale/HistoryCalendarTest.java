/*
 * Checks that the broadcast scale's history calendar lists a member's stored body-fat record for
 * the chosen day and that deleting the selected record removes it. The test points the HTTP base
 * at a local ServerHost and rebuilds the database helper. It stores a user and one record under
 * sub-user 81 and device 80, then opens HistoryCalendarActivity on the record's time. It waits
 * until the list holds the record, passes the record in as the selection and presses delete. Both
 * the adapter and the local database must then be empty.
 */
package zalvotia.net.modulebroadcastscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import zalvotia.net.modulebroadcastscale.Activity.HistoryCalendarActivity;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The broadcast scale's calendar lists the member's records of the chosen day, and deleting the
 * selected ones removes them from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryCalendarTest {

    @Test
    public void dayIsListedAndSelectedRecordDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = ServerHost.start();
        // The API base must end in exactly one slash: a base without one gets it appended, and a
        // base that already has it is kept unchanged.
        HttpConfig.APP_HTTP_API = base.endsWith("/") ? base : base + "/";
        // The helper's static "instance" is cleared through reflection before init, so init is not
        // handed a helper left behind by an earlier test in the same JVM.
        java.lang.reflect.Field db = DBHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        DBHelper.init(app);
        User user = new User();
        user.setSubUserId(81L);
        user.setNickname("Bo");
        user.setHeight("170");
        user.setHeightUnit("0");
        DBHelper.getInstance().addUser(user);
        // These ids equal the record's device 80 and sub-user 81, the same pair that getDatabyId
        // is given at the end.
        SPBroadCastBodyFat.getInstance().setDeviceId(80L);
        SPBroadCastBodyFat.getInstance().setDataSubUserId(81L);
        BodyFatRecord record = new BodyFatRecord();
        record.setSubUserId(81L);
        record.setDeviceId(80L);
        record.setWeight("70.2");
        record.setWeightUnit(0);
        record.setWeightPoint(1);
        record.setDataFrom(0);
        // Later calls read this create time back through getCreateTime: as the day to open, as the
        // selection key and as the database lookup key.
        record.setCreateTime(1700000000000L);
        DBHelper.getInstance().getBodyFat().addBabyData(record);

        Intent intent = new Intent(app, HistoryCalendarActivity.class);
        // The day to show is passed under the "shijan" extra as the record's create time.
        intent.putExtra("shijan", record.getCreateTime());
        HistoryCalendarActivity screen = Robolectric.buildActivity(HistoryCalendarActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.history_calendar_rl);
        // The list can be filled after setup returns, so the test polls until an adapter exists
        // and holds exactly one item.
        ServerHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Without an explicit measure and a layout of 1080 by 1920, the RecyclerView creates no
        // child views and getChildCount stays 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        // The title's right button is pressed before the selection is handed in, and delete is
        // pressed last.
        screen.findViewById(R.id.title_right).performClick();
        HashMap<Long, BodyFatRecord> selected = new HashMap<>();
        // The selection map is keyed by create time, the same key the record was stored and looked
        // up under.
        selected.put(record.getCreateTime(), record);
        screen.onSelect(selected);
        screen.findViewById(R.id.history_del_iv).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        // A null result shows that the row is gone from the database, not just from the adapter.
        assertNull(DBHelper.getInstance().getBodyFat().getDatabyId(81L, 80L, record.getCreateTime()));
    }
}
