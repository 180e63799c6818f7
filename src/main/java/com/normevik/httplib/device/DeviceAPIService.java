package com.normevik.httplib.device;

import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.AddDeviceConfigBean;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.DeviceBySNBean;
import com.normevik.httplib.device.bean.DeviceIsBindBean;
import com.normevik.httplib.device.bean.GetDeviceConfigBean;
import com.normevik.httplib.device.bean.ShareAddDeviceBean;
import com.normevik.httplib.device.bean.ShareDeleteDeviceBean;
import com.normevik.httplib.device.bean.ShareDeviceInfoBean;
import com.normevik.httplib.device.bean.ShareDeviceListBean;
import com.normevik.httplib.device.bean.ShareHostDeviceInfoListBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 设备相关接口
 * */
interface DeviceAPIService {




    /**
     * 添加设备
     * */
    @POST("api/device/add")
    Call<AddDeviceBean> postAddDevice(@QueryMap Map<String, Object> map);
    /**
     * 更新设备
     * */
    @POST("api/device/update")
    Call<UpdateDeviceBean> postUpdateDevice(@QueryMap Map<String, Object> map);
    /**
     * 删除设备
     * */
    @POST("api/device/delete")
    Call<DeleteDeviceBean> postDeleteDevice(@QueryMap Map<String, Object> map);
    /**
     * 设备是否绑定
     * */
    @GET("api/device/isBind")
    Call<DeviceIsBindBean> getDeviceIsBind(@QueryMap Map<String, Object> map);

    /**
     *
     * 门锁是否绑定
     *
     */
    @GET("api/device/isBoundLock")
    Call<DeviceIsBindBean> getIsBoundLock(@QueryMap Map<String, Object> map);

    /**
     * 通过sn码获取数据
     * */
    @POST("api/device/getDeviceByChipId")
    Call<DeviceBySNBean> getDeviceBySN(@QueryMap Map<String, Object> map);

    /**
     * 获取分享设备设置信息
     * <p>
     * shareId 分享ID
     */
    @POST("api/lock/getLockShareInfoById")
    Call<ShareDeviceInfoBean> getShareDeviceInfo(@QueryMap Map<String, Object> paramMap);

    /**
     * 分享设备,查看分享设备列表
     * <p>
     * reviceUserId,接收者用户ID
     */
    @POST("api/lock/shareDeviceList")
    Call<ShareDeviceListBean> postShareDeviceList(@QueryMap Map<String, Object> paramMap);

    /**
     * 分享设备,添加设备共享
     * <p>
     * parentShareId 父分享主键
     * deviceId 设备ID
     * shareUserId 分享者用户ID
     * reviceUserId 接收者用户ID
     * shareRole 共享角色：1,普通用户 2,管理员
     * timeStart 开始时间，0为无限制
     * timeEnd 结束时间，0为无限制
     * shareReadStatus 共享已读状态：1,未读
     */
    @POST("api/lock/addShare")
    Call<ShareAddDeviceBean> postAddDeviceShare(@QueryMap Map<String, Object> paramMap);

    /**
     * 分享设备,获取分享设备信息列表
     * <p>
     * shareUserId,分享者用户ID
     */
    @POST("api/lock/getLockShareInfoList")
    Call<ShareHostDeviceInfoListBean> postGetShareDeviceInfoList(@QueryMap Map<String, Object> paramMap);


    /**
     * 分享设备,删除设备共享
     * <p>
     * shareId,主键
     */
    @POST("api/lock/delLockShareInfoById")
    Call<ShareDeleteDeviceBean> postDelDeviceShareInfoById(@QueryMap Map<String, Object> paramMap);

    /**
     * 分享设备,更新设备共享
     */
    @POST("api/lock/updateShare")
    Call<ShareAddDeviceBean> postUpdateShareDevice(@QueryMap Map<String, Object> paramMap);

    /**
     * app获取设备温湿度配置
     * <p>
     * deviceId,设备ID 【数据类型】Long【说明】
     *
     */
    @POST("api/deviceConfig/getDeviceConfigPage")
    Call<GetDeviceConfigBean> postGetDeviceConfig(@QueryMap Map<String, Object> paramMap);

    /**
     * app修改设备温湿度配置
     * <p>
     * id,记录Id 【数据类型】Long【说明】
     * supportConfig,该设备支持的功能，多个之间用逗号分隔
     * <p>
     * 每次只能改其中的一项
     * threshold,温度阈值 【数据类型】string 例：偏移量*19/-19,上限*99,下限*-99,关闭*0
     * thresholdStatus,阈值状态 0-关闭 1-开启 【数据类型】long【说明】
     * <p>
     * calibration,温湿度校准 【数据类型】string
     * temperature偏移量*19,humidity偏移量*-19
     * temperature*0,humidity*0,temperature偏移量*-19,humidity偏移量*19
     * calibrationStatus,校准状态 0-关闭 1-开启 【数据类型】long
     * <p>
     * timerTask,定时任务 【数据类型】string id:0,hour:23,min:59,status:真,hex:111111100000000000000000
     * timerTaskStatus,阈值状态 0-关闭 1-开启 【数据类型】long
     *
     *
     */
    @POST("api/deviceConfig/saveOrUpdateDeviceConfig")
    Call<AddDeviceConfigBean> postAddDeviceConfig(@QueryMap Map<String, Object> paramMap);
}
