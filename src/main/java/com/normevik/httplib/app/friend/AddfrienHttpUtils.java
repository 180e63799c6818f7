/*
 * Wraps six friend requests. Each method copies its arguments into a fresh map under fixed keys,
 * takes the matching call from APIServiceIm's shared service and passes it to the inherited post.
 * The callback forwards the bean on success; otherwise it calls the no-argument onFailed and drops
 * any failure bean. friendList and friendUserList share OnFriendListListener and FriendListBean,
 * and addFriend and remarkNickName share OnPostCallbackListener with the plain BaseHttpBean. The
 * message and lookup methods each have their own listener. The methods keep no state, so calls may
 * overlap.
 */
package com.normevik.httplib.app.friend;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import java.util.HashMap;
import java.util.Map;

/**
 * 好友相关接口
 */
public class AddfrienHttpUtils extends BaseHttpUtils {

    /**
     * 好友列表
     */
    public void friendList(long appUserId, String token, int start, int pageSize, final OnFriendListListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // start and pageSize are passed through as given; no range is checked, so the paging rules
        // are the server's.
        map.put("start", start);
        map.put("pageSize", pageSize);
        post(new OnHttpListener<FriendListBean>() {
            @Override
            public void onSuccess(FriendListBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(FriendListBean bean) {
                listener.onFailed();
            }
        }, FriendListBean.class, APIServiceIm.getInstance().httpPost().getFriendList(map));
    }

    /**
     * 一个好友账号下的成员列表
     */
    public void friendUserList(long appUserId, String token, long friendAppUserId, int start, int pageSize, final OnFriendListListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // The friend's id goes under friendAppUserId, the same key addFriend uses, and the answer
        // is read as the same FriendListBean that friendList returns.
        map.put("friendAppUserId", friendAppUserId);
        map.put("start", start);
        map.put("pageSize", pageSize);
        post(new OnHttpListener<FriendListBean>() {
            @Override
            public void onSuccess(FriendListBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(FriendListBean bean) {
                listener.onFailed();
            }
        }, FriendListBean.class, APIServiceIm.getInstance().httpPost().getFriendUserList(map));
    }

    /**
     * 添加好友 (对方收到消息)
     */
    public void addFriend(long appUserId, String token, long friendAppUserId, final OnPostCallbackListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // Only the generic BaseHttpBean comes back, so the success callback carries no
        // friend-specific data type.
        map.put("friendAppUserId", friendAppUserId);
        post(new OnHttpListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(BaseHttpBean bean) {
                listener.onFailed();
            }
        }, BaseHttpBean.class, APIServiceIm.getInstance().httpPost().postAddFriend(map));
    }

    /**
     * 修改好友备注名
     */
    public void remarkNickName(long appUserId, String token, long friendId, String remarkName, final OnPostCallbackListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // The key here is friendId, unlike the friendAppUserId used by addFriend and
        // friendUserList, so an id taken from one of those methods is sent under a different key
        // here.
        map.put("friendId", friendId);
        map.put("remarkName", remarkName);
        post(new OnHttpListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(BaseHttpBean bean) {
                listener.onFailed();
            }
        }, BaseHttpBean.class, APIServiceIm.getInstance().httpPost().postRemarkNickName(map));
    }

    /**
     * 未读消息
     */
    public void getMyMessgeNoRead(long appUserId, String token, int start, int pageSize, final OnFriendMessage listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // readStatus is fixed at 0 rather than taken from a parameter, so callers cannot ask for
        // another read state through this method.
        map.put("readStatus", 0);
        map.put("start", start);
        map.put("pageSize", pageSize);
        post(new OnHttpListener<FriendMessageBean>() {
            @Override
            public void onSuccess(FriendMessageBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(FriendMessageBean bean) {
                listener.onFailed();
            }
        }, FriendMessageBean.class, APIServiceIm.getInstance().httpPost().getMyMessage(map));
    }

    /**
     * 按账号 id 查询用户是否存在
     */
    public void queryUserIsExist(long appUserId, String token, String friendAppUserId, final OnQueryUserIsExistListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // friendAppUserId is a String here but a long in addFriend and friendUserList, so the map
        // holds a String under this key instead of a boxed Long, and the text is sent exactly as
        // the caller gave it.
        map.put("friendAppUserId", friendAppUserId);
        post(new OnHttpListener<HttpUserOtherBean>() {
            @Override
            public void onSuccess(HttpUserOtherBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(HttpUserOtherBean bean) {
                listener.onFailed();
            }
        }, HttpUserOtherBean.class, APIServiceIm.getInstance().httpPost().postQueryUserIsExist(map));
    }

    /**
     * The callbacks call these listeners directly, so every listener passed in must be non-null.
     */
    public interface OnFriendListListener {
        void onSuccess(FriendListBean bean);

        void onFailed();
    }

    public interface OnPostCallbackListener {
        void onSuccess(BaseHttpBean bean);

        void onFailed();
    }

    public interface OnFriendMessage {
        void onSuccess(FriendMessageBean bean);

        void onFailed();
    }

    public interface OnQueryUserIsExistListener {
        void onSuccess(HttpUserOtherBean bean);

        void onFailed();
    }
}
