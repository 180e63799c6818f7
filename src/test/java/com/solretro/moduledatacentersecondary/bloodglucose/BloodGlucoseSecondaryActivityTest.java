/*
 * Registers an account, then saves two of today's glucose readings: 5.6 in unit 1 and 126 in unit
 * 2, which is 7.0 in the other unit. It waits until both carry server ids. One test opens the data
 * centre and reads the three statistics on the day, week and month tabs. The other opens the list
 * by day, deletes the newest reading through its confirm dialog, and waits for the stored rows to
 * drop to one.
 */
package com.solretro.moduledatacentersecondary.bloodglucose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The glucose data centre as the data cards open it: today's readings (one in mg/dL) as the day line
 * chart's and the week and month histograms' statistics in mmol/L, and the readings by day with one deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodGlucoseSecondaryActivityTest {
    private LoginBean.DataBean account;
    private long subUserId;

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    @Before
    public void setUp() throws Exception {
        // Prepares the glucose server side before an account is registered and readings are saved.
        zalvotia.net.modulebloodglucose.GlucoseHost.server();
        account = ShellAccount.register().getData();
        // Readings are saved and read under the main user's subUserId.
        subUserId = DBHelper.getInstance().findUserMain().getSubUserId();
        // Midnight of today plus 1 s and 2 s keeps both readings in today on every tab; the 126
        // reading is the later one.
        long today = TimeUtils.getZeroStamp(System.currentTimeMillis());
        save(today + 1000, 5.6f, 1);
        save(today + 2000, 126f, 2);
        // Waits until both rows have a server id above 0, so the screens see two uploaded
        // readings.
        ServerHost.await(() -> gluRows().stream().filter(g -> g.getId() != null && g.getId() > 0).count() == 2);
    }

    private void save(long time, float value, int unit) {
        BloodSugarRecord r = new BloodSugarRecord();
        r.setUploadTime(time);
        r.setBsValue(value);
        r.setBsUnit(unit);
        r.setBsId(-1L);
        r.setTimeType(0);
        r.setGluFastingResult(1);
        // bsStandard is the value times 1000, e.g. 5.6 gives 5600.
        r.setBsStandard(value * 1000);
        r.setGluFastingInterval("3.9-6.1");
        UserDataHelper.getInstance().saveGlu(account.getAppUserId(), SP.getInstance().getToken(), subUserId, 2801L, r);
    }

    private List<UserDataGlu> gluRows() {
        // Reads at most 100 glucose rows for this user.
        return UserDataHelper.getInstance().getUserGlu(account.getAppUserId(), subUserId, 100);
    }

    private BloodGlucoseSecondaryActivity open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BloodGlucoseSecondaryActivity.class)
                .putExtra("appUserId", account.getAppUserId()).putExtra("subUserId", subUserId);
        BloodGlucoseSecondaryActivity a = Robolectric.buildActivity(BloodGlucoseSecondaryActivity.class, start).setup().get();
        // Lets the activity's posted loading finish before its fragments are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    private static String stats(Fragment f) {
        View v = f.requireView();
        // Joins the start, middle and end statistic texts with single spaces.
        return ((TextView) v.findViewById(R.id.tv_value_start)).getText() + " " + ((TextView) v.findViewById(R.id.tv_value_middle)).getText()
                + " " + ((TextView) v.findViewById(R.id.tv_value_end)).getText();
    }

    @Test
    public void dayLineChartAndWeekAndMonthHistogramsInMmol() {
        BloodGlucoseSecondaryActivity a = open();
        // 6.3 is (5.6 + 7.0) / 2; since both readings fall today, the week and month tabs must
        // show the same three values.
        assertEquals("5.6 7.0 6.3", stats(a.getSupportFragmentManager().findFragmentByTag("RECORD_DAY")));
        a.findViewById(R.id.tv_tab_week).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("5.6 7.0 6.3", stats(a.getSupportFragmentManager().findFragmentByTag("RECORD_WEEK")));
        a.findViewById(R.id.tv_tab_month).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("5.6 7.0 6.3", stats(a.getSupportFragmentManager().findFragmentByTag("RECORD_MONTH")));
    }

    @Test
    public void readingsByDayDeleteOne() {
        BloodGlucoseSecondaryActivity a = open();
        a.findViewById(R.id.iv_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        BloodGlucoseRecordListActivity list = Robolectric.buildActivity(BloodGlucoseRecordListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView rv = list.findViewById(R.id.rl_data);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        // Three items: today's title row and the two readings.
        assertEquals(3, rv.getAdapter().getItemCount());
        // the newest reading (126 mg/dL) is the first row under today's title
        assertEquals("7.0", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
        rv.getChildAt(1).findViewById(R.id.cl_item_delete).performClick();
        // Runs the looper so the delete dialog fragment is added before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the dialog is the only fragment, at index 0.
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().getFragments().get(0);
        click(dialog.getDialog().getWindow().getDecorView(), list.getString(R.string.frame_confirm));
        // Waits for the deletion to reach the stored rows; the one left must be the 5.6 reading.
        ServerHost.await(() -> gluRows().size() == 1);
        assertEquals(5.6f, gluRows().get(0).getBsValue(), 0.001f);
        // The title row and one reading remain.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text. It
     * returns performClick's result, or false if no view matches.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
