/*
 * Wraps each rope-skip endpoint in a method that builds a parameter map, gets the shared Retrofit
 * service from RopeSkipAPIServiceIm and hands the resulting Call to the inherited post together
 * with an inner OnHttpListener. That inner listener turns the raw answer into the caller's typed
 * callback. Only a code of 200 with non-null data counts as success. Any other answer, or a failed
 * request, ends in onFail. The nested HistoryListBean and ChallengeListBean are the answer types
 * that the service declares for its two list calls.
 */
package com.normevik.httplib.device.RopeSkip;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.RopeSkip.Bean.AddChallengeBean;
import com.normevik.httplib.device.RopeSkip.Bean.AddRopeSkipBean;
import com.normevik.httplib.device.RopeSkip.Bean.ChallengeData;
import com.normevik.httplib.device.RopeSkip.Bean.RopeSkipBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 跳绳记录与挑战接口；非 200 的答复和网络错误都走 onFail
 */
public class RopeSkipHttpUtils extends BaseHttpUtils {

    /**
     * 上传一条跳绳记录，成功时回调服务器记录和它的 id
     */
    public void AddHistory(long appUserId, String token, long subUserId, long deviceId, int dataFrom, long createTime,
                           int totalNum, int totalTime, int totalCal, int stopNum, int avgNum, int maxNum, int maxLoopNum,
                           String stopDetailJson, int skipModel, int skipModelValue, String allDetailJSON, String allDetailJSON2,
                           int vsModel, int vsResult, final OnAddHistoryListener listener) {
        // Every primitive parameter is boxed into the map, so only the String parameters (token,
        // stopDetailJson, allDetailJSON, allDetailJSON2) can be null here.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("dataFrom", dataFrom);
        map.put("createTime", createTime);
        map.put("totalNum", totalNum);
        map.put("totalTime", totalTime);
        map.put("totalCal", totalCal);
        map.put("stopNum", stopNum);
        map.put("avgNum", avgNum);
        map.put("maxNum", maxNum);
        map.put("maxLoopNum", maxLoopNum);
        map.put("stopDetailJson", stopDetailJson);
        map.put("skipModel", skipModel);
        map.put("skipModelValue", skipModelValue);
        map.put("allDetailJSON", allDetailJSON);
        map.put("allDetailJSON2", allDetailJSON2);
        map.put("vsModel", vsModel);
        map.put("vsResult", vsResult);
        // 没有的字段 (如不足 2000 字的 allDetailJSON2) 不带: Retrofit 的 QueryMap 不收 null
        map.values().removeIf(Objects::isNull);
        post(new OnHttpListener<AddRopeSkipBean>() {
            @Override
            public void onSuccess(AddRopeSkipBean bean) {
                // One success fires both callbacks in this order: first the server id alone, then
                // the whole record. A code of 200 with null data counts as failure, just as any
                // other code does.
                if (bean.getCode() == 200 && bean.getData() != null) {
                    listener.onSuccess(bean.getData().getId());
                    listener.onSuccess(bean.getData());
                } else {
                    listener.onFail();
                }
            }

            // Reached when post reports the request as failed; the bean it passes is not read.
            @Override
            public void onFailed(AddRopeSkipBean bean) {
                listener.onFail();
            }
        }, AddRopeSkipBean.class, RopeSkipAPIServiceIm.getInstance().httpPost().postAddHistory(map));
    }

    /**
     * 删除一条跳绳记录，成功时回调被删除的 id
     */
    public void delHistory(long appUserId, String token, long id, final OnAddHistoryListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("id", id);
        post(new OnHttpListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                // Only the code is checked, because this answer type has no data. On 200 the
                // listener gets back the id it asked to delete, not a value from the server, and
                // its onSuccess(RopeSkipBean) is not called here.
                if (bean.getCode() == 200) {
                    listener.onSuccess(id);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailed(BaseHttpBean bean) {
                listener.onFail();
            }
        }, BaseHttpBean.class, RopeSkipAPIServiceIm.getInstance().httpPost().postDelHistory(map));
    }

    /**
     * 获取 id 大于 maxId 的跳绳记录
     */
    public void getHistory(long appUserId, long subUserId, String token, long deviceId, long maxId, final OnGetHistoryListener listener) {
        // Nothing removes null values from this map, so token should be non-null before it reaches
        // the QueryMap.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("subUserId", subUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("maxId", maxId);
        post(new OnHttpListener<HistoryListBean>() {
            @Override
            public void onSuccess(HistoryListBean bean) {
                // A 200 answer with an empty list still reaches onSuccess; only a null list is
                // treated as failure.
                if (bean.getCode() == 200 && bean.getData() != null) {
                    listener.onSuccess(bean.getData());
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailed(HistoryListBean bean) {
                listener.onFail();
            }
        }, HistoryListBean.class, RopeSkipAPIServiceIm.getInstance().httpPost().getHistory(map));
    }

    /**
     * 获取用户的挑战数据
     */
    public void getChallengeData(long appUserId, String token, long subUserId, final OnGetChallengeListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        post(new OnHttpListener<ChallengeListBean>() {
            @Override
            public void onSuccess(ChallengeListBean bean) {
                // As in getHistory, a non-null but empty list is a success.
                if (bean.getCode() == 200 && bean.getData() != null) {
                    listener.onSuccess(bean.getData());
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailed(ChallengeListBean bean) {
                listener.onFail();
            }
        }, ChallengeListBean.class, RopeSkipAPIServiceIm.getInstance().httpPost().getChallenge(map));
    }

    /**
     * 新增或更新（带 id）挑战数据
     */
    public void addChallengeData(Map<String, Object> params, final OnAddChallengeListener listener) {
        // params goes to the service unchanged. The caller builds the whole map, including an id
        // when updating, and leaves out null values itself.
        post(new OnHttpListener<AddChallengeBean>() {
            @Override
            public void onSuccess(AddChallengeBean bean) {
                if (bean.getCode() == 200 && bean.getData() != null) {
                    listener.onSuccess(bean.getData());
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailed(AddChallengeBean bean) {
                listener.onFail();
            }
        }, AddChallengeBean.class, RopeSkipAPIServiceIm.getInstance().httpPost().postAddChallenge(params));
    }

    /**
     * Shared by AddHistory and delHistory; delHistory calls only onSuccess(long) and onFail.
     */
    public interface OnAddHistoryListener {
        void onSuccess(long id);

        void onSuccess(RopeSkipBean ropeSkipBean);

        void onFail();
    }

    public interface OnGetHistoryListener {
        void onSuccess(List<RopeSkipBean> list);

        void onFail();
    }

    public interface OnGetChallengeListener {
        void onSuccess(List<ChallengeData> list);

        void onFail();
    }

    public interface OnAddChallengeListener {
        void onSuccess(ChallengeData data);

        void onFail();
    }

    /**
     * 跳绳记录列表的答复
     */
    public static class HistoryListBean extends BaseHttpBean {
        /**
         * Gson fills this private field by reflection, so no setter is needed. A missing data key
         * leaves it null, which the callers above send to onFail.
         */
        private List<RopeSkipBean> data;

        public List<RopeSkipBean> getData() {
            return data;
        }
    }

    /**
     * 挑战数据列表的答复
     */
    public static class ChallengeListBean extends BaseHttpBean {
        /**
         * Same shape as HistoryListBean but with challenge items; a null value here also ends in
         * onFail.
         */
        private List<ChallengeData> data;

        public List<ChallengeData> getData() {
            return data;
        }
    }
}
