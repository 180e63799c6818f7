/*
 * Sends body-fat scale history requests (fetch, add and delete) through a Retrofit-generated
 * HttpApi and reports each outcome to a ResultCallback. One lazily created shared instance holds
 * the API proxy that every request uses. Each method builds a key/value map, enqueues the call
 * asynchronously and routes the reply: a body with code 200 goes to onSuccess, a body with any
 * other code goes to HttpCodeIm and the callback is not called, and a missing body or a failed
 * call goes to onFailed. Both addHistoryRecord overloads post to the same endpoint. The
 * record-only overload also sends per-limb and trunk values and always marks dataFrom as 4.
 */
package zalvotia.net.eightscale.Utils;

import zalvotia.net.eightscale.Bean.AddHistoryBean;
import zalvotia.net.eightscale.Bean.HistoryBean;
import zalvotia.net.eightscale.Interface.HttpApi;

import android.util.Log;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.utils.HttpLog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求工具
 */
public class HttpUtil {
    /**
     * Proxy built once in the constructor; every request method in this class calls through it, so
     * all of them share the base configuration that RetrofitUtils applies.
     */
    private HttpApi httpApi;
    /**
     * Shared instance, set on the first getHttpUtil call and returned unchanged afterwards.
     */
    private static HttpUtil httpUtil;
    private SubUserHttpUtils mSubUserHttpUtils;

    private HttpUtil() {
        // Retrofit generates an implementation of the HttpApi interface, so each method call below
        // yields a Call that does nothing until it is enqueued.
        httpApi = RetrofitUtils.getRetrofit().create(HttpApi.class);
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
    }

    /**
     * Creates the instance only when none exists yet, so the API proxy is built once and reused by
     * all callers.
     */
    public static HttpUtil getHttpUtil() {
        if (httpUtil == null)
            httpUtil = new HttpUtil();
        return httpUtil;
    }

    /**
     * 获取历史记录
     */
    public void getHistoryRecord(long appUserId, long subUserId, long deviceId,long maxId, String token, final ResultCallback resultCallback) {
        // The server reads these values by key, so the map keys must match its field names
        // exactly; the long arguments are boxed into the map as Long values.
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", appUserId);
        params.put("deviceId", deviceId);
        params.put("subUserId", subUserId);
        params.put("maxId", maxId);
        params.put("token", token);
        Call<HistoryBean> historyBeanCall = httpApi.postBFscalehistory(params);
        // request() returns the OkHttp request without sending it; it is read here only for the
        // log lines below, before the call is enqueued.
        final Request request = historyBeanCall.request();
        final RequestBody requestBody = request.body();
        // 请求内容含有 token，只记录地址
        if (requestBody != null) {
            // With a body present, only the URL is logged so the token carried in the body stays
            // out of the log; without a body, the request's whole string form is logged instead.
            HttpLog.i("发送数据:url:" + historyBeanCall.request().url().toString());
        } else {
            HttpLog.i("发送数据:" + request.toString());
        }
        // enqueue sends the request off the calling thread, so this method returns at once and the
        // result arrives later in the callback.
        historyBeanCall.enqueue(new Callback<HistoryBean>() {
            @Override
            public void onResponse(Call<HistoryBean> call, Response<HistoryBean> response) {
                if (response != null && response.body() != null) {
                    // Only code 200 counts as success. Any other code is handed to HttpCodeIm, and
                    // resultCallback then gets neither onSuccess nor onFailed, so callers must not
                    // wait for a callback in that case.
                    if (response.body().getCode() == 200)
                        resultCallback.onSuccess(response.body());
                    else
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                }  else resultCallback.onFailed();
            }

            @Override
            public void onFailure(Call<HistoryBean> call, Throwable t) {
                // The message may be null even when t is not, so it is turned into a string first.
                if (t != null)
                    Log.e("jdoe", String.valueOf(t.getMessage()));
                // Reached when the request could not be completed or the reply could not be
                // converted; the error is logged first and the caller then gets onFailed.
                resultCallback.onFailed();
            }
        });
    }

