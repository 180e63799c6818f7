package com.normevik.httplib.userdata;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.userdata.bean.AddBloodOxygenBean;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.bean.UserBodyIndexBean;
import com.normevik.httplib.userdata.bean.UserHeartRateBean;
import com.normevik.httplib.userdata.bean.UserHeighBean;
import com.normevik.httplib.userdata.bean.UserSleepBean;
import com.normevik.httplib.userdata.bean.UserSportsBean;
import com.normevik.httplib.userdata.bean.UserTempBean;
import com.normevik.httplib.userdata.bean.UserWeightBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * <pre>
 *     desc   : 传数据API
 * </pre>
 */

public interface UserDataAPIService {

    /**
     * 增加活动数据
     */
    @POST("api/reportRun/saveOrUpdateReportRun")
    Call<AddSportsBean> uploadSportRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取活动数据
     */
    @POST("api/reportRun/getReportRunPage")
    Call<UserSportsBean> getSportRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 增加体指数
     */
    @POST("api/reportBodyMass/saveOrUpdateReportBodyMass")
    Call<AddUserBodyindexBean> uploadBodyIndexRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 删除体指数
     */
    @POST("api/reportBodyMass/deleteReportBodyMass")
    Call<BaseHttpBean> delBodyIndexRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取体指数
     */
    @POST("api/reportBodyMass/getReportBodyMassPage")
    Call<UserBodyIndexBean> getBodyIndexRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 增加血压数据
     */
    @POST("api/reportBp/saveOrUpdateReportBp")
    Call<AddUserBPMBean> uploadBPMRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 删除血压数据
     */
    @POST("api/reportBp/deleteReportBp")
    Call<BaseHttpBean> delBPMRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取血压数据
     */
    @POST("api/reportBp/getReportBpPage")
    Call<UserBPMBean> getBPMRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 增加体重数据
     */
    @POST("api/reportWeight/saveOrUpdateReportWeight")
    Call<AddUserWeightBean> UploadWeightRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 删除体重数据
     */
    @POST("api/reportWeight/deleteReportWeight")
    Call<BaseHttpBean> delWeightRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取体重数据
     */
    @POST("api/reportWeight/getReportWeightPage")
    Call<UserWeightBean> getWeightRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 增加心率数据
     */
    @POST("api/reportHr/saveOrUpdateReportHr")
    Call<AddUserHeartRateBean> uploadHeartRateRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 删除心率数据
     */
    @POST("api/reportHr/deleteReportHr")
    Call<BaseHttpBean> delHeartRateRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取心率数据
     */
    @POST("api/reportHr/getReportHrPage")
    Call<UserHeartRateBean> getHeartRateRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 增加体温数据
     */
    @POST("api/reportTemperature/saveOrUpdateReportTemperature")
    Call<AddUserTempBean> uploadTempRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 删除体温数据
     */
    @POST("api/reportTemperature/deleteReportTemperature")
    Call<BaseHttpBean> delTempRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取体温数据
     */
    @POST("api/reportTemperature/getReportTemperaturePage")
    Call<UserTempBean> getTempRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 增加睡眠数据
     */
    @POST("api/reportSleep/saveOrUpdateReportSleep")
    Call<AddSleepBean> uploadSleepRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取睡眠数据
     */
    @POST("api/reportSleep/getReportSleepPage")
    Call<UserSleepBean> getSleepRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 增加身高数据
     */
    @POST("api/reportHeight/saveOrUpdateReportHeight")
    Call<AddUserHeighBean> uploadHeightRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取身高数据
     */
    @POST("api/reportHeight/getReportHeightPage")
    Call<UserHeighBean> getHeightRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 删除身高数据
     */
    @POST("api/reportHeight/deleteReportHeight")
    Call<BaseHttpBean> delHeightRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 上传血氧数据
     */
    @POST("api/reportOximeter/save")
    Call<AddBloodOxygenBean> uploadBloodOxygenRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取血氧数据
     */
    @POST("api/reportOximeter/getList")
    Call<UserBloodOxygenBean> getBloodOxygenRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取好友血氧数据
     */
    @POST("api/reportOximeter/getListOfFriend")
    Call<UserBloodOxygenBean> getFriendBloodOxygenRecord(@QueryMap Map<String, Object> listParam);

    /**
     * 获取血糖数据
     */
    @POST("api/reportGlu/getReportGluPage")
    Call<ListBloodSugarBean> getReportGlu(@QueryMap Map<String, Object> listParam);

    /**
     * 保存或修改血糖数据
     */
    @POST("api/reportGlu/saveOrUpdateReportGlu")
    Call<AddBloodsugarBean> uploadReportGlu(@QueryMap Map<String, Object> listParam);

    /**
     * 删除血糖数据
     */
    @POST("api/reportGlu/deleteReportGlu")
    Call<BaseHttpBean> deleteReportGlu(@QueryMap Map<String, Object> listParam);


}
