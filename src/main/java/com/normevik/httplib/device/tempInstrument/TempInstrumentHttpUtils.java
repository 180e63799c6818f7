/*
 * Sends temp add, delete and list requests through the shared TempInstrumentAPIServiceIm proxy and
 * reports the results to listeners supplied by the caller. Each method packs its arguments into a
 * query map, enqueues the call asynchronously and returns at once, and the listener fires later
 * from Retrofit's callback. All three callbacks follow the same rule: onSuccess only for a 2xx
 * response with a non-null body, otherwise onFailed. Listeners should not rely on onFailed's
 * argument, because every path that reaches it has no body to pass.
 */
package com.normevik.httplib.device.tempInstrument;

import com.normevik.httplib.device.tempInstrument.bean.AddTempInstrumentBean;
import com.normevik.httplib.device.tempInstrument.bean.DeleteTempInstrumentBean;
import com.normevik.httplib.device.tempInstrument.bean.ListTempInstrumentBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempInstrumentHttpUtils {
    /**
     * Fully qualified class name, used as the log tag for every error line the callbacks write.
     */
    private String TAG = TempInstrumentHttpUtils.class.getName();

    public TempInstrumentHttpUtils() {
    }

    /**
     * 添加数据
     *
     * @param appUserId  appUserId
     * @param token
     * @param deviceId    设备ID
     * @param subUserId  子用户ID
     * @param temp    体温数据
     * @param tempUnit 体温单位
     * @param tempPoint  体温精度
     * @param createTime   创建时间
     * @param listener      回调
     */
    public void postAddData(Long appUserId, String token, Long deviceId, Long subUserId, String temp,int tempUnit,int tempPoint, Long createTime, final OnAddDataListener listener) {
        // Only subUserId is optional here, and it is left out when null because Retrofit rejects a
        // null query map value; the other entries are put as given.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        if (subUserId != null) {
            map.put("subUserId", subUserId);
        }
        map.put("temp", temp);
        map.put("tempUnit", tempUnit);
        map.put("tempPoint", tempPoint);
        map.put("createTime", createTime);
        // enqueue runs the request off the calling thread, so this method returns before the
        // listener fires.
        TempInstrumentAPIServiceIm.getInstance().httpPost().postAddData(map).enqueue(new Callback<AddTempInstrumentBean>() {
            @Override
            public void onResponse(Call<AddTempInstrumentBean> call, Response<AddTempInstrumentBean> response) {
                AddTempInstrumentBean body = response.body();
                // isSuccessful means a status from 200 to 299; a 2xx response whose body is null,
                // for example a 204, still falls through to the failure branch.
                if (response.isSuccessful() && body != null) {
                    if (listener != null) {
                        listener.onSuccess(body);
                        return;
                    }
                }
                // Reached for a non-2xx status or a null body; Retrofit leaves body null for a
                // non-2xx response, so the listener gets null here too.
                HttpLog.e(TAG, "onResponse->error:" + response.code());
                if (listener != null)
                    listener.onFailed(body);
            }

            @Override
            public void onFailure(Call<AddTempInstrumentBean> call, Throwable t) {
                // onFailure covers errors with no usable response, such as an I/O failure or a
                // body the converter could not parse, so there is no bean to pass on.
                HttpLog.e(TAG, "onFailure->error:" + t.toString());
                if (listener != null)
                    listener.onFailed(null);
            }
        });
    }

    /**
     * 删除数据
     *
     * @param appUserId appUserId
     * @param token          token
     * @param tempId       要删除的体温信息ID
     * @param listener      回调
     */
    public void postDeleteData(Long appUserId,String token, String tempId, final OnDeleteDataListener listener) {
        // All three entries are put unconditionally; since Retrofit rejects a null query map
        // value, a null argument here fails the call instead of sending it.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("tempId", tempId);
        TempInstrumentAPIServiceIm.getInstance().httpPost().postDeleteData(map).enqueue(new Callback<DeleteTempInstrumentBean>() {
            @Override
            public void onResponse(Call<DeleteTempInstrumentBean> call, Response<DeleteTempInstrumentBean> response) {
                DeleteTempInstrumentBean body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (listener != null) {
                        listener.onSuccess(body);
                        return;
                    }
                }
                HttpLog.e(TAG, "onResponse->error:" + response.code());
                if (listener != null)
                    listener.onFailed(body);
            }

            @Override
            public void onFailure(Call<DeleteTempInstrumentBean> call, Throwable t) {
                HttpLog.e(TAG, "onFailure->error:" + t.toString());
                if (listener != null)
                    listener.onFailed(null);
            }
        });
    }

    /**
     * 获取数据列表
     *
     * @param appUserId      appUserId
     * @param token           token
     * @param subUserId      子用户id
     * @param deviceId       设备id
     * @param maxId          最大ID号，用于向上滚动分页查询
     * @param page          页号
     * @param size         每页长度
     * @param listener      回调
     */
    public void getListData(Long appUserId, String token, Long subUserId, Long deviceId, Long maxId,Long page,Long size, final OnListDataListener listener) {
        // Only appUserId and token are always sent, and each remaining filter is added only when
        // non-null. For example, subUserId null, deviceId 7, maxId null, page 1 and size 20 give
        // the query keys appUserId, token, deviceId, page and size.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        if (subUserId != null) {
            map.put("subUserId", subUserId);
        }
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }
        // maxId, page and size are added independently, so nothing here stops all three from being
        // sent together.
        if (maxId != null) {
            map.put("maxId", maxId);
        }
        if (page != null) {
            map.put("page", page);
        }
        if (size != null) {
            map.put("size", size);
        }
        TempInstrumentAPIServiceIm.getInstance().httpPost().getListData(map).enqueue(new Callback<ListTempInstrumentBean>() {
            @Override
            public void onResponse(Call<ListTempInstrumentBean> call, Response<ListTempInstrumentBean> response) {
                ListTempInstrumentBean body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (listener != null) {
                        listener.onSuccess(body);
                        return;
                    }
                }
                HttpLog.e(TAG, "onResponse->error:" + response.code());
                if (listener != null)
                    listener.onFailed(body);
            }

            @Override
            public void onFailure(Call<ListTempInstrumentBean> call, Throwable t) {
                HttpLog.e(TAG, "onFailure->error:" + t.toString());
                if (listener != null)
                    listener.onFailed(null);
            }
        });
    }

    /**
     * Callbacks for postAddData; onFailed receives null after a transport or conversion error.
     */
    public interface OnAddDataListener {
        void onSuccess(AddTempInstrumentBean addBeanBean);

        void onFailed(AddTempInstrumentBean addBeanBean);
    }

    /**
     * Callbacks for postDeleteData, following the same success and failure rule.
     */
    public interface OnDeleteDataListener {
        void onSuccess(DeleteTempInstrumentBean deleteBean);

        void onFailed(DeleteTempInstrumentBean deleteBean);
    }

    /**
     * Callbacks for getListData; onSuccess gets the whole envelope, not only its list.
     */
    public interface OnListDataListener {
        void onSuccess(ListTempInstrumentBean listBean);

        void onFailed(ListTempInstrumentBean listBean);
    }
}
