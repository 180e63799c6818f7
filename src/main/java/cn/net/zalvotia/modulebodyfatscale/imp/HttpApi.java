/*
 * Declares the Retrofit endpoints for device binding and body-fat scale history records. Every
 * method sends its arguments as one map, which Retrofit encodes as URL query parameters even on
 * POST, and returns an unexecuted Call that the caller must execute or enqueue.
 */
package cn.net.zalvotia.modulebodyfatscale.imp;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceListBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceStatusBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.UpdataHistoryBean;

import com.normevik.httplib.BaseHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HttpApi {



    //获取设备绑定列表
    @POST("api/device/getBindDeviceUser")
    Call<DeviceListBean> getDeviceList(@QueryMap Map<String, Object> options);

    //获取设备绑定状态
    @POST("api/device/getBindOutStatus")
    Call<DeviceStatusBean> getDeviceBindStatus(@QueryMap Map<String, Object> options);



    //删除设备绑定列表
    @POST("api/device/delBindDeviceUser")
    Call<BaseHttpBean> delDeviceList(@QueryMap Map<String, Object> options);



    /**
     * Unlike its neighbours this uses GET, so the options map is sent in the query string of the
     * list request, and the body is parsed into HistoryBean.
     */
    @GET("api/BFScale/list")
    Call<HistoryBean> postBFscalehistory(@QueryMap Map<String, Object> options);

    //添加历史数据
    @POST("api/BFScale/add")
    Call<AddHistoryBean> postaddBFscalehistory(@QueryMap Map<String, Object> options);


    /**
     * The update response is parsed as UpdataHistoryBean, not AddHistoryBean.
     */
    @POST("api/BFScale/update")
    Call<UpdataHistoryBean> postUpBFscalehistory(@QueryMap Map<String, Object> options);



    /**
     * Delete shares AddHistoryBean as its response type with the add call.
     */
    @POST("api/BFScale/delete")
    Call<AddHistoryBean> postdelBFscalehistory(@QueryMap Map<String, Object> options);

}
