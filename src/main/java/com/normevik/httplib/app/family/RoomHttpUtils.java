/*
 * Sends the add-room request. postAddRoom puts the user id, token, room list and home id into one
 * map and builds the call from APIServiceIm's shared service. It passes that call to the inherited
 * post, with a callback that forwards the result to OnAddRoomListener.
 */
package com.normevik.httplib.app.family;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.AddRoomBean;
import java.util.HashMap;
import java.util.Map;

/**
 * 房间相关接口
 */
public class RoomHttpUtils extends BaseHttpUtils {

    /**
     * 添加房间，roomList 为房间数组的 JSON（roomName, homeId）
     */
    public void postAddRoom(long appUserId, String token, String roomList, long homeId, final OnAddRoomListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // roomList goes into the map unchanged as one string; nothing here builds or checks the
        // JSON, so the caller must serialize it first.
        map.put("roomList", roomList);
        map.put("homeId", homeId);
        post(new OnHttpListener<AddRoomBean>() {
            @Override
            public void onSuccess(AddRoomBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(AddRoomBean bean) {
                // Any failure bean is discarded, and the listener, which must be non-null, gets
                // only onFailed().
                listener.onFailed();
            }
        }, AddRoomBean.class, APIServiceIm.getInstance().httpPost().postAddRoom(map));
    }

    public interface OnAddRoomListener {
        void onSuccess(AddRoomBean bean);

        void onFailed();
    }
}
