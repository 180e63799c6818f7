/*
 * Loads the body-fat records flagged as BLE offline records for the current device and groups them
 * by day. Records whose sub-user is found are grouped, and the groups go to the base model under
 * OFFlineData. The constructor runs the load, so bodyFatRecords is filled before
 * removeOfflineRecord or saveOfflineRecord act on it. saveOfflineRecord clears the offline flag on
 * every remaining record and uploads each one whose user exists. A successful reply is written
 * back to the database and the user's data.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.OfflinListBean;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class OfflineModel extends ModelBase {

    /**
     * Key passed to showData so the receiver knows the payload is the list of day groups.
     */
    public static int OFFlineData = 1;


    /**
     * One entry per day; each group keeps the create time of the first record that opened it.
     */
    private List<OfflinListBean> offlinListBeans = new ArrayList<>();
    /**
     * Raw query result, including records with no matching user, kept so later calls work on the
     * same records.
     */
    private List<BodyFatRecord> bodyFatRecords;

    public OfflineModel(BaseModel model) {
        super(model);
        getAllOfflineRecord();
    }

    private void getAllOfflineRecord() {

        bodyFatRecords = DBHelper.getInstance().getBodyFat().getAllofflineRecord(ConfigUtil.IsOfflineRecord_Ble, SPbodyfat.getInstance().getDeviceId());
        if (bodyFatRecords == null) {
            return;
        }
        for (int i = 0; i < bodyFatRecords.size(); i++) {
            // Records whose sub-user is not found are left out of the groups but stay in
            // bodyFatRecords, so saveOfflineRecord still clears their flag.
            User user = DBHelper.getInstance().findUserId(bodyFatRecords.get(i).getSubUserId());
            if (user!=null){
                if (offlinListBeans.size() == 0) {
                    OfflinListBean offlinListBean = new OfflinListBean();
                    offlinListBean.setTime(bodyFatRecords.get(i).getCreateTime());
                    offlinListBean.addBodyFatRecords(bodyFatRecords.get(i),user);
                    offlinListBean.setTime_str(Tools.longtostr(bodyFatRecords.get(i).getCreateTime()));
                    offlinListBeans.add(offlinListBean);
                } else {
                    boolean added = false;
                    for (int j = 0; j < offlinListBeans.size(); j++) {
                        // A group matches when Tools.longtoDate gives equal values for its time
                        // and the record's time. A group is only created when nothing matched, so
                        // at most one group can match even though the loop does not break.
                        if (Tools.longtoDate(offlinListBeans.get(j).getTime()).equals(Tools.longtoDate(bodyFatRecords.get(i).getCreateTime()))) {
                            offlinListBeans.get(j).addBodyFatRecords(bodyFatRecords.get(i), user);
                            added = true;
                        }
                    }
                    // a record from a day not listed yet starts a new group
                    if (!added) {
                        OfflinListBean offlinListBean = new OfflinListBean();
                        offlinListBean.setTime(bodyFatRecords.get(i).getCreateTime());
                        offlinListBean.addBodyFatRecords(bodyFatRecords.get(i), user);
                        offlinListBean.setTime_str(Tools.longtostr(bodyFatRecords.get(i).getCreateTime()));
                        offlinListBeans.add(offlinListBean);
                    }
                }
            }


        }

        // Called after every record is placed, so the receiver gets the complete grouping once.
        baseModel.showData(OFFlineData, offlinListBeans);
    }

    /**
     * 删除离线记录
     */
    public void removeOfflineRecord(BodyFatRecord record) {

        DBHelper.getInstance().getBodyFat().deleteBabyData(record);

        // Removing the record from the in-memory list keeps saveOfflineRecord from writing it
        // back. The day groups already sent are not changed.
        bodyFatRecords.remove(record);
    }

    public void saveOfflineRecord() {
        for (int i = 0; i < bodyFatRecords.size(); i++) {
            // The flag is cleared and stored before the user check, so records skipped for upload
            // still stop being offline records locally.
            bodyFatRecords.get(i).setIsofflineRecord(0);
            DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFatRecords.get(i));
            final User user = DBHelper.getInstance().findUserId(bodyFatRecords.get(i).getSubUserId());

            // A record without a user is skipped for upload; the loop goes on with later records.
            if (user==null){
                continue;
            }
            // One request is sent per record, using the record's own device id.
            HttpUtil.getHttpUtil().addHistoryRecord(user, bodyFatRecords.get(i).getDeviceId(), bodyFatRecords.get(i), SP.getInstance().getToken(), new HttpUtil.ResultCallback<AddHistoryBean>() {
                @Override
                public void onSuccess(AddHistoryBean addHistory) {
                    if (addHistory.getData() != null) {

                        // The server copy is also stored with the flag at 0, matching the local
                        // update made before the upload.
                        addHistory.getData().setIsofflineRecord(0);
                        DBHelper.getInstance().getBodyFat().updateBabyDataId(addHistory.getData());
                        UserDataHelper.getInstance().saveUserBodyFat(addHistory.getData(), user);
                    }
                }

                @Override
                public void onFailed() {


                }
            });
        }
    }


}
