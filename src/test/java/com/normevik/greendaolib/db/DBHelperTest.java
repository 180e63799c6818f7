/*
 * Exercises DBHelper and the per-record helpers it hands out against the database of each
 * Robolectric test. Each test writes rows built by the small factories at the bottom and asserts
 * ordering, filtering, grouping and cascading deletes. The factories fix appUserId 7, deviceId 9
 * and subUserId 1 where they set them, and the query arguments in the tests match those values.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.RopeSkipStatistics;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataGlu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper db;

    @Before
    public void openFreshDatabase() throws Exception {
        // Robolectric closes every database after a test; the singleton must open the new one.
        Field instance = DBHelper.class.getDeclaredField("instance");
        // The singleton field is private, so it is cleared by reflection; init then runs with this
        // test's Application.
        instance.setAccessible(true);
        instance.set(null, null);
        DBHelper.init(RuntimeEnvironment.getApplication());
        db = DBHelper.getInstance();
    }

    @Test
    public void familyRoomsAndDevicesFollowTheHome() {
        // Home 1 has homeFlag 1 and home 2 has homeFlag 0.
        db.addFamily(family(1L, 1));
        db.addFamily(family(2L, 0));
        // Home 1 gets room 10 (roomFlag 1) and room 11 (roomFlag 0); home 2 gets room 20.
        db.addRoom(Arrays.asList(room(10L, 1L, 1), room(11L, 1L, 0), room(20L, 2L, 1)));
        db.addDevice(Arrays.asList(device(100L, 10L, 5), device(101L, 11L, 5), device(200L, 20L, 7)));

        List<Device> homeDevices = db.findFamilyDeviceListSQL(1L);
        // Home 1's devices are expected in the order 101 (room 11) and then 100 (room 10).
        assertEquals(Arrays.asList(101L, 100L), Arrays.asList(homeDevices.get(0).getDeviceId(), homeDevices.get(1).getDeviceId()));
        assertEquals(1, db.findFamilyDeviceTypeListSQL(2L, 7).size());
        // Devices 100 and 101 are type 5 and none is type 6, so the count for types 5 and 6 is 2.
        assertEquals(2, db.findDeviceCount(new java.util.ArrayList<>(Arrays.asList(5, 6))));

        // Deleting a side room moves its devices to the home's main room.
        db.deleteRoom(11L, 1L);
        // Room 10 is home 1's room with roomFlag 1, so device 101 now points there.
        assertEquals(10L, (long) db.findDevice(101L).getRoomId());
        assertNull(db.findRoom(11L));

        // Selecting home 2 must also clear the selection of home 1.
        db.updateFamilySelect(2L);
        assertEquals(1, (int) db.findFamily(2L).getSelected());
        assertEquals(0, (int) db.findFamily(1L).getSelected());

        // Deleting home 1 must take its rooms and device 100 with it, while home 2's device 200 is
        // still found by the mac its factory gave it.
        db.deleteFamily(1L);
        assertNull(db.findFamily(1L));
        assertTrue(db.findRoomList(1L).isEmpty());
        assertNull(db.findDevice(100L));
        assertEquals(200L, (long) db.findDevice("mac200").getDeviceId());
    }

    @Test
    public void deletingASubUserRemovesTheUserAndTheirRecords() {
        // User 1 has userFlag 1; user 2 has the birthday 1900-01-01 and is the one findNoBirthUser
        // is expected to return.
        db.addUser(Arrays.asList(user(1L, 1, "1990-05-01"), user(2L, 0, "1900-01-01")));
        // Both baby records use device 9, one for sub-user 2 and one for sub-user 1, so the delete
        // below can be checked against a survivor.
        db.getBaby().addBabyData(baby(1000L, 2L, 9L));
        db.getBaby().addBabyData(baby(2000L, 1L, 9L));

        assertEquals(1L, (long) db.findUserMain().getSubUserId());
        assertEquals(2L, (long) db.findNoBirthUser().get(0).getSubUserId());

        // After the delete one user is left, and only sub-user 1's record remains.
        db.deleteUser(2L);
        assertEquals(1, db.findUserNum());
        List<BabyRecord> left = db.getBaby().getAdultDataDesc(9L, 2L);
        assertTrue(left.isEmpty());
        assertEquals(1, db.getBaby().getAdultDataAsc(9L, 1L).size());
    }

    @Test
    public void bodyFatRecordsKeepTheNewestFirstAndFeedTheHomePage() {
        DBBodyFatHelper bodyFat = db.getBodyFat();
        // Records go in out of time order: 1000 (offline 0, id 11), 3000 (offline 313, id -1),
        // 2000 (offline 0, id -1).
        bodyFat.addBabyData(bodyFat(1000L, "60.0", 0, 11L));
        bodyFat.addBabyData(bodyFat(3000L, "62.5", 313, -1L));
        bodyFat.addBabyData(bodyFat(2000L, "61.0", 0, -1L));

        // With false the two newest come back, 3000 then 2000; with true, 3000, the only record
        // with offline 313, is left out, giving 2000 then 1000.
        List<BodyFatRecord> lastTwo = bodyFat.getNewSecondData(1L, 9L, false);
        assertEquals(Arrays.asList(3000L, 2000L), Arrays.asList(lastTwo.get(0).getCreateTime(), lastTwo.get(1).getCreateTime()));
        List<BodyFatRecord> confirmed = bodyFat.getNewSecondData(1L, 9L, true);
        assertEquals(Arrays.asList(2000L, 1000L), Arrays.asList(confirmed.get(0).getCreateTime(), confirmed.get(1).getCreateTime()));
        // Sub-user 5 has no records, and the result is null rather than an empty list.
        assertNull(bodyFat.getNewSecondData(5L, 9L, false));

        assertEquals(1, bodyFat.getAllofflineRecord(313, 9L).size());
        // Records 3000 and 2000 carry bodyFatId -1, so two records are expected.
        assertEquals(2, bodyFat.getAllDataNeedUpDate(9L, -1).size());
        assertEquals("61.0", bodyFat.getDatabyId(1L, 9L, 2000L).getWeight());

        HomeRecord home = db.getHomeData().get(0);
        // The home page shows the weight of the newest body-fat record, 3000.
        assertEquals("62.5", home.getHomeData());

        bodyFat.deleteBabyData(3000L);
        // With 3000 deleted, 2000 is the latest record.
        assertEquals(2000L, bodyFat.getlastData(1L, 9L, 7L).getCreateTime());
    }

    @Test
    public void recordQueriesFilterAndOrder() {
        DBBloodSugarHelper sugar = db.getBloodSugar();
        // Upload times run from 1 to 60, and every 20th record is offline: 20, 40 and 60.
        for (long t = 1; t <= 60; t++) {
            BloodSugarRecord r = new BloodSugarRecord();
            r.setUploadTime(t);
            r.setDeviceId(9L);
            r.setAppUserId(7L);
            r.setSubUserId(1L);
            r.setIsOffline(t % 20 == 0);
            sugar.addBloodSugarRecord(r);
        }
        // The 56 newest of the 60 records come back, newest first, so the first is 60 and the
        // range reaches down to 5.
        List<BloodSugarRecord> last56 = sugar.get56Record(9L, 7L, 1L);
        assertEquals(56, last56.size());
        assertEquals(60L, last56.get(0).getUploadTime());
        assertEquals(Arrays.asList(60L, 40L, 20L), Arrays.asList(sugar.getOfflineBloodSugarRecordListDesc(9L).get(0).getUploadTime(),
                sugar.getOfflineBloodSugarRecordListDesc(9L).get(1).getUploadTime(), sugar.getOfflineBloodSugarRecordListDesc(9L).get(2).getUploadTime()));
        // Device 9 holds a record at time 33; device 8 holds none.
        assertTrue(sugar.hasData(9L, 33L));
        assertFalse(sugar.hasData(8L, 33L));

        DBAlarmHelper alarms = db.getsDBAlarmHelper();
        // The second argument is the reminder's previous time. Adding 600 twice must still leave
        // one row for it, and rows come back in ascending time.
        alarms.addBabyData(alarm(9L, 600L), 600L);
        alarms.addBabyData(alarm(9L, 300L), 300L);
        alarms.addBabyData(alarm(9L, 600L), 600L);
        assertEquals(Arrays.asList(300L, 600L), Arrays.asList(alarms.getAlarmData(9L).get(0).getTimeHm(), alarms.getAlarmData(9L).get(1).getTimeHm()));
        // a reminder moved from 10:00 to 11:40 replaces its row
        alarms.addBabyData(alarm(9L, 700L), 600L);
        assertEquals(Arrays.asList(300L, 700L), Arrays.asList(alarms.getAlarmData(9L).get(0).getTimeHm(), alarms.getAlarmData(9L).get(1).getTimeHm()));
        alarms.delAlarmData(9L, 300L);
        // One reminder, 700, is left once 300 is deleted.
        assertEquals(1, alarms.getAlarmData().size());

        DBSleepHelper sleep = db.getSleep();
        // Two of the three sleep records carry sleepId -1; those are the two expected as not yet
        // sent, and 300 is the latest.
        sleep.addSleepRecord(Arrays.asList(sleep(100L, 5L), sleep(200L, -1L), sleep(300L, -1L)));
        assertEquals(300L, sleep.getSleepRecord(7L, 1L).getUploadTime());
        assertEquals(2, sleep.getSleepRecordByNoToNet(7L, 1L).size());

        DBCustomizeHelper customize = db.getCustomize();
        customize.setCustomizeInfo(customize(1, 2, 3, "old"));
        // Writing the same cid, vid and pid again replaces the name; a different pid finds
        // nothing.
        customize.setCustomizeInfo(customize(1, 2, 3, "new"));
        assertEquals("new", customize.getCustomizeInfo(1, 2, 3).getName());
        assertNull(customize.getCustomizeInfo(1, 2, 4));
    }

    @Test
    public void userDataAndRopeSkipGroupedQueries() {
        DBUserDataHelper userData = db.getsDBUserDataHelper();
        userData.addUserDataGlu(Arrays.asList(glu(1000L, 1), glu(1500L, 2), glu(2000L, 1), glu(2500L, 1)));
        // The range 1500 to 2000 includes both ends and records of either time type, and comes
        // back newest first.
        List<UserDataGlu> range = userData.getUserGluDataByTimeRange(7L, 1L, 1500L, 2000L);
        assertEquals(Arrays.asList(2000L, 1500L), Arrays.asList(range.get(0).getUploadTime(), range.get(1).getUploadTime()));
        userData.delUserGluById(1L, 7L, 2500L);
        // After 2500 is deleted, three rows remain; the limit of 10 is above that count.
        assertEquals(3, userData.getUserGluData(1L, 7L, 10).size());

        DBRopeSkipHelper rope = db.getDbRopeSkipHelper();
        // Days a and b fall in week 2020-24 and day c in 2020-25, all in month 202006. That gives
        // two week groups and one month group.
        rope.upDataRopeSkipStatisticsDay(day("a", 1000L, "2020-24", "202006"));
        rope.upDataRopeSkipStatisticsDay(day("b", 2000L, "2020-24", "202006"));
        rope.upDataRopeSkipStatisticsDay(day("c", 3000L, "2020-25", "202006"));
        assertEquals(2, rope.getRopeSkipStatisticsGroupWeek(9L, 1L).size());
        assertEquals(1, rope.getRopeSkipStatisticsGroupMonth(9L, 1L).size());
        List<RopeSkipStatistics> week = rope.getRopeSkipStatisticsByTimeWeek(9L, 1L, "2020-24");
        // Week 2020-24 returns its days in creation order, a (1000) before b (2000).
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(week.get(0).getId(), week.get(1).getId()));
    }

    private static Family family(long homeId, int flag) {
        Family f = new Family();
        f.setHomeId(homeId);
        f.setHomeFlag(flag);
        f.setAppUserId(7L);
        return f;
    }

    private static Room room(long roomId, long homeId, int flag) {
        Room r = new Room();
        r.setRoomId(roomId);
        r.setHomeId(homeId);
        r.setRoomFlag(flag);
        return r;
    }

    private static Device device(long deviceId, long roomId, int type) {
        Device d = new Device();
        d.setDeviceId(deviceId);
        d.setRoomId(roomId);
        d.setType(type);
        // The mac is derived from the id, so device 200 gets "mac200", which the family test looks
        // up.
        d.setMac("mac" + deviceId);
        return d;
    }

    private static User user(long subUserId, int flag, String birthday) {
        User u = new User();
        u.setSubUserId(subUserId);
        u.setAppUserId(7L);
        u.setUserFlag(flag);
        u.setBirthday(birthday);
        return u;
    }

    private static BabyRecord baby(long time, long subUserId, long deviceId) {
        BabyRecord b = new BabyRecord();
        b.setCreateTime(time);
        b.setSubUserId(subUserId);
        b.setDeviceId(deviceId);
        b.setWeight("4.2");
        b.setWeightUnit(0);
        return b;
    }

    private static BodyFatRecord bodyFat(long time, String weight, int offline, long id) {
        BodyFatRecord r = new BodyFatRecord();
        r.setCreateTime(time);
        r.setWeight(weight);
        r.setWeightUnit(0);
        r.setIsofflineRecord(offline);
        r.setBodyFatId(id);
        r.setDeviceId(9L);
        r.setSubUserId(1L);
        r.setAppUserId(7L);
        return r;
    }

    private static AlarmData alarm(long deviceId, long timeHm) {
        AlarmData a = new AlarmData();
        a.setDeviceId(deviceId);
        a.setTimeHm(timeHm);
        return a;
    }

    private static SleepRecord sleep(long time, long sleepId) {
        SleepRecord s = new SleepRecord();
        s.setUploadTime(time);
        s.setSleepId(sleepId);
        s.setAppUserId(7L);
        s.setSubUserId(1L);
        return s;
    }

    private static CustomizeInfo customize(int cid, int vid, int pid, String name) {
        CustomizeInfo c = new CustomizeInfo();
        c.setCid(cid);
        c.setVid(vid);
        c.setPid(pid);
        c.setName(name);
        return c;
    }

    private static UserDataGlu glu(long time, int timeType) {
        UserDataGlu g = new UserDataGlu();
        g.setUploadTime(time);
        // The id equals the upload time, so 2500 names the same row whether a query goes by id or
        // by time.
        g.setId(time);
        g.setTimeType(timeType);
        g.setAppUserId(7L);
        g.setSubUserId(1L);
        return g;
    }

    private static RopeSkipStatistics day(String id, long time, String week, String month) {
        RopeSkipStatistics s = new RopeSkipStatistics();
        s.setId(id);
        s.setCreateTime(time);
        s.setTimeWeek(week);
        s.setTimeMoth(month);
        s.setDeviceId(9L);
        s.setSubUserId(1L);
        return s;
    }
}
