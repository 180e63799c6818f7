/*
 * Declares the rope-skip record and challenge endpoints for Retrofit. Each one is a POST whose map
 * goes into the URL query string through @QueryMap, not into a request body. The answer type of
 * each Call must match the class that RopeSkipHttpUtils passes beside it to post.
 */
package com.normevik.httplib.device.RopeSkip;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.device.RopeSkip.Bean.AddChallengeBean;
import com.normevik.httplib.device.RopeSkip.Bean.AddRopeSkipBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 跳绳记录与挑战接口
 */
interface RopeSkipAPIService {

    @POST("api/deDataRopeSkip/add")
    Call<AddRopeSkipBean> postAddHistory(@QueryMap Map<String, Object> map);

    /**
     * The two list answer types are nested classes of RopeSkipHttpUtils.
     */
    @POST("api/deDataRopeSkip/list")
    Call<RopeSkipHttpUtils.HistoryListBean> getHistory(@QueryMap Map<String, Object> map);

    @POST("api/deDataRopeSkip/delete")
    Call<BaseHttpBean> postDelHistory(@QueryMap Map<String, Object> map);

    @POST("api/ropeSkipChallenge/add")
    Call<AddChallengeBean> postAddChallenge(@QueryMap Map<String, Object> map);

    @POST("api/ropeSkipChallenge/list")
    Call<RopeSkipHttpUtils.ChallengeListBean> getChallenge(@QueryMap Map<String, Object> map);
}
