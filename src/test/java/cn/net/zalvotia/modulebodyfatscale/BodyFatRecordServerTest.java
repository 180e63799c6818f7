/*
 * Runs the module's upload, history and delete calls and its device list screen against a
 * StubServer started for each test. setUp registers an account over plain HTTP, points
 * HttpConfig.APP_HTTP_API at the server, stores the account in SP and SPbodyfat, and nulls the
 * DBHelper and HttpUtil singletons by reflection before initialising the database again. The app's
 * calls answer asynchronously on the main looper, so every check after a request goes through
 * await, which idles that looper until a condition holds or ten seconds pass.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.DeviceListActivity;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Model.TestModel;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.utils.SP;
import com.normevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * A weighing is stored on the phone, uploaded (api/BFScale/add) and comes back in the history
 * list, which also deletes it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyFatRecordServerTest {
    private StubServer server;
    private long appUserId;
    private long subUserId;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        String base = server.start();
        // Paths are appended without a leading slash, so the base must end in one.
        HttpConfig.APP_HTTP_API = base.endsWith("/") ? base : base + "/";
        JsonObject data = post(base, "api/appUser/register?username=scale@b.c&password=pw").getAsJsonObject("data");
        appUserId = data.get("appUserId").getAsLong();
        token = data.get("token").getAsString();
        // The registration reply's first sub-user is the account's member; its id is used for
        // every record and query below.
        subUserId = data.getAsJsonArray("subUserList").get(0).getAsJsonObject().get("subUserId").getAsLong();
        Application app = RuntimeEnvironment.getApplication();
        SP.init(app);
        SP.getInstance().putAppUserId(appUserId);
        SP.getInstance().putToken(token);
        SPbodyfat.init(app);
        SPbodyfat.getInstance().setDeviceId(9L);
        // Static instances left by an earlier test are dropped here so they are not reused with
        // this test's application and server.
        reset(DBHelper.class, "instance");
        reset(HttpUtil.class, "httpUtil");
        DBHelper.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weighingIsUploadedListedAndDeleted() throws Exception {
        User user = new User();
        user.setSubUserId(subUserId);
        user.setAppUserId(appUserId);
        user.setNickname("Ann");
        DBHelper.getInstance().addUser(user);
        SPbodyfat.getInstance().setDataSubUserId(subUserId);
        BodyFatRecord record = new BodyFatRecord();
        record.setSubUserId(subUserId);
        record.setAppUserId(appUserId);
        record.setDeviceId(9L);
        // Starts at -1, so the later wait for a positive id can pass only once the upload has
        // written the server's id into this object.
        record.setBodyFatId(-1L);
        record.setWeight("65.5");
        record.setWeightUnit(0);
        record.setWeightPoint(1);
        record.setBfr(18.2f);
        record.setCreateTime(1700000000000L);
        DBHelper.getInstance().getBodyFat().addBabyData(record);

        AtomicReference<Object> shown = new AtomicReference<>();
        // The listener keeps only HISTORYDATA results; the assertion right after construction
        // shows the newest stored record is delivered without any looper run.
        TestModel model = new TestModel(new cn.net.zalvotia.modulebodyfatscale.Model.BaseModel() {
            @Override
            public void showData(int type, Object object) {
                if (type == TestModel.HISTORYDATA) {
                    shown.set(object);
                }
            }

            @Override
            public void downDataSuccess() {
            }
        }, false);
        assertEquals("the newest record is shown", "65.5", ((BodyFatRecord) shown.get()).getWeight());

        model.uploadRecord(user, record);
        // The upload's callback runs on the main looper, so await must idle it for the id to be
        // set.
        await(() -> record.getBodyFatId() > 0);
        // Reads the record back from the database to check the server's id was also saved there,
        // not only on the object in memory.
        BodyFatRecord stored = DBHelper.getInstance().getBodyFat().getNewData(subUserId, 9L);
        assertEquals("the server's id is kept", record.getBodyFatId(), stored.getBodyFatId());

        List<BodyFatRecord> listed = history();
        assertEquals(1, listed.size());
        // The server returns weight as a string; it is compared as a float so "65.5" and "65.50"
        // both pass.
        assertEquals(65.5f, Float.parseFloat(listed.get(0).getWeight()), 0f);
        assertEquals(18.2f, listed.get(0).getBfr(), 0.001f);

        AtomicReference<Boolean> deleted = new AtomicReference<>();
        // The callback sets true or false, and await waits for either, so a failure is reported by
        // the assertion rather than a timeout.
        HttpUtil.getHttpUtil().delHistoryRecord(record.getBodyFatId(), new HttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object bean) {
                deleted.set(true);
            }

            @Override
            public void onFailed() {
                deleted.set(false);
            }
        });
        await(() -> deleted.get() != null);
        assertTrue(deleted.get());
        // history() asks the server again, so an empty list shows the server removed the record.
        assertTrue(history().isEmpty());
    }

    /** The scale's other accounts are listed in device settings, and one is unbound. */
    @Test
    public void otherAccountOnTheScaleIsListedAndUnbound() throws Exception {
        String base = HttpConfig.APP_HTTP_API;
        JsonObject other = post(base, "api/appUser/register?username=other@b.c&password=pw").getAsJsonObject("data");
        // The other account binds the same MAC first, so this account's device has a second user
        // to list.
        post(base, "api/device/add?mac=AC:00:00:00:00:11&cid=17&deviceName=Scale&appUserId=" + other.get("appUserId").getAsLong()
                + "&token=" + other.get("token").getAsString());
        long mine = post(base, "api/device/add?mac=AC:00:00:00:00:11&cid=17&deviceName=Scale&appUserId=" + appUserId + "&token=" + token)
                .getAsJsonObject("data").get("deviceId").getAsLong();
        // The screen is set to this account's binding of the scale, whose other users it lists.
        SPbodyfat.getInstance().setDeviceId(mine);

        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        // The list fills from a server reply, so the row count is polled; one row is the other
        // account.
        await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView gives it a child view; without this
        // getChildAt(0) would have nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // Keeps the last DialogFragment in the manager's list, the confirmation the delete icon
        // just opened.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof DialogFragment ? (DialogFragment) f : dialog;
        }
        // the confirming button is the one in warning red, labelled OK
        click(dialog.getDialog().getWindow().getDecorView(), screen.getString(R.string.body_fat_scale_ok_bt));
        // The row goes away only after the server has answered the unbind.
        await(() -> list.getAdapter().getItemCount() == 0);
        // Asks the server directly, so the check does not rest on what the screen shows.
        JsonObject left = post(base, "api/device/getBindDeviceUser?appUserId=" + appUserId + "&token=" + token + "&deviceId=" + mine);
        assertEquals(0, left.getAsJsonArray("data").size());
    }

    /**
     * Depth-first search for the first TextView whose text equals the label; it returns that
     * view's performClick result, or false when nothing matches, so the recursion stops at the
     * first hit.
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

    private List<BodyFatRecord> history() {
        AtomicReference<List<BodyFatRecord>> list = new AtomicReference<>();
        HttpUtil.getHttpUtil().getHistoryRecord(appUserId, subUserId, 9L, 0, token, false, new HttpUtil.ResultCallback<HistoryBean>() {
            @Override
            public void onSuccess(HistoryBean bean) {
                // A null data list becomes empty, which both lets callers check size and ends the
                // await below, since that waits for non-null.
                list.set(bean.getData() == null ? new java.util.ArrayList<>() : bean.getData());
            }

            @Override
            public void onFailed() {
            }
        });
        // onFailed leaves the reference null, so a failed request ends in await's timeout error
        // rather than an empty list.
        await(() -> list.get() != null);
        return list.get();
    }

    private static void await(BooleanSupplier done) {
        // Ten seconds of real time; each round idles the main looper so posted callbacks run, then
        // sleeps 10 ms so the network threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the server stand-in");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The field may be private, hence setAccessible before nulling it; null as the target means a
     * static field.
     */
    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static JsonObject post(String base, String path) throws Exception {
        // Parameters travel in the query string and the request body is empty; a reply that is not
        // a JSON object makes the parse throw.
        HttpURLConnection c = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/") + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
