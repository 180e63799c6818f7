/*
 * Loads the selected sub-user and that user's two newest records for the current device and
 * reports them to the base model under the integer keys below. The constructor calls getUserData
 * and then getNewTwoData, and iswifi is passed to the record query. With two records it builds a
 * VslastRecordBean. That bean holds the older record's time and the weight, BMI and body fat rate
 * differences between index 0 and index 1. uploadRecord sends one record and stores the server's
 * bodyFatId on it.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.VslastRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import java.util.List;

public class TestModel extends ModelBase {

    /**
     * Keys passed to showData; each one tells the receiver which payload follows.
     */
    public final static int USERDATA = 10;
    public final static int HISTORYDATA = 11;
    public final static int HISTORYSECONDDATA = 14;
    public final static int NULLDATA = 15;
    public final static int HIEDHISTORYSECONDDATA = 16;

    private User mUser;

    /**
     * Passed to the record query in getNewTwoData to choose which records are fetched.
     */
    private boolean iswifi;


    public TestModel(BaseModel model, boolean iswifi) {
        super(model);
        this.iswifi = iswifi;
        getUserData();
        getNewTwoData();

    }


    /**
     * 获取用户信息
     */
    private void getUserData() {
        long userid = SPbodyfat.getInstance().getDataSubUserId();
        mUser = DBHelper.getInstance().findUserId(userid);
        if (mUser != null) {
            // A user id with no stored user sends nothing, so the receiver keeps whatever it
            // showed before.
            baseModel.showData(USERDATA, mUser);
        }
    }


    public void getNewTwoData() {
        List<BodyFatRecord> data = DBHelper.getInstance().getBodyFat().getNewSecondData(SPbodyfat.getInstance().getDataSubUserId(), SPbodyfat.getInstance().getDeviceId(), iswifi);
        // A null result sends NULLDATA. An empty list takes neither branch, so nothing is sent.
        if (data == null) {
            baseModel.showData(NULLDATA, null);
        } else if (data.size() >= 1) {
            // Index 0 is shown as the current record; index 1 is the one it is compared against.
            baseModel.showData(HISTORYDATA, data.get(0));
            if (data.size() >= 2) {
                VslastRecordBean vslastRecordBean = null;
                try {

                    vslastRecordBean = new VslastRecordBean();

                    vslastRecordBean.setTime(Tools.longtostr(data.get(1).getCreateTime()));
                    // Scale for rounding to the record's decimal places. For example, weightPoint
                    // 1 gives t = 10, so 70.4 - 68.2 becomes round(22.0) / 10 = 2.2.
                    float t = (float) Math.pow(10, data.get(0).getWeightPoint());
                    if (data.get(0).getWeightUnit() == data.get(1).getWeightUnit()) {
                        if (data.get(0).getWeightUnit() == 4) {
                            // In unit 4 both weights go through sttolb and are subtracted, then
                            // rounded to two decimals. For example, -3.456 becomes round(-345.6) =
                            // -346, giving -3.46.
                            float lb = (float) Math.round((UnitUtil.sttolb(data.get(0).getWeight()) - UnitUtil.sttolb(data.get(1).getWeight())) * 100) / 100;
                            String weight = UnitUtil.stLb(lb);
                            // Strips every minus sign from the formatted text and puts back
                            // exactly one at the front when the difference is negative.
                            if (weight.contains("-") || lb < 0) {
                                weight = "-" + weight.replace("-", "");
                            }
                            vslastRecordBean.setWeight(weight);

                        } else {
                            vslastRecordBean.setWeight(Math.round((Float.valueOf(data.get(0).getWeight()) - Float.valueOf(data.get(1).getWeight())) * t) / t + "");

                        }
                    } else {
                        // When the units differ, both weights are converted to kg and subtracted.
                        // The difference is then converted to the unit and precision of the record
                        // at index 0.
                        float aFloat = UnitUtil.getKg(data.get(0).getWeight(), data.get(0).getWeightUnit(), data.get(0).getWeightPoint())
                                - UnitUtil.getKg(data.get(1).getWeight(), data.get(1).getWeightUnit(), data.get(1).getWeightPoint());
                        if (data.get(0).getWeightUnit() == 4 && aFloat < 0) {
                            vslastRecordBean.setWeight("-" + UnitUtil.KgtoOther(aFloat, data.get(0).getWeightUnit(), data.get(0).getWeightPoint()).replace("-", ""));

                        } else {
                            vslastRecordBean.setWeight(UnitUtil.KgtoOther(aFloat, data.get(0).getWeightUnit(), data.get(0).getWeightPoint()));

                        }
                    }
                    // The difference is always expressed in the unit of the record at index 0.
                    vslastRecordBean.setWeightunit(data.get(0).getWeightUnit());
                    // The BMI difference is given only when both values are present and non-zero,
                    // and is rounded to one decimal. For example, 22.46 - 21.9 = 0.56 gives
                    // round(5.6) = 6, then 0.6.
                    if (data.get(0).getBmi() != null && data.get(1).getBmi() != null&& data.get(1).getBmi()!=0&& data.get(0).getBmi()!=0 ) {

                        vslastRecordBean.setBmi((Math.round(((data.get(0).getBmi() == null ? 0 : data.get(0).getBmi()) - (data.get(1).getBmi() == null ? 0 : data.get(1).getBmi()) )*10.0f) / 10.0f) + "");
                    } else {
                        vslastRecordBean.setBmi(HealthStatusUtils.nodata);
                    }

                    // Same rule and rounding as BMI; a missing or zero body fat rate on either
                    // record gives nodata.
                    if (data.get(0).getBfr() != null && data.get(1).getBfr() != null&& data.get(0).getBfr() !=0&& data.get(1).getBfr() !=0) {
                        vslastRecordBean.setBfr((Math.round(((data.get(0).getBfr() == null ? 0 : data.get(0).getBfr()) - (data.get(1).getBfr() == null ? 0 : data.get(1).getBfr()) )*10.0f) / 10.0f) + "");
                    } else {
                        vslastRecordBean.setBfr(HealthStatusUtils.nodata);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also sent after a caught exception, so the bean may carry only the fields set
                // before it was thrown.
                baseModel.showData(HISTORYSECONDDATA, vslastRecordBean);

            } else {
                // Exactly one record: the comparison slot is given null under its own key.
                baseModel.showData(HIEDHISTORYSECONDDATA, null);
            }


        }


    }

    /**
     * The device id comes from SPbodyfat, not from the record, and the token from SP.
     */
    public void uploadRecord(User user,final BodyFatRecord bodyFatRecord){
        HttpUtil.getHttpUtil().addHistoryRecord(user, SPbodyfat.getInstance().getDeviceId(), bodyFatRecord, SP.getInstance().getToken(), new HttpUtil.ResultCallback<AddHistoryBean>() {
            @Override
            public void onSuccess(AddHistoryBean addHistory) {
                if (addHistory.getData()!=null){
                    if (addHistory.getData()!=null){
                        // Only the server's bodyFatId is copied onto the local record before it is
                        // updated in the database.
                        bodyFatRecord.setBodyFatId(addHistory.getData().getBodyFatId());
                        DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFatRecord);
                    }
                }
            }

            @Override
            public void onFailed() {


            }
        });
    }

}
