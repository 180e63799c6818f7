/*
 * Loads the current sub-user and that user's latest body-fat records for the stored device, and
 * hands each result to the wrapped BaseModel through showData with one of the integer codes below.
 * The constructor runs both lookups at once, so the listener receives USERDATA (if the user
 * exists) before any history code. getNewTwoData compares the record at index 0 with the one at
 * index 1 and turns the gaps in weight, BMI and body-fat rate into display strings. uploadRecord
 * sends a record to the server and, on success, clears its offline flag in the local database.
 */
package zalvotia.net.modulebroadcastscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.VslastRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import java.util.List;

public class TestModel extends ModelBase {


    /**
     * Result codes passed to showData, so the receiver can tell which payload it got; the values
     * are not sequential.
     */
    public final static int HISTORYDATA = 11;
    public final static int USERDATA = 10;
    public final static int NULLDATA = 15;
    public final static int HISTORYSECONDDATA = 14;
    public final static int HIEDHISTORYSECONDDATA = 16;


    private User mUser;


    /**
     * The user lookup runs before the history lookup, so both results go out during construction.
     */
    public TestModel(BaseModel mbasemodel) {
        super(mbasemodel);
        getUserData();
        getNewTwoData();
    }

    /**
     * The user is pushed only when the stored id matches a database row; otherwise nothing is
     * sent.
     */
    private void getUserData() {
        long mCurrentUserId = SPBroadCastBodyFat.getInstance().getDataSubUserId();
        mUser = DBHelper.getInstance().findUserId(mCurrentUserId);
        if (mUser != null) {
            baseModel.showData(USERDATA, mUser);
        }
    }


    public void getNewTwoData() {
        long mCurrent = SPBroadCastBodyFat.getInstance().getDataSubUserId();
        long mMac = SPBroadCastBodyFat.getInstance().getDeviceId();


        List<BodyFatRecord> list = DBHelper.getInstance().getBodyFat().getNewSecondData(mCurrent, mMac, false);
        // A null list is reported as NULLDATA, but an empty list sends nothing at all.
        if (list == null) {
            baseModel.showData(NULLDATA, null);
            return;
        }
        if (list.size() >= 1) {
            baseModel.showData(HISTORYDATA, list.get(0));
            if (list.size() >= 2) {
                VslastRecordBean data = null;
                try {
                    data = new VslastRecordBean();
                    data.setTime(Tools.longtostr(list.get(1).getCreateTime()));
                    // Scale factor for rounding to the first record's decimal places, e.g.
                    // weightPoint 1 gives 10.
                    float number = (float) Math.pow(10, list.get(0).getWeightPoint());
                    // When the units differ, both weights are converted to kg, subtracted, and the
                    // difference is converted back into the first record's unit.
                    if (!(list.get(0).getWeightUnit() == list.get(1).getWeightUnit())) {
                        //不同单位处理
                        float first = UnitUtil.getKg(list.get(0).getWeight(), list.get(0).getWeightUnit(), list.get(0).getWeightPoint());
                        float second = UnitUtil.getKg(list.get(1).getWeight(), list.get(1).getWeightUnit(), list.get(1).getWeightPoint());
                        float mLastResult = first - second;
                        // For unit code 4, a negative difference is rewritten so that a single
                        // minus sign leads the text.
                        if (list.get(0).getWeightUnit() == 4 && mLastResult < 0) {
                            String st = UnitUtil.KgtoOther(mLastResult, list.get(0).getWeightUnit(), list.get(0).getWeightPoint());
                            data.setWeight("-" + st.replace("-", ""));
                        } else {
                            data.setWeight(UnitUtil.KgtoOther(mLastResult, list.get(0).getWeightUnit(), list.get(0).getWeightPoint()));
                        }
                    } else {
                        //相同单位处理

                        String st = "";

                        if (list.get(0).getWeightUnit() == 4) {

                            // Unit code 4 weights are converted with sttolb and subtracted, then
                            // rounded to two decimals before stLb formats them.
                            float mLastResult = Math.round((UnitUtil.sttolb(list.get(0).getWeight()) - UnitUtil.sttolb(list.get(1).getWeight())) * 100) / 100f;
                            st = UnitUtil.stLb(mLastResult);
                            if (st.contains("-") || mLastResult < 0) {
                                st = "-" + st.replace("-", "");
                            }
                        } else {
                            // Example with weightPoint 1, weights "60.5" and "59.8": the
                            // difference is about 0.7000008, times 10 rounds to 7, divided by 10
                            // gives "0.7".
                            st = "" + (Math.round((Float.valueOf(list.get(0).getWeight()) - Float.valueOf(list.get(1).getWeight())) * number) / number);

                        }
                        data.setWeight(st);
                    }
                    data.setWeightunit(list.get(0).getWeightUnit());

                    // A missing or zero BMI on either record gives the nodata marker instead of a
                    // misleading difference.
                    if (list.get(0).getBmi() == null || list.get(1).getBmi() == null || list.get(1).getBmi() == 0f || list.get(0).getBmi() == 0f) {
                        data.setBmi(HealthStatusUtils.nodata);
                    } else {
                        // The difference is rounded to one decimal, e.g. 22.34 - 21.9 = 0.44,
                        // giving "0.4".
                        data.setBmi((Math.round(((list.get(0).getBmi() == null ? 0 : list.get(0).getBmi()) - (list.get(1).getBmi() == null ? 0 : list.get(1).getBmi())) * 10f) / 10f) + "");
                    }
                    if (list.get(0).getBfr() == null || list.get(1).getBfr() == null || list.get(0).getBfr() == 0f || list.get(1).getBfr() == 0f) {
                        data.setBfr(HealthStatusUtils.nodata);
                    } else {
                        data.setBfr((Math.round(((list.get(0).getBfr() == null ? 0 : list.get(0).getBfr()) - (list.get(1).getBfr() == null ? 0 : list.get(1).getBfr())) * 10f) / 10f) + "");
                    }
                } catch (Exception e) {
                    // If any step throws, the partly filled bean is still sent below under
                    // HISTORYSECONDDATA.
                    e.printStackTrace();
                }
                baseModel.showData(HISTORYSECONDDATA, data);
            } else {
                // With only one record, this code tells the receiver there is no second record to
                // compare against.
                baseModel.showData(HIEDHISTORYSECONDDATA, null);
            }
        }
    }

    /**
     * The request uses the stored device id and token; a failed upload is ignored, so the record
     * keeps its local state.
     */
    public void uploadRecord(User mBean, final BodyFatRecord data) {
        HttpUtil.getHttpUtil().addHistoryRecord(mBean, SPBroadCastBodyFat.getInstance().getDeviceId(), data, SP.getInstance().getToken(), new HttpUtil.ResultCallback<AddHistoryBean>() {
            @Override
            public void onSuccess(AddHistoryBean bean) {
                // The returned record has its offline flag set to 0 and is written back through
                // updateBabyDataId.
                if (bean.getData() != null) {
                    bean.getData().setIsofflineRecord(0);
                    DBHelper.getInstance().getBodyFat().updateBabyDataId(bean.getData());
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

}
