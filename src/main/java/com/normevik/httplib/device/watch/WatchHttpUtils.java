/*
 * Builds query-parameter maps for the watch-dial endpoints. Each method passes its Retrofit call,
 * the expected response class and the caller's listener to the inherited post. Three methods
 * (postUpdateDialInfo, postSetDialInfoInstallStatus and postSetDeleteDialInfo) share the
 * saveOrUpdateDialAppUser endpoint and differ only in which keys they put in the map. The shorter
 * postGetDialProductPage overloads pass -1 to mean "not given".
 */
package com.normevik.httplib.device.watch;

import android.text.TextUtils;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAndInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoAllBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求封装类
 */
public class WatchHttpUtils extends BaseHttpUtils {

    private String TAG = WatchHttpUtils.class.getName();


    /**
     * 获取表盘列表
     *
     * @param listener
     */
    public void postGetDialProductPage(int cid, int vid, int pid, int dialTypeId, int pageSize, OnHttpListener<HttpWatchDialInfoAllBean> listener) {
        // Each map is sent as query parameters through the @QueryMap argument of WatchAPIService.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        map.put("sortColumns", "id desc");
        // start is always 1 here, while postGetListByDialTypeIdGroup sends 0.
        map.put("start", 1);
        // A size of zero or less falls back to 1000. For example, the overloads pass -1, which
        // puts pageSize=1000.
        if (pageSize > 0) {
            map.put("pageSize", pageSize);
        } else {
            map.put("pageSize", 1000);
        }
        // Negative values leave out the filter key, but 0 is sent as a real dialTypeId.
        if (dialTypeId >= 0) {
            map.put("dialTypeId", dialTypeId);
        }
        post(listener, HttpWatchDialInfoAllBean.class, WatchAPIServiceIm.getInstance().httpPost().postGetDialProductPage(map));
    }


    /**
     * 获取表盘列表
     *
     * @param listener
     */
    public void postGetListByDialTypeIdGroup(int cid, int vid, int pid, int dialTypeId, int pageSize, String dialTypeIdGroupList, OnHttpListener<HttpWatchDialTypeAndInfoBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        // A null or empty group list leaves out the key entirely.
        if (!TextUtils.isEmpty(dialTypeIdGroupList)) {
            map.put("dialTypeIdGroupList", dialTypeIdGroupList);
        }
        map.put("sortColumns", "id desc");
        // pageSize and start are sent only together and only for a positive size. Otherwise
        // neither key is sent, unlike postGetDialProductPage, which falls back to 1000.
        if (pageSize > 0) {
            map.put("pageSize", pageSize);
            map.put("start", 0);
        }
        if (dialTypeId >= 0) {
            map.put("dialTypeId", dialTypeId);
        }
        post(listener, HttpWatchDialTypeAndInfoBean.class, WatchAPIServiceIm.getInstance().httpPost().postGetListByDialTypeIdGroup(map));
    }

    /**
     * 获取表盘列表
     *
     * @param listener
     */
    public void postGetDialProductPage(int cid, int vid, int pid, int dialTypeId, OnHttpListener<HttpWatchDialInfoAllBean> listener) {
        // Passing -1 gives this call the 1000-row page size.
        postGetDialProductPage(cid, vid, pid, dialTypeId, -1, listener);
    }


    /**
     * 获取表盘列表
     *
     * @param listener
     */
    public void postGetDialProductPage(int cid, int vid, int pid, OnHttpListener<HttpWatchDialInfoAllBean> listener) {
        // Both arguments are -1, so this sends no dialTypeId and a pageSize of 1000.
        postGetDialProductPage(cid, vid, pid, -1, -1, listener);
    }

    /**
     * 获取表盘分类列表
     *
     * @param listener
     */
    public void postGetDialTypeAll(int vid, OnHttpListener<HttpWatchDialTypeAllBean> listener) {
        Map<String, Object> map = new HashMap<>();
        // Only vid is sent: no cid, pid, paging or sort keys.
        map.put("vid", vid);
        post(listener, HttpWatchDialTypeAllBean.class, WatchAPIServiceIm.getInstance().httpPost().postGetDialTypeAll(map));

    }


    /**
     * 获取用户表盘列表
     *
     * @param listener
     */
    public void postGetDialAppUserPage(int cid, int vid, int pid, OnHttpListener<HttpWatchUserDialInfoAllBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        // Unlike the product list, this request sends no paging keys.
        map.put("sortColumns", "id desc");
        post(listener, HttpWatchUserDialInfoAllBean.class, WatchAPIServiceIm.getInstance().httpPost().postGetDialAppUserPage(map));

    }

    /**
     * 更新表盘信息(云端表盘信息信息)
     *
     * @param id
     * @param cid
     * @param vid
     * @param pid
     * @param dialLogo            LOGO
     * @param dialName            表盘名字
     * @param dialConfPrivate     表盘设置
     * @param onHttpRequestIntent
     */
    public void postUpdateDialInfo(int id, int cid, int vid, int pid, String dialLogo, String dialName, String dialConfPrivate, OnHttpListener<HttpWatchDialMoveBean> onHttpRequestIntent) {
        Map<String, Object> map = new HashMap<>();
        // An id of zero or less leaves out the id key, so the save-or-update request carries no
        // row id.
        if (id > 0) {
            map.put("id", id);
        }
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        // The same logo string goes under two keys. null leaves out both, but an empty string is
        // still sent.
        if (dialLogo != null) {
            map.put("dialLogo", dialLogo);
            map.put("dialLogoUrlPrivate", dialLogo);
        }
        // This is put unconditionally, so callers should pass a non-null name, because Retrofit's
        // @QueryMap rejects null values.
        map.put("dialNamePrivate", dialName);
        // A null or empty config leaves out the key, so the stored setting is not overwritten with
        // an empty value.
        if (!TextUtils.isEmpty(dialConfPrivate)) {
            map.put("dialConfPrivate", dialConfPrivate);
        }
        post(onHttpRequestIntent, HttpWatchDialMoveBean.class, WatchAPIServiceIm.getInstance().httpPost().postSaveOrUpdateDialAppUser(map));

    }

    /**
     * 设置表盘安装状态
     *
     * @param dialId               在线表盘id
     * @param installStatus        要设置的安装状态
     * @param onHttpRequestListent
     */
    public void postSetDialInfoInstallStatus(int dialId, int installStatus, OnHttpListener<HttpWatchDialMoveBean> onHttpRequestListent) {
        Map<String, Object> map = new HashMap<>();
        // Only dialId and installStatus are sent here, with no row id and no cid, vid or pid,
        // unlike postUpdateDialInfo.
        map.put("dialId", dialId);
        map.put("installStatus", installStatus);
        post(onHttpRequestListent, HttpWatchDialMoveBean.class, WatchAPIServiceIm.getInstance().httpPost().postSaveOrUpdateDialAppUser(map));
    }


    /**
     * 删除表盘
     *
     * @param id                   对应数据库中 id
     * @param onHttpRequestListent
     */
    public void postSetDeleteDialInfo(int id, OnHttpListener<HttpWatchDialMoveBean> onHttpRequestListent) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);//对应数据库中 id
        // Deletion goes through the same save-or-update endpoint, sending the row id with
        // delStatus 1 rather than calling a separate delete endpoint.
        map.put("delStatus", 1);
        post(onHttpRequestListent, HttpWatchDialMoveBean.class, WatchAPIServiceIm.getInstance().httpPost().postSaveOrUpdateDialAppUser(map));
    }
}
