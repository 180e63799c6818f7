/*
 * Wraps seven asynchronous server requests for a user: adding a record, deleting one or many,
 * listing records, fetching claim records and updating them. Each public method builds a fresh
 * HashMap of parameters that always includes appUserId and token, gets the Retrofit service
 * through SphyAPIServiceIm.getInstance().httpPost(), and enqueues the call, so the method returns
 * before any reply arrives. Every callback applies the same rule: a 2xx response with a non-null
 * body goes to the listener's onSuccess, and anything else is logged and sent to onFailed. The
 * only instance state is the log tag, so one instance can serve any number of calls.
 */
package com.normevik.httplib.device.sphy;

import android.util.Log;

import com.normevik.httplib.device.sphy.bean.AddSphyBean;
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;
import com.normevik.httplib.device.sphy.bean.ListSphyBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SphyHttpUtils {
    /**
     * Tag passed to HttpLog.e on every error path; the HttpLog.i call in postAddSphy is made
     * without it.
     */
    private String TAG = SphyHttpUtils.class.getName();

    /**
     * Every argument is put into the map without a null check, so null Long or String arguments
     * become null entries, unlike the list and claim methods, which leave out null ids.
     */
    public void postAddSphy(Long appUserId, String token, Long deviceId, Long subUserId, String dia,
                            int unit, int point, String sys, int pul, int medicine, int feel, Long createTime,
                            final OnAddSphyListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        map.put("dia", dia);
        map.put("unit", unit);
        map.put("point", point);
        map.put("sys", sys);
        map.put("createTime", createTime);
        map.put("pul", pul);
        map.put("medicine",medicine);//药物使用情况
        map.put("feel",feel);//自感用药后情况

        // The service is fetched again on each call, and enqueue runs the request in the
        // background; the listener fires later from the callback.
        SphyAPIServiceIm.getInstance().httpPost()
                .uploadSphyData(map)
                .enqueue(new Callback<AddSphyBean>() {
                    @Override
                    public void onResponse(Call<AddSphyBean> call, Response<AddSphyBean> response) {
                        // Retrofit gives a null body for non-2xx responses, so the onFailed call
                        // below normally receives null; a 2xx reply with no body also ends there.
                        AddSphyBean body = response.body();
                        // Logged for every response, error codes included, before success is
                        // checked.
                        HttpLog.i("onResponse->OK:" + response.code());
                        // Success needs both a 2xx code and a parsed body; the return prevents the
                        // fall-through into the error log and onFailed.
                        if (response.isSuccessful() && body != null) {
                            if (listener != null) {
                                listener.onSuccess(body);
                                return;
                            }
                        }
                        HttpLog.e(TAG, "onResponse->error:" + response.code());
                        if (listener != null) {
                            listener.onFailed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddSphyBean> call, Throwable t) {
                        // Reached when no usable response exists, for example on a network or
                        // conversion error, so onFailed gets null here.
                        HttpLog.e(TAG, "onFailure->error:" + t.toString());
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                });
    }


    /**
     * Deletes one record named by bpId, which is a String here while updateMedicineFeel and
     * updateClaim take it as a Long; all three values are put even when null.
     */
    public void postDeleteSphy(Long appUserId, String token, String bpId, final OnDeleteSphyListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("bpId", bpId);
        SphyAPIServiceIm.getInstance().httpPost()
                .deleteSphyData(map)
                .enqueue(new Callback<DeleteSphyBean>() {
                    @Override
                    public void onResponse(Call<DeleteSphyBean> call, Response<DeleteSphyBean> response) {
                        DeleteSphyBean body = response.body();
                        if (response.isSuccessful() && body != null) {
                            if (listener != null) {
                                listener.onSuccess(body);
                                return;
                            }
                        }
                        HttpLog.e(TAG, "onResponse->error:" + response.code());
                        if (listener != null) {
                            listener.onFailed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteSphyBean> call, Throwable t) {
                        HttpLog.e(TAG, "onFailure->error:" + t.toString());
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                });

    }

    /**
     * Sends subUserId and deviceId unconditionally, so a null value goes in as a null entry rather
     * than being left out; the reply reuses DeleteSphyBean.
     */
    public void postDeleteAllSphy(Long appUserId, String token, Long subUserId, Long deviceId, final OnDeleteAllSphyListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);

        SphyAPIServiceIm.getInstance().httpPost()
                .deleteAllSphyData(map)
                .enqueue(new Callback<DeleteSphyBean>() {
                    @Override
                    public void onResponse(Call<DeleteSphyBean> call, Response<DeleteSphyBean> response) {
                        DeleteSphyBean body = response.body();
                        if (response.isSuccessful() && body != null) {
                            if (listener != null) {
                                listener.onSuccess(body);
                                return;
                            }
                        }
                        HttpLog.e(TAG, "onResponse->error:" + response.code());
                        if (listener != null) {
                            listener.onFailed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteSphyBean> call, Throwable t) {
                        HttpLog.e(TAG, "onFailure->error:" + t.toString());
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                });
    }

    /**
     * Only appUserId and token are always sent, and each optional filter or paging value goes in
     * only when it is non-null, so passing null leaves the key out. Example: subUserId=5,
     * deviceId=null, maxId=null, page=1, size=20 sends appUserId, token, subUserId, page and size,
     * with no deviceId or maxId keys.
     */
    public void getListSphy(Long appUserId, String token, Long subUserId,
                            Long deviceId, Long maxId, Long page, Long size, final OnListSphyListener listener) {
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

        SphyAPIServiceIm.getInstance().httpPost()
                .getSphyListByUser(map)
                .enqueue(new Callback<ListSphyBean>() {
                    @Override
                    public void onResponse(Call<ListSphyBean> call, Response<ListSphyBean> response) {
                        ListSphyBean body = response.body();
                        if (response.isSuccessful() && body != null) {
                            if (listener != null) {
                                listener.onSuccess(body);
                                return;
                            }
                        }
                        // Unlike the other methods, this error log also includes the HTTP status
                        // message.
                        HttpLog.e(TAG, "onResponse->error:" + response.code() + "," + response.message());
                        if (listener != null) {
                            listener.onFailed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListSphyBean> call, Throwable t) {
                        HttpLog.e(TAG, "onFailure->error:" + t.toString());
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                });

    }

    /**
     * deviceId and maxId are optional, as in getListSphy, but confirmStatus is always sent as 0,
     * so this query asks for only that one status value.
     */
    public void getClaimList(Long appUserId, String token, Long deviceId, Long maxId, final OnSphyClaimListListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }
        if (maxId != null) {
            map.put("maxId", maxId);
        }
        map.put("confirmStatus",0);
        // The Call is held in a variable so that its request can be logged before enqueue;
        // request() only builds it, and Log.i writes to the Android log rather than through
        // HttpLog.
        Call<HttpSphyClaimBean> sphyClaim = SphyAPIServiceIm.getInstance().httpPost()
                .getSphyClaim(map);
        Log.i("Tag1","请求认领数据："+sphyClaim.request().toString());
        sphyClaim.enqueue(new Callback<HttpSphyClaimBean>() {
                    @Override
                    public void onResponse(Call<HttpSphyClaimBean> call, Response<HttpSphyClaimBean> response) {
                        HttpSphyClaimBean body = response.body();
                        if (response.isSuccessful() && body != null) {
                            if (listener != null) {
                                listener.onSuccess(body);
                                return;
                            }
                        }
                        // Logs the string form of the whole response rather than only the code.
                        HttpLog.e(TAG, "onResponseClaim->error:" + response.toString());
                        if (listener != null) {
                            listener.onFailed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpSphyClaimBean> call, Throwable t) {
                        HttpLog.e(TAG, "onFailure->error:" + t.toString());
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                });
    }
    /**
     * Uses the same updateSphyClaim endpoint as updateClaim but sends medicine and feel instead of
     * confirmStatus; the ids are optional, while the two ints are always sent and cannot be left
     * out.
     */
    public void updateMedicineFeel(Long appUserId, String token,Long deviceId,Long bpId,Long subUserId,int medicine,int feel,final OnSphyClaimListListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }

        if (bpId != null) {
            map.put("bpId", bpId);
        }
        if (subUserId != null) {
            map.put("subUserId", subUserId);
        }
        map.put("medicine",medicine);
        map.put("feel",feel);
        SphyAPIServiceIm.getInstance().httpPost()
                .updateSphyClaim(map)
                .enqueue(new Callback<HttpSphyClaimBean>() {
                    @Override
                    public void onResponse(Call<HttpSphyClaimBean> call, Response<HttpSphyClaimBean> response) {
                        HttpSphyClaimBean body = response.body();
                        if (response.isSuccessful() && body != null) {
                            if (listener != null) {
                                listener.onSuccess(body);
                                return;
                            }
                        }
                        HttpLog.e(TAG, "onResponseClaim->error:" + response.toString());
                        if (listener != null) {
                            listener.onFailed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpSphyClaimBean> call, Throwable t) {
                        HttpLog.e(TAG, "onFailure->error:" + t.toString());
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                });
    }
    /**
     * Writes confirmStatus as given, without checking it against the 0 that getClaimList queries
     * for; null ids are left out of the map.
     */
    public void updateClaim(Long appUserId, String token,Long deviceId,Long bpId,Long subUserId,int confirmStatus,final OnSphyClaimListListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }
        if (bpId != null) {
            map.put("bpId", bpId);
        }
        if (subUserId != null) {
            map.put("subUserId", subUserId);
        }
        map.put("confirmStatus",confirmStatus);
        // Inside the callback, the call parameter shadows this local; Java allows that in an
        // anonymous class, but a lambda with that parameter name would not compile.
        Call<HttpSphyClaimBean> call = SphyAPIServiceIm.getInstance().httpPost()
                .updateSphyClaim(map);
        Log.i("Tag1","更新认领数据："+call.request().toString());
        call.enqueue(new Callback<HttpSphyClaimBean>() {
                    @Override
                    public void onResponse(Call<HttpSphyClaimBean> call, Response<HttpSphyClaimBean> response) {
                        HttpSphyClaimBean body = response.body();
                        if (response.isSuccessful() && body != null) {
                            if (listener != null) {
                                listener.onSuccess(body);
                                return;
                            }
                        }
                        HttpLog.e(TAG, "onResponseClaim->error:" + response.toString());
                        if (listener != null) {
                            listener.onFailed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpSphyClaimBean> call, Throwable t) {
                        HttpLog.e(TAG, "onFailure->error:" + t.toString());
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                });
    }


    /**
     * Every operation has its own listener pair, and onFailed's argument is null after a transport
     * failure and usually null after an error response too, so implementations must check it
     * before use.
     */
    public interface OnListSphyListener {
        void onSuccess(ListSphyBean data);

        void onFailed(ListSphyBean data);
    }

    /**
     * Shared by getClaimList, updateMedicineFeel and updateClaim, so one implementation used for
     * all three gets every reply through the same two methods.
     */
    public interface OnSphyClaimListListener {
        void onSuccess(HttpSphyClaimBean data);

        void onFailed(HttpSphyClaimBean data);
    }

    public interface OnAddSphyListener {
        void onSuccess(AddSphyBean data);

        void onFailed(AddSphyBean data);
    }

    public interface OnDeleteSphyListener {
        void onSuccess(DeleteSphyBean data);

        void onFailed(DeleteSphyBean data);
    }

    /**
     * Has the same signatures as OnDeleteSphyListener, so a class that implements both has one
     * onSuccess for both calls and cannot tell them apart.
     */
    public interface OnDeleteAllSphyListener {
        void onSuccess(DeleteSphyBean data);

        void onFailed(DeleteSphyBean data);
    }
}
