/*
 * Robolectric tests running UserDataHelper against a StubServer. setUp starts the server, points
 * HttpConfig.APP_HTTP_API at it, rebuilds the Retrofit service and clears the UserDataHelper
 * singleton by reflection, initialises SP and DBHelper, then registers a user and stores its
 * token. The tests save, upload or delete records through the helper, then idle the main looper in
 * a polling loop until the local database or a listener shows the outcome. The post, saved and
 * total helpers call the stub server directly, so server state can be set up and checked without
 * going through the helper under test. Within setUp, the API base has to be set before the service
 * is rebuilt.
 */
package com.normevik.modulebase.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.utils.SP;
import com.normevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

/** Saving a measurement to the user's health data: the local row first, then the upload. */
@RunWith(RobolectricTestRunner.class)
public class UserDataHelperTest {

    /**
     * Started in setUp and stopped in tearDown; the offline test also stops it early so that the
     * upload has nothing to reach.
     */
    private StubServer server;
    private String base;
    /**
     * Taken from the registration response and used as the owner of every record and every server
     * query in these tests.
     */
    private long appUserId;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        base = server.start();
        // Request paths such as "api/appUser/register" are appended directly to this value, so a
        // base without a trailing slash gets one added and the path joins as a separate segment.
        HttpConfig.APP_HTTP_API = base.endsWith("/") ? base : base + "/";
        // the Retrofit service is kept per process: build it again for this server
        Class<?> imClass = Class.forName("com.normevik.httplib.userdata.UserDataAPIServiceIm");
        java.lang.reflect.Method getInstance = imClass.getMethod("getInstance");
        java.lang.reflect.Method reset = imClass.getMethod("resetAPIService");
        getInstance.setAccessible(true);
        reset.setAccessible(true);
        // getInstance is static, so it is invoked on null, and resetAPIService is then called on
        // the instance it returns.
        reset.invoke(getInstance.invoke(null));
        SP.init(RuntimeEnvironment.getApplication());
        DBHelper.init(RuntimeEnvironment.getApplication());
        // the singleton keeps the database helper of the application it was made in
        Field f = UserDataHelper.class.getDeclaredField("userDataHelper");
        f.setAccessible(true);
        f.set(null, null);
        // Registration is a bare POST with the credentials in the query string; the "data" object
        // of the JSON reply carries both appUserId and token.
        JsonObject user = post(HttpConfig.APP_HTTP_API + "api/appUser/register?username=t@b.c&password=pw")
                .getAsJsonObject("data");
        appUserId = user.get("appUserId").getAsLong();
        // Stored in SP so that the helper's own calls and this test's direct queries send the same
        // token.
        SP.getInstance().putToken(user.get("token").getAsString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thermometerReadingIsStoredAndUploaded() throws Exception {
        ThermometerRecord record = new ThermometerRecord();
        record.setAppUserId(appUserId);
        record.setSubUserId(5L);
        record.setDeviceId(9L);
        // Times and values are parallel comma lists; the assertions below show that saveTemp keeps
        // one row built from the last pair, 372 at 1600000060000.
        record.setTempTime("1600000000000,1600000060000");
        record.setTemp("365,372");
        record.setTempUnit(0);
        record.setTempPoint(1);
        UserDataHelper.getInstance().saveTemp(record);

        // Waits until the uploaded row has a real server id in place of the -1 placeholder.
        List<UserDataTemp> rows = waitForServerId(5L);
        assertEquals(1, rows.size());
        assertEquals("372", rows.get(0).getTemperatureValue());
        assertEquals(1600000060000L, rows.get(0).getUploadTime());
        // The server page for member 5 must hold exactly one record, and its id must equal the
        // local row's id, so the local row has taken over the id the server assigned.
        JsonObject page = post(HttpConfig.APP_HTTP_API + "api/reportTemperature/getReportTemperaturePage?appUserId="
                + appUserId + "&token=" + SP.getInstance().getToken() + "&subUserId=5").getAsJsonObject("data");
        assertEquals(1, page.get("total").getAsInt());
        assertEquals(rows.get(0).getId().longValue(), page.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void readingStaysMarkedForLaterUploadWhenTheServerIsDown() throws Exception {
        // The server is stopped before any call, so the upload can only fail.
        server.stop();
        // An array because the anonymous listener can only write through an effectively final
        // reference.
        boolean[] failed = {false};
        UserDataTemp temp = new UserDataTemp();
        temp.setAppUserId(appUserId);
        temp.setSubUserId(6L);
        temp.setDeviceId(9L);
        temp.setUploadTime(1600000000000L);
        temp.setTemperatureValue("365");
        temp.setTemperatureUnit(0);
        temp.setTemperaturePoint(1);
        temp.setDataSource(0);
        // -1 is the local id meaning "not yet on the server"; waitForServerId treats a row with
        // this id as unsynced.
        temp.setId(-1L);
        UserDataHelper.getInstance().uploadTemp(temp, new com.normevik.modulebase.listener.OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
            }

            @Override
            public void onUpdateFailure() {
                failed[0] = true;
            }
        });
        // Polls at most 1000 times, 10 ms apart (about 10 s), idling the main looper each time so
        // that listener callbacks posted there get to run.
        for (int i = 0; i < 1000 && !failed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(failed[0]);
        // After the failure the reading is still listed by getUserTempdataDefeated for member 6,
        // that is, kept locally for a later upload.
        List<UserDataTemp> left = DBHelper.getInstance().getsDBUserDataHelper().getUserTempdataDefeated(6L, appUserId);
        assertEquals(1, left.size());
    }

    @Test
    public void aSyncedHeightIsDeletedOnTheServerAndHere() throws Exception {
        UserDataHeight h = new UserDataHeight();
        h.setAppUserId(appUserId);
        h.setSubUserId(7L);
        h.setUploadTime(1600000000000L);
        // The record is first created on the server, and its server id becomes the local id, so
        // the local row counts as already synced before the delete.
        h.setId(saved("Height"));
        db().addHeightData(h);
        // Passes only if the listener reports Success; the next two checks confirm that the row is
        // gone on both the server and the device.
        assertTrue(deleted(l -> UserDataHelper.getInstance().delUserHeight(h, SP.getInstance().getToken(), l)));
        assertEquals(0, total("Height"));
        assertTrue(db().getUserHeightdata(7L, appUserId, 10).isEmpty());
    }

    @Test
    public void aSyncedTemperatureIsDeletedOnTheServerAndHere() throws Exception {
        UserDataTemp t = new UserDataTemp();
        t.setAppUserId(appUserId);
        t.setSubUserId(7L);
        t.setUploadTime(1600000000000L);
        t.setId(saved("Temperature"));
        db().addTempData(t);
        assertTrue(deleted(l -> UserDataHelper.getInstance().DelUserTemp(t, SP.getInstance().getToken(), l)));
        assertEquals(0, total("Temperature"));
        assertTrue(db().getUserTempdata(7L, appUserId, 10).isEmpty());
    }

    /**
     * Covers two kinds in turn; only the local tables are checked afterwards, after each delete
     * has reported Success.
     */
    @Test
    public void syncedBloodPressureAndHeartRateAreDeletedHereOnTheServersSuccess() throws Exception {
        UserDataBPM b = new UserDataBPM();
        b.setAppUserId(appUserId);
        b.setSubUserId(7L);
        b.setUploadTime(1600000000000L);
        b.setId(saved("Bp"));
        db().addBPMData(b);
        UserDataHeartRate r = new UserDataHeartRate();
        r.setAppUserId(appUserId);
        r.setSubUserId(7L);
        r.setUploadTime(1600000000000L);
        r.setId(saved("Hr"));
        db().addUserDataHeartRate(r);
        assertTrue(deleted(l -> UserDataHelper.getInstance().DelUserBPM(b, SP.getInstance().getToken(), l)));
        assertTrue(deleted(l -> UserDataHelper.getInstance().DelUserHeartRate(r, SP.getInstance().getToken(), l)));
        assertTrue(db().getUserBPMData(7L, appUserId, 10).isEmpty());
        assertTrue(db().getUserDataHeartRate(7L, appUserId, 10).isEmpty());
    }

    private static DBUserDataHelper db() {
        return DBHelper.getInstance().getsDBUserDataHelper();
    }

    /** A record of this kind saved on the server for member 7; its id. */
    private long saved(String kind) throws Exception {
        // The kind names both the path and the action, e.g. "Height" gives
        // api/reportHeight/saveOrUpdateReportHeight, and the record is made for member 7.
        return post(HttpConfig.APP_HTTP_API + "api/report" + kind + "/saveOrUpdateReport" + kind + "?appUserId=" + appUserId
                + "&token=" + SP.getInstance().getToken() + "&subUserId=7").getAsJsonObject("data").get("id").getAsLong();
    }

    /**
     * Counts the server's records of one kind for member 7 by reading "total" from the first page
     * returned by getReport<kind>Page.
     */
    private int total(String kind) throws Exception {
        return post(HttpConfig.APP_HTTP_API + "api/report" + kind + "/getReport" + kind + "Page?appUserId=" + appUserId
                + "&token=" + SP.getInstance().getToken() + "&subUserId=7").getAsJsonObject("data").get("total").getAsInt();
    }

    /** Runs a delete and waits for its answer: true on Success, false on Failed. */
    private static boolean deleted(Consumer<UserDataHelper.DelOnListener> delete) throws InterruptedException {
        // Boxed so that null can mean "no answer yet", which is different from a reported Failed.
        Boolean[] ok = {null};
        delete.accept(new UserDataHelper.DelOnListener() {
            @Override
            public void Success() {
                ok[0] = true;
            }

            @Override
            public void Failed() {
                ok[0] = false;
            }
        });
        // Same bounded poll as the offline test: at most about 10 s, with the main looper idled so
        // the callback can arrive.
        for (int i = 0; i < 1000 && ok[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout leaves null, and Boolean.TRUE.equals turns that into false instead of throwing
        // on unboxing.
        return Boolean.TRUE.equals(ok[0]);
    }

    /**
     * Polls the local temperature rows of one member until the first row has a non-null id other
     * than -1. If that never happens, it returns the last rows it read, so the caller's assertions
     * are what fail.
     */
    private List<UserDataTemp> waitForServerId(long subUserId) throws InterruptedException {
        List<UserDataTemp> rows = null;
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rows = DBHelper.getInstance().getsDBUserDataHelper().getUserTempdata(subUserId, appUserId, 10);
            if (!rows.isEmpty() && rows.get(0).getId() != null && rows.get(0).getId() != -1L) {
                return rows;
            }
            Thread.sleep(10);
        }
        return rows;
    }

    /**
     * Sends a POST with no body, reads the whole reply as UTF-8 and parses it as a JSON object;
     * getInputStream throws on an HTTP error status, so a rejected call fails the test at once.
     */
    private static JsonObject post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
