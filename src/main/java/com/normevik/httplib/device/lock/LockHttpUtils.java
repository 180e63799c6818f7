/*
 * Builds the parameter map for the lock upload and hands the call, with its listener and answer
 * type, to BaseHttpUtils.post.
 */
package com.normevik.httplib.device.lock;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.lock.bean.UploadDecodeInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 门锁相关接口
 */
public class LockHttpUtils extends BaseHttpUtils {

    /**
     * 上传门锁的解密信息（密钥、解密方式、随机串），绑定设备后调用
     */
    public void postUploadDecodeInfo(long appUserId, String token, long deviceId, String decodeKey,
                                     String decodeMethod, String randomStr, OnUploadDecodeInfoListener listener) {
        // Keys must equal the server's parameter names, and the two longs are boxed and sent as
        // text. Retrofit rejects a query map that holds a null value, so none of the string
        // arguments may be null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("decodeKey", decodeKey);
        map.put("decodeMethod", decodeMethod);
        map.put("randomStr", randomStr);
        post(listener, UploadDecodeInfoBean.class, LockAPIServiceIm.getInstance().httpPost().postUploadDecodeInfo(map));
    }

    public interface OnUploadDecodeInfoListener extends OnHttpListener<UploadDecodeInfoBean> {
    }
}