    /**
     * 添加历史记录
     */
    public void addHistoryRecord(User user, long deviceId, EightBodyFatRecord fatRecord, String token, ResultCallback resultCallback) {
        // The ids come from the User, while the measurement comes from the record. Nullable
        // measurement fields are sent as 0 (0f for the float fields) instead of null. For example,
        // a record with bmi and dataMode both null sends bmi 0f and dataMode 1. weight,
        // weightUnit, weightPoint and createTime are passed through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", user.getAppUserId());
        params.put("deviceId", deviceId);
        params.put("subUserId", user.getSubUserId());
        params.put("token", token);
        params.put("weight", fatRecord.getWeight());
        params.put("weightUnit", fatRecord.getWeightUnit());
        params.put("weightPoint", fatRecord.getWeightPoint());
        params.put("bmi", fatRecord.getBmi() == null ? 0f : fatRecord.getBmi());
        params.put("bfr", fatRecord.getBfr() == null ? 0f : fatRecord.getBfr());
        params.put("sfr", fatRecord.getSfr() == null ? 0f : fatRecord.getSfr());
        params.put("uvi", fatRecord.getUvi() == null ? 0f : fatRecord.getUvi());
        params.put("rom", fatRecord.getRom() == null ? 0f : fatRecord.getRom());
        params.put("bmr", fatRecord.getBmr() == null ? 0f : fatRecord.getBmr());
        params.put("bm", fatRecord.getBm() == null ? 0 : fatRecord.getBm());
        params.put("vwc", fatRecord.getVwc() == null ? 0f : fatRecord.getVwc());
        params.put("bodyAge", fatRecord.getBodyAge() == null ? 0f : fatRecord.getBodyAge());
        params.put("pp", fatRecord.getPp() == null ? 0f : fatRecord.getPp());
        params.put("adc", fatRecord.getAdc() == null ? 0f : fatRecord.getAdc());
        params.put("heartRate", fatRecord.getHeartRate() == null ? 0 : fatRecord.getHeartRate());
        params.put("createTime", fatRecord.getCreateTime());
        // fatLevel is the only field left out of the map when it is null, rather than being sent
        // with a default value.
        if (fatRecord.getFatLevel() != null) {
            params.put("fatLevel", fatRecord.getFatLevel());
        }
        params.put("standardWeight", fatRecord.getStandardWeight() == null ? 0 : fatRecord.getStandardWeight());//标准体重
        params.put("weightControl", fatRecord.getWeightControl() == null ? 0 : fatRecord.getWeightControl());//控制体重
        params.put("musleMass", fatRecord.getMusleMass() == null ? 0 : fatRecord.getMusleMass());//肌肉量
        params.put("proteinMass", fatRecord.getProteinMass() == null ? 0 : fatRecord.getProteinMass());//蛋白质量
        params.put("fatMass", fatRecord.getFatMass() == null ? 0 : fatRecord.getFatMass());//脂肪量
        params.put("dataMode", fatRecord.getDataMode() == null ? 1 : fatRecord.getDataMode());//测量数据模式，默认1
        // Here dataFrom comes from the record and falls back to 0; the other overload always sends
        // 4 instead.
        params.put("dataFrom", fatRecord.getDataFrom() == null ? 0 : fatRecord.getDataFrom());//数据来源，默认0
        params.put("weightWithoutFat", fatRecord.getWeightWithoutFat() == null ? 0 : fatRecord.getWeightWithoutFat());//去脂体重
        Call<AddHistoryBean> addHistoryBeanCall = httpApi.postaddBFscalehistory(params);
        // Uses the same routing as the fetch request, but a failed call is not logged here.
        addHistoryBeanCall.enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200)
                        resultCallback.onSuccess(response.body());
                    else HttpCodeIm.getInstance().onCode(response.body().getCode());
                } else resultCallback.onFailed();
            }

            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    /**
     * 添加历史记录，包含四肢和躯干数据
     */
    public void addHistoryRecord(EightBodyFatRecord fatRecord, String token, ResultCallback resultCallback) {
        // Unlike the User-based overload, the appUserId, deviceId and subUserId all come from the
        // record itself.
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", fatRecord.getAppUserId());
        params.put("deviceId", fatRecord.getDeviceId());
        params.put("subUserId", fatRecord.getSubUserId());
        params.put("token", token);
        // Always sends 4, whatever the record holds, so readings uploaded through this overload
        // are marked with that source.
        params.put("dataFrom",4);//数据来源
        params.put("weight", fatRecord.getWeight());
        params.put("weightUnit", fatRecord.getWeightUnit());
        params.put("weightPoint", fatRecord.getWeightPoint());
        params.put("bmi", fatRecord.getBmi() == null ? 0f : fatRecord.getBmi());
        params.put("bfr", fatRecord.getBfr() == null ? 0f : fatRecord.getBfr());
        params.put("sfr", fatRecord.getSfr() == null ? 0f : fatRecord.getSfr());
        params.put("uvi", fatRecord.getUvi() == null ? 0f : fatRecord.getUvi());
        params.put("rom", fatRecord.getRom() == null ? 0f : fatRecord.getRom());
        params.put("bmr", fatRecord.getBmr() == null ? 0f : fatRecord.getBmr());
        params.put("bm", fatRecord.getBm() == null ? 0 : fatRecord.getBm());
        params.put("vwc", fatRecord.getVwc() == null ? 0f : fatRecord.getVwc());
        params.put("bodyAge", fatRecord.getBodyAge() == null ? 0f : fatRecord.getBodyAge());
        params.put("pp", fatRecord.getPp() == null ? 0f : fatRecord.getPp());
        params.put("adc", fatRecord.getAdc() == null ? 0f : fatRecord.getAdc());
        params.put("heartRate", fatRecord.getHeartRate() == null ? 0 : fatRecord.getHeartRate());
        params.put("createTime", fatRecord.getCreateTime());
        if (fatRecord.getFatLevel() != null) {
            params.put("fatLevel", fatRecord.getFatLevel());
        }
        params.put("standardWeight", fatRecord.getStandardWeight() == null ? 0 : fatRecord.getStandardWeight());//标准体重
        params.put("weightControl", fatRecord.getWeightControl() == null ? 0 : fatRecord.getWeightControl());//控制体重
        params.put("musleMass", fatRecord.getMusleMass() == null ? 0 : fatRecord.getMusleMass());//肌肉量
        params.put("proteinMass", fatRecord.getProteinMass() == null ? 0 : fatRecord.getProteinMass());//蛋白质量
        params.put("fatMass", fatRecord.getFatMass() == null ? 0 : fatRecord.getFatMass());//脂肪量
        params.put("dataMode", fatRecord.getDataMode() == null ? 1 : fatRecord.getDataMode());//测量数据模式，默认1
        params.put("weightWithoutFat", fatRecord.getWeightWithoutFat() == null ? 0 : fatRecord.getWeightWithoutFat());//去脂体重

        // Segment fat and muscle values for each limb and the trunk; a null value is sent as 0.
        // musleMassLimbs is the one value here that defaults to 0f.
        params.put("fatMassRightTop", fatRecord.getFatMassRightTop() == null ? 0 : fatRecord.getFatMassRightTop());//右上肢脂肪量
        params.put("fatMassRightBottom", fatRecord.getFatMassRightBottom() == null ? 0 : fatRecord.getFatMassRightBottom());//右下肢脂肪量
        params.put("fatMassLeftTop", fatRecord.getFatMassLeftTop() == null ? 0 : fatRecord.getFatMassLeftTop());//左上肢脂肪量
        params.put("fatMassLeftBottom", fatRecord.getFatMassLeftBottom() == null ? 0 : fatRecord.getFatMassLeftBottom());//左下肢脂肪量
        params.put("fatMassBody", fatRecord.getFatMassBody() == null ? 0 : fatRecord.getFatMassBody());//体干脂肪量
        params.put("musleMassRightTop", fatRecord.getMusleMassRightTop() == null ? 0 : fatRecord.getMusleMassRightTop());//右上肢肌肉量
        params.put("musleMassRightBottom", fatRecord.getMusleMassRightBottom() == null ? 0 : fatRecord.getMusleMassRightBottom());//右下肢肌肉量
        params.put("musleMassLeftTop", fatRecord.getMusleMassLeftTop() == null ? 0 : fatRecord.getMusleMassLeftTop());//左上肢肌肉量
        params.put("musleMassLeftBottom", fatRecord.getMusleMassLeftBottom() == null ? 0 : fatRecord.getMusleMassLeftBottom());//左下肢肌肉量
        params.put("musleMassBody", fatRecord.getMusleMassBody() == null ? 0 : fatRecord.getMusleMassBody());//体干肌肉量
        params.put("musleMassLimbs", fatRecord.getMusleMassLimbs() == null ? 0f : fatRecord.getMusleMassLimbs());//四肢肌肉量

        // Posts to the same endpoint as the other overload, so the server receives the segment
        // keys as extra fields on the same kind of record.
        Call<AddHistoryBean> addHistoryBeanCall = httpApi.postaddBFscalehistory(params);
        addHistoryBeanCall.enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {
                // A non-null body is routed by its code exactly as in the other methods; only a
                // missing body leads to onFailed here.
                if (response.body()!=null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();

                }
            }
            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable t) {

                resultCallback.onFailed();
            }
        });
    }

    /**
     * 删除历史记录
     */
    public void delHistoryRecord(long ids, final ResultCallback resultCallback) {
        // The user id and token are read from SP at call time rather than passed in, so they must
        // already be stored before this is called.
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", SP.getInstance().getAppUserId());
        params.put("token", SP.getInstance().getToken());
        // The single value passed as ids is sent as the id of the one record to delete.
        params.put("bodyFatId", ids);
        // The delete reply is parsed into the same bean type that the add requests use.
        Call<AddHistoryBean> delHistoryBeanCall = httpApi.postdelBFscalehistory(params);
        delHistoryBeanCall.enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200)
                        resultCallback.onSuccess(response.body());
                    else HttpCodeIm.getInstance().onCode(response.body().getCode());
                } else resultCallback.onFailed();
            }

            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    /**
     * Declared generic, but the methods above take it as a raw type. onSuccess therefore receives
     * a HistoryBean from the fetch request and an AddHistoryBean from the add and delete requests,
     * and the caller has to cast it.
     */
    public interface ResultCallback<T> {
        void onSuccess(T t);

        /**
         * Carries no detail about the failure. It is called for a missing body or a failed call,
         * but not for a reply whose code is not 200.
         */
        void onFailed();
    }
}
