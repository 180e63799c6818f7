/*
 * Requests the customization info for a device model: postGetCustomizeInfo gathers the user id, an
 * optional token, the shared key and the model ids into one parameter map, then hands that map,
 * the listener and CustomizeInfoHttpBean as the expected response type to the inherited post().
 */
package com.normevik.httplib.customize;

import android.text.TextUtils;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.customize.bean.CustomizeInfoHttpBean;

import java.util.HashMap;
import java.util.Map;

public class CustomizeHttpUtils extends BaseHttpUtils {
    private static String TAG = CustomizeHttpUtils.class.getName();

    /**
     * 获取定制信息
     * */
    public void postGetCustomizeInfo(Long appUserId, String token, Integer cid, Integer vid, Integer pid,
                                      final OnCustomizeInfoListener listener){
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        if (!TextUtils.isEmpty(token)){
            map.put("token", token);
        }
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("cid", cid);
        // vid and pid are sent as 0 when null, but a null cid is put as is, and token is left out
        // entirely when it is null or empty.
        map.put("vid", vid==null?0:vid);
        map.put("pid", pid==null?0:pid);


        post(listener,CustomizeInfoHttpBean.class,CustomizeAPIServiceIm.getInstance().httpPost().postGetCustomizeInfo(map));

    }


    public interface OnCustomizeInfoListener extends OnHttpListener<CustomizeInfoHttpBean> {

    }
}
