/*
 * Checks the adult records screen of the baby scale against the server and database that
 * ModuleHost sets up for cid 4. Two weighings are uploaded through BabyUploadDownloadRecord, and
 * the test waits until both have server ids before opening BabyRecordAdultActivity. It then finds
 * the list fragment among the activity's fragments and gives its RecyclerView a fixed 1000x2000
 * layout so rows are bound. It checks the BMI shown on a row, and deletes one record through the
 * delete mode and the confirm dialog found by its button text.
 */
package com.normevik.modulebabyscale.activity.record.adult;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebabyscale.http.BabyUploadDownloadRecord;
import com.normevik.modulebabyscale.utils.SPBaby;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import zalvotia.net.toothbrush.ModuleHost;

/** An adult member's records on the baby scale: listed with their BMI, one deleted here and on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BabyRecordAdultActivityTest {
    /**
     * Holds the registered device, appUserId and subUserId that every call below uses; started in
     * setUp and stopped in tearDown.
     */
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host = ModuleHost.start(app, 4, "AC:00:00:00:00:04", SPBaby.class, BabyUploadDownloadRecord.class,
                Class.forName("com.normevik.httplib.device.baby.BabyAPIServiceIm"));
        SPBaby.init(app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void recordsAreListedAndOneIsDeleted() {
        upload(1700000000000L, "60.5");
        upload(1700000100000L, "61.0");
        // Waits for both records to be stored with a babyDataId above 0, so the later delete acts
        // on records the server knows.
        ModuleHost.await(() -> records().size() == 2 && records().get(0).getBabyDataId() > 0 && records().get(1).getBabyDataId() > 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyRecordAdultActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("subUserId", host.subUserId);
        BabyRecordAdultActivity activity = Robolectric.buildActivity(BabyRecordAdultActivity.class, intent).setup().get();
        // The list fragment is added after setup, so the test polls until it exists and has a
        // view.
        ModuleHost.await(() -> list(activity) != null && list(activity).getView() != null);
        BabyRecordAdultListFragment fragment = list(activity);
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_data);
        layout(rv);
        // Position 0 is the later weighing: 61.0 / (1.70 × 1.70) = 61.0 / 2.89 ≈ 21.107, shown to
        // one decimal as 21.1.
        assertEquals(2, rv.getAdapter().getItemCount());
        // 61.0 kg at 170.0 cm, newest first
        assertEquals("21.1", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_adult_bmi)).getText().toString());

        // Delete mode changes the rows, so the list is laid out again before the first row's
        // chooser is clicked.
        fragment.setDeleteStatus(true);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_choose).performClick();
        fragment.getView().findViewById(R.id.layout_baby_record_delete_all).performClick();
        // The confirm dialog is a child fragment of the list fragment and appears asynchronously,
        // so the test waits until its OK button can be found.
        ModuleHost.await(() -> ok(fragment.getChildFragmentManager().getFragments()) != null);
        ok(fragment.getChildFragmentManager().getFragments()).performClick();
        ModuleHost.await(() -> records().size() == 1);
        // Only the earlier 60.5 kg record remains after the newer one is deleted.
        assertEquals("60.5", records().get(0).getWeight());
    }

    private void upload(long time, String weight) {
        // A 170.0 cm weighing at the given time for the host's member; -1L is the id before the
        // server assigns one.
        BabyRecord record = new BabyRecord(time, -1L, host.appUserId, host.device.getDeviceId(), host.subUserId, weight, 0, 1,
                "170.0", 0, 1, "", 0, 0);
        BabyUploadDownloadRecord.getInstance().uploadRecord(record, host.device.getDeviceId(), host.subUserId);
    }

    private static void layout(View v) {
        // Exact 1000x2000 specs make the list lay out and bind its rows without a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    private List<BabyRecord> records() {
        // Newest first, which is why index 0 is the latest weighing.
        return DBHelper.getInstance().getBaby().getAdultDataDesc(host.device.getDeviceId(), host.subUserId);
    }

    /**
     * Returns null until the fragment has been added, which the await above relies on.
     */
    private static BabyRecordAdultListFragment list(BabyRecordAdultActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BabyRecordAdultListFragment) {
                return (BabyRecordAdultListFragment) f;
            }
        }
        return null;
    }

    /** The confirm button of the delete dialog. */
    private static View ok(List<Fragment> fragments) {
        // Fragments without a view are skipped; the rest are searched for a TextView whose text
        // equals the localized ok_bt string.
        for (Fragment f : fragments) {
            View v = f.getView() != null ? find(f.getView(), f.getString(R.string.ok_bt)) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * A depth-first search that returns the first match in child order. contentEquals compares a
     * CharSequence, so styled text also matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
