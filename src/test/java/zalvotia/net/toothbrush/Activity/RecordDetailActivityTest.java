/*
 * Opens one stored brushing record on its detail screen and checks the three part scores and their
 * total. setUp starts a ModuleHost for type 18 at a fixed MAC, initialises SPToothbrush and stores
 * the host's device id there, and tearDown stops the host. The test stores a record for the host's
 * user, member and device, then starts RecordDetailActivity with "record_id" set to that record's
 * create time.
 */
package zalvotia.net.toothbrush.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvotia.net.toothbrush.ModuleHost;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.Utils.ToothConfig;

/** A brushing record opened from the home page ("record_id" = its time) shows its score parts. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {
    /**
     * Created in setUp and stopped in tearDown. The test reads the user, member and device ids
     * from it.
     */
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 18 is the device type the host is started with, and the MAC must stay the same wherever
        // it is used.
        host = ModuleHost.start(app, 18, "AC:00:00:00:00:12", SPToothbrush.class, ToothConfig.class);
        SPToothbrush.init(app);
        SPToothbrush.getInstance().setDeviceId(host.device.getDeviceId());
    }

    @After
    public void tearDown() {
        // Running stop in @After means the host is stopped even when an assertion in the test
        // fails.
        host.stop();
    }

    @Test
    public void showsTheScoreOfTheRecord() {
        ToothBrushRecord record = new ToothBrushRecord();
        record.setCreateTime(1700000000000L);
        record.setAppUserId(host.appUserId);
        record.setSubUserId(host.subUserId);
        record.setDeviceId(host.device.getDeviceId());
        record.setToothbrushId(5L);
        record.setBrushdefaultTime(120);
        record.setBrushTime(90);
        record.setBrushTimeLeft(40);
        record.setBrushTimeRight(60);
        record.setBrushModel(2);
        // The record is written before the activity is built, so it is already stored when the
        // screen starts with this create time.
        DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(record);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("record_id", 1700000000000L);
        RecordDetailActivity activity = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        // duration 90 of 120 s: 30; range (40 + 60) / 120: 25; balance 40 / 60: 23
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.progress_duration)).getProgress());
        assertEquals(25, ((SeekBar) activity.findViewById(R.id.progress_rang)).getProgress());
        assertEquals(23, ((SeekBar) activity.findViewById(R.id.progress_avg)).getProgress());
        // The total is the sum of the three parts: 30 + 25 + 23 = 78.
        assertEquals("78", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
    }
}
