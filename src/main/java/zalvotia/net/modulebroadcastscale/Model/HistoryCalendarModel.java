/*
 * Loads one sub-user's body-fat records for the stored device on a background thread, then answers
 * calendar queries by filtering that list in memory. The constructor starts the load. Results
 * reach the BaseModel through showData, tagged with HistoryData, UserData or HistoryDay, and
 * through downDataSuccess once records exist. The query methods do nothing until the list has
 * loaded. Deletion goes to the server record by record and removes each local row afterwards.
 */
package zalvotia.net.modulebroadcastscale.Model;

import android.os.Handler;
import android.os.Looper;

import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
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
     * Null until the background load finishes; it is written on the worker thread and read by the
     * query methods, which return early while it is null.
     */
    private List<BodyFatRecord> bodyFatRecordList = null;
    /**
     * These tags are passed as the first argument of showData so the receiver can tell the
     * payloads apart.
     */
    public static final int HistoryData = 0;
    public static final int UserData = 1;
    public static final int HistoryDay = 2;

    private User mUser;


    public HistoryCalendarModel(BaseModel baseModel) {
        super(baseModel);
        getHistory();
    }

    public void getHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUser = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
                if (mUser != null) {
                    // The user is delivered from the worker thread, while downDataSuccess is
                    // posted to the main looper.
                    baseModel.showData(UserData, mUser);
                }
                bodyFatRecordList = DBHelper.getInstance().getBodyFat().getBabyDataByDeviceAndSubUserId(SPBroadCastBodyFat.getInstance().getDeviceId(),
                        SPBroadCastBodyFat.getInstance().getDataSubUserId(), 1000, 0);
                // An empty result skips downDataSuccess but leaves a non-null list, so later
                // queries answer with empty results instead of returning early.
                if (bodyFatRecordList != null && bodyFatRecordList.size() > 0) {
                    // on the main thread: the screen that makes this model holds it once the constructor has returned
                    new Handler(Looper.getMainLooper()).post(() -> baseModel.downDataSuccess());
                }
            }
        }).start();
    }

    /**
     * Matches records by comparing the Tools.longtoDate string of the given time with that of each
     * createTime. The list is sent even when it is empty.
     */
    public void getDataRecord(long currentTime) {
        if (bodyFatRecordList == null) {
            return;
        }
        List<BodyFatRecord> recordList = new ArrayList<>();
        for (int i = 0; i < bodyFatRecordList.size(); i++) {
            if (Tools.longtoDate(currentTime).equals(Tools.longtoDate(bodyFatRecordList.get(i).getCreateTime()))) {
                recordList.add(bodyFatRecordList.get(i));
            }
        }
        baseModel.showData(HistoryData, recordList);
    }

    public void removeData(BodyFatRecord record) {
        if (bodyFatRecordList == null) {
            return;
        }
        // Changes only the in-memory list; DelDataRecord handles the database and the server.
        bodyFatRecordList.remove(record);
    }


    /**
     * Collects the day numbers of records in the same month as currentTime. For example, records
     * on the 3rd, another on the 3rd, and one on the 17th give {3, 17}, because the set folds
     * duplicates together.
     */
    public void getDayRecord(long currentTime) {
        if (bodyFatRecordList == null) {
            return;
        }
        HashSet<Integer> dayHashMap = new HashSet<>();
        for (int i = 0; i < bodyFatRecordList.size(); i++) {
            if (Tools.longtoMonth(currentTime).equals(Tools.longtoMonth(bodyFatRecordList.get(i).getCreateTime()))) {
                dayHashMap.add(Integer.parseInt(Tools.longtoDay(bodyFatRecordList.get(i).getCreateTime())));
            }
        }
        baseModel.showData(HistoryDay, dayHashMap);
    }

    /**
     * Sends one request per map value, with a null body-fat id sent as 0. The local row is deleted
     * on both success and failure, and the in-memory list is left for removeData to update.
     */
    public void DelDataRecord(HashMap<Long, BodyFatRecord> modifyMap) {
        if (modifyMap == null) {
            return;
        }
        for (final BodyFatRecord bodyFatRecord : modifyMap.values()) {
            HttpUtil.getHttpUtil().delHistoryRecord(bodyFatRecord.getBodyFatId() == null ?
                    0 : bodyFatRecord.getBodyFatId(), new HttpUtil.ResultCallback() {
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
