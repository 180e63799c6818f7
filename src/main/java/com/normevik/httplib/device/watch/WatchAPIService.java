package com.normevik.httplib.device.watch;

import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAndInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoAllBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * HttpAPI接口
 */
public interface WatchAPIService {
    /**
     * 获取表盘列表
     *
     * @return
     */
    @POST("api/dialProduct/getDialProductPage")
    Call<HttpWatchDialInfoAllBean> postGetDialProductPage(@QueryMap Map<String, Object> map);

    /**
     * 修改当前用户拥有表盘属性 安装状态 表盘设置 表盘名字
     *
     * @param map
     * @return
     */
    @POST("api/dialAppUser/saveOrUpdateDialAppUser")
    Call<HttpWatchDialMoveBean> postSaveOrUpdateDialAppUser(@QueryMap Map<String, Object> map);

    /**
     * 获取所有表盘类型
     *
     * @param map
     * @return
     */
    @POST("api/dialType/getDialTypeAll")
    Call<HttpWatchDialTypeAllBean> postGetDialTypeAll(@QueryMap Map<String, Object> map);

    /**
     * 获取下载的表盘
     *
     * @param map
     * @return
     */
    @POST("api/dialAppUser/getDialAppUserPage")
    Call<HttpWatchUserDialInfoAllBean> postGetDialAppUserPage(@QueryMap Map<String, Object> map);

    /**
     * 按表盘分组获取表盘列表
     *
     * @param map
     * @return
     */
    @POST("api/dialProduct/getListByDialTypeIdGroup")
    Call<HttpWatchDialTypeAndInfoBean> postGetListByDialTypeIdGroup(@QueryMap Map<String, Object> map);
}
