package com.normevik.httplib.manage.configinfo;

import com.normevik.httplib.manage.configinfo.bean.AppConfigurationInfoHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 配置区 APIServer
 */
interface ConfigInfoAPIService {
    /**
     * App配置信息获取，（APP用户协议，隐私政策，APP使用帮助...）
     */
    @POST("sysArticleBase/getSysArticleBasePage")
    Call<AppConfigurationInfoHttpBean> postAppConfigurationInfo(@Body Map<String, String> map);
}
