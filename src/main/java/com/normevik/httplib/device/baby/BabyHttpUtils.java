/*
 * Turns each baby-scale call into a parameter map, gets the shared service from BabyAPIServiceIm,
 * and hands the Call and the caller's listener straight to the inherited post. Unlike the
 * rope-skip helpers, nothing here checks the answer code or the data. Each listener sees the
 * parsed bean as post delivers it, and any check of the code is left to that listener.
 */
package com.normevik.httplib.device.baby;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.baby.bean.AddBabyBean;
import com.normevik.httplib.device.baby.bean.DeleteBabyBean;
import com.normevik.httplib.device.baby.bean.ListBabyBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 婴儿秤记录接口
 */
public class BabyHttpUtils extends BaseHttpUtils {

    /**
     * 上传一条婴儿秤记录
     */
    public void postAddBaby(long appUserId, String token, long deviceId, long subUserId,
                            String height, int heightUnit, int heightPoint,
                            String weight, int weightUnit, int weightPoint,
                            String headCirc, int headUnit, int headPoint, long createTime,
                            OnAddBabyListener listener) {
        // height, weight and headCirc are Strings put in as given, and nothing removes a null
        // value, so callers should pass non-null text. Each of them travels with its own Unit and
        // Point integers as separate keys.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        map.put("height", height);
        map.put("heightUnit", heightUnit);
        map.put("heightPoint", heightPoint);
        map.put("weight", weight);
        map.put("weightUnit", weightUnit);
        map.put("weightPoint", weightPoint);
        map.put("headCirc", headCirc);
        map.put("headUnit", headUnit);
        map.put("headPoint", headPoint);
        map.put("createTime", createTime);
        post(listener, AddBabyBean.class, BabyAPIServiceIm.getInstance().httpPost().postAddBaby(map));
    }

    /**
     * 获取婴儿秤记录；为 null 的条件不发送
     */
    public void getListBaby(long appUserId, String token, Long subUserId, Long deviceId, Long maxId,
                            Integer page, Integer size, OnListBabyListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        if (subUserId != null) {
            map.put("subUserId", subUserId);
        }
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }
        if (maxId != null) {
            map.put("maxId", maxId);
        }
        if (page != null) {
            map.put("page", page);
        }
        if (size != null) {
            map.put("size", size);
        }
        post(listener, ListBabyBean.class, BabyAPIServiceIm.getInstance().httpPost().getListBaby(map));
    }

    /**
     * 删除婴儿秤记录，babyIds 为逗号分隔的记录 id
     */
    public void postDeleteBaby(long appUserId, String token, String babyIds, OnDeleteBabyListener listener) {
        // babyIds goes as one string, so several ids are joined with commas before the call, for
        // example "12,15".
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("babyIds", babyIds);
        post(listener, DeleteBabyBean.class, BabyAPIServiceIm.getInstance().httpPost().postDeleteBaby(map));
    }

    /**
     * These interfaces add no methods; each one only fixes the answer type that post parses for
     * its call.
     */
    public interface OnAddBabyListener extends OnHttpListener<AddBabyBean> {
    }

    public interface OnListBabyListener extends OnHttpListener<ListBabyBean> {
    }

    public interface OnDeleteBabyListener extends OnHttpListener<DeleteBabyBean> {
    }
}
