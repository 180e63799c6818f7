/*
 * Loads the current sub-user and their body-fat records on a background thread, then answers
 * calendar queries from that cached list: records on one day, days with records in one month, and
 * deletions. Results go out through baseModel.showData with one of three integer tags.
 * downDataSuccess is posted to the main thread once records exist. Query methods return silently
 * until the load has filled the list.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import android.os.Handler;
import android.os.Looper;

import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class HistoryCalendarModel extends ModelBase {

    /**
     * Tags for showData so the receiver can tell which payload arrives: a record list, a User, or
     * a set of day numbers.
     */
    public static final int HistoryData = 0;
    public static final int UserData = 1;
    public static final int HistoryDay = 2;

    private User mUser;
    private List<BodyFatRecord> bodyFatRecordList;

    public HistoryCalendarModel(BaseModel base) {
        super(base);
        getHistory();
    }

    public void getHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
                if (mUser != null)
                    baseModel.showData(UserData, mUser);
                // Fetches at most 1000 records from offset 0 for the stored device and sub-user,
                // after the user, so UserData is sent first.
                bodyFatRecordList = DBHelper.getInstance().getBodyFat().getBabyDataByDeviceAndSubUserId(SPbodyfat.getInstance().getDeviceId()
                        , SPbodyfat.getInstance().getDataSubUserId(), 1000, 0);
                // A null or empty result posts nothing, so the view is never told to query.
                if (bodyFatRecordList != null && bodyFatRecordList.size() > 0) {
                    // on the main thread: the screen that makes this model holds it once the constructor has returned
                    new Handler(Looper.getMainLooper()).post(() -> baseModel.downDataSuccess());
                }
            }
        }).start();
    }

    public void getDataRecord(long longtime) {
        if (bodyFatRecordList == null)
            return;
        List<BodyFatRecord> list = new ArrayList<>();
        for (int i = 0; i < bodyFatRecordList.size(); i++) {
            // Records match when Tools.longtoDate gives equal strings for both timestamps, not
            // when the times are equal.
            if (Tools.longtoDate(longtime).equals(Tools.longtoDate(bodyFatRecordList.get(i).getCreateTime()))) {
                list.add(bodyFatRecordList.get(i));
            }
        }
        baseModel.showData(HistoryData, list);
    }

    public void removeData(BodyFatRecord bodyFatRecord) {
        if (bodyFatRecordList == null)
            return;
        // Changes only the cached list; the database is untouched here.
        bodyFatRecordList.remove(bodyFatRecord);
    }

    public void getDayRecord(long longtime) {
        if (bodyFatRecordList == null)
            return;
        // A set keeps each day once, so three records on one day give one entry.
        HashSet<Integer> hashSet = new HashSet<>();
        for (int i = 0; i < bodyFatRecordList.size(); i++) {
            if (Tools.longtoMonth(longtime).equals(Tools.longtoMonth(bodyFatRecordList.get(i).getCreateTime()))) {
                hashSet.add(Integer.parseInt(Tools.longtoDay(bodyFatRecordList.get(i).getCreateTime())));
            }
        }
        baseModel.showData(HistoryDay, hashSet);
    }

    public void DelDataRecord(HashMap<Long, BodyFatRecord> hashMap) {
        if (hashMap == null)
            return;
        for (final BodyFatRecord bodyFatRecord : hashMap.values()) {
            // The local record is removed whether or not the server delete succeeds
            HttpUtil.getHttpUtil().delHistoryRecord((bodyFatRecord.getBodyFatId() == null) ? 0 : bodyFatRecord.getBodyFatId(), new HttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);
                }

                @Override
                public void onFailed() {
                    DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);
                }
            });
        }
    }
}
