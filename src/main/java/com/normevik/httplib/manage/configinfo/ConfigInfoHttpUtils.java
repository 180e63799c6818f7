package com.normevik.httplib.manage.configinfo;

import android.text.TextUtils;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.manage.configinfo.bean.AppConfigurationInfoHttpBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches article-style app content by type: 1 user agreement, 2 privacy policy, 3 help, 4 FAQ.
 */
public class ConfigInfoHttpUtils extends BaseHttpUtils {
    /**
     * app 使用协议
     */
    public static final int APP_USE_PROTOCOL = 1;
    /**
     * app 隐私政策
     */
    public static final int APP_PRIVACY_POLICY = 2;
    /**
     * app 使用帮助
     */
    public static final int APP_USE_HELP = 3;
    /**
     * app 常见问题
     */
    public static final int APP_FAQ = 4;

    /**
     * APP配置信息
     *
     * @param languageNo      语言编号
     * @param baseType        查询的信息
     * @param appShowLocation 展示位置
     * @param listener        返回监听
     */
    public void postAppConfigurationInfoBean(int baseType, int languageNo, String appShowLocation, OnHttpListener<AppConfigurationInfoHttpBean> listener) {
        Map<String, String> map = new HashMap<>();
        // Current time in milliseconds, so each request carries a different value.
        map.put("nonceStr", String.valueOf(System.currentTimeMillis())); // 随机字符串
        // Always asks for page 1 with up to 100 items; entries beyond 100 are not fetched.
        map.put("start", String.valueOf(1)); // 起始页
        map.put("pageSize", String.valueOf(100)); // 每页数量
        map.put("baseType", String.valueOf(baseType)); // 基础类型
        map.put("languageNo", String.valueOf(languageNo)); // 语言编号
        // Null or empty location leaves the key out of the body rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(appShowLocation))
            map.put("appShowLocation", appShowLocation); // appShowLocation 展示位置

        // The call is built here and handed to the base class, which runs it and reports to the
        // listener.
        post(listener, AppConfigurationInfoHttpBean.class,
                ConfigInfoAPIServiceIm.getInstance().httpPost().postAppConfigurationInfo(map));
    }

    /**
     * APP配置信息，隐私政策
     *
     * @param languageNo 语言序号
     * @param listener   返回数据
     */
    public void postAppConfigInfoPrivacy(int languageNo, OnHttpListener<AppConfigurationInfoHttpBean> listener) {
        // Empty location, so the request carries no appShowLocation key.
        postAppConfigurationInfoBean(APP_PRIVACY_POLICY, languageNo, "", listener);
    }

    /**
     * APP配置信息，常见问题
     *
     * @param languageNo 语言序号
     * @param listener   返回数据
     */
    public void postAppConfigInfoFaq(int languageNo, OnHttpListener<AppConfigurationInfoHttpBean> listener) {
        postAppConfigurationInfoBean(APP_FAQ, languageNo, "", listener);
    }
}
