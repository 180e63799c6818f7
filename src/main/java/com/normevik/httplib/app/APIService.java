/*
 * Declares the account, sub-user, family, room, friend and feedback calls as a Retrofit interface.
 * APIServiceIm turns it into a working proxy through RetrofitUtils, which adds the server address,
 * timeouts, Gson and main-thread callbacks. Every method is a POST that carries its parameters in
 * the URL query string, taken from the caller's map. Gson reads each JSON answer into a bean that
 * extends BaseHttpBean. A returned Call sends nothing until execute or enqueue runs it, and one
 * Call can run only once.
 */
package com.normevik.httplib.app;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.AddFamilyBean;
import com.normevik.httplib.app.bean.AddRoomBean;
import com.normevik.httplib.app.bean.BindThirdBean;
import com.normevik.httplib.app.bean.BindThirdInfoHttpBean;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.GetFeedBackDataBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.app.bean.ListSubUserBean;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.StopUserBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UnbindThirdBean;
import com.normevik.httplib.app.bean.UpDatePwdBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Account, sub-user, family, friend and feedback endpoints. Parameters go in the query string.
 * <pre>
 * POST api/appUser/login                  postLoginUser
 * POST api/appUser/thirdLogin             postThirdLoginUser
 * POST api/appUser/update                 postUserInfo
 * POST api/appUser/getUserDetailByEmail   postGetUserDetailByEmail
 * POST api/appUser/getUserDetailById      postQueryUserIsExist
 * POST api/appUser/updatePwd              postUpdatePwd
 * POST api/appUser/stop                   postStopUser
 * POST api/appUser/register               postRegisteredUser
 * POST api/appUser/sendCode               postSendCode
 * POST api/appUser/forgetPwd              postForgetPwd
 * POST api/appUser/bindThird              postBindThird
 * POST api/appUser/unbindThird            postUnbindThird
 * POST api/appUser/getBindThirdInfo       getBindThirdInfo
 * POST api/subUser/add                    postAddSubUser
 * POST api/subUser/update                 postUpdateSubUser
 * POST api/subUser/delete                 postDeleteSubUser
 * POST api/subUser/list                   getListSubUser
 * POST api/home/add                       postAddFamily
 * POST api/room/add                       postAddRoom
 * POST api/friend/list                    getFriendList
 * POST api/friend/userList                getFriendUserList
 * POST api/friend/add                     postAddFriend
 * POST api/friend/remark                  postRemarkNickName
 * POST api/friend/messageList             getMyMessage
 * POST api/feedback/add                   postFeedback
 * POST api/feedback/list                  getFeedback
 * POST api/feedback/update                amendFeedback
 * POST api/feedback/count                 getFeedbackCount
 * </pre>
 */
public interface APIService {

    /**
     * Retrofit adds each map entry to the query string in the map's iteration order, using the
     * value's toString, so {"a": 1, "b": true} gives ?a=1&b=true; a null map, key or value makes
     * Retrofit throw IllegalArgumentException when the call is built.
     */
    @POST("api/appUser/login")
    Call<LoginBean> postLoginUser(@QueryMap Map<String, Object> map);

    /**
     * Shares LoginBean with postLoginUser and postRegisteredUser, so one parser and one callback
     * type serve all three answers.
     */
    @POST("api/appUser/thirdLogin")
    Call<LoginBean> postThirdLoginUser(@QueryMap Map<String, Object> map);

    @POST("api/appUser/update")
    Call<BaseHttpBean> postUserInfo(@QueryMap Map<String, Object> map);

    @POST("api/appUser/getUserDetailByEmail")
    Call<HttpUserOtherBean> postGetUserDetailByEmail(@QueryMap Map<String, Object> map);

    /**
     * Returns the same HttpUserOtherBean as postGetUserDetailByEmail; the two differ only in path
     * and in what the map carries.
     */
    @POST("api/appUser/getUserDetailById")
    Call<HttpUserOtherBean> postQueryUserIsExist(@QueryMap Map<String, Object> map);

    @POST("api/appUser/updatePwd")
    Call<UpDatePwdBean> postUpdatePwd(@QueryMap Map<String, Object> map);

    @POST("api/appUser/stop")
    Call<StopUserBean> postStopUser(@QueryMap Map<String, Object> map);

    @POST("api/appUser/register")
    Call<LoginBean> postRegisteredUser(@QueryMap Map<String, Object> map);

    /**
     * Answered with the bare BaseHttpBean, so only its common fields reach the caller.
     */
    @POST("api/appUser/sendCode")
    Call<BaseHttpBean> postSendCode(@QueryMap Map<String, Object> map);

    @POST("api/appUser/forgetPwd")
    Call<BaseHttpBean> postForgetPwd(@QueryMap Map<String, Object> map);

    @POST("api/appUser/bindThird")
    Call<BindThirdBean> postBindThird(@QueryMap Map<String, Object> map);

    @POST("api/appUser/unbindThird")
    Call<UnbindThirdBean> postUnbindThird(@QueryMap Map<String, Object> map);

    /**
     * A POST like every method here despite the get prefix; the answer's data is a list of
     * BindThirdInfo, null when the JSON has no data key.
     */
    @POST("api/appUser/getBindThirdInfo")
    Call<BindThirdInfoHttpBean> getBindThirdInfo(@QueryMap Map<String, Object> map);

    @POST("api/subUser/add")
    Call<SubUserDataBean> postAddSubUser(@QueryMap Map<String, Object> map);

    @POST("api/subUser/update")
    Call<UpdateSubUserBean> postUpdateSubUser(@QueryMap Map<String, Object> map);

    @POST("api/subUser/delete")
    Call<DeleteSubUserBean> postDeleteSubUser(@QueryMap Map<String, Object> map);

    /**
     * Also a POST; ListSubUserBean carries HttpUser entries in data.
     */
    @POST("api/subUser/list")
    Call<ListSubUserBean> getListSubUser(@QueryMap Map<String, Object> map);

    @POST("api/home/add")
    Call<AddFamilyBean> postAddFamily(@QueryMap Map<String, Object> map);

    @POST("api/room/add")
    Call<AddRoomBean> postAddRoom(@QueryMap Map<String, Object> map);

    /**
     * getFriendList and getFriendUserList share FriendListBean, whose data wraps a list of rows
     * and a total.
     */
    @POST("api/friend/list")
    Call<FriendListBean> getFriendList(@QueryMap Map<String, Object> map);

    @POST("api/friend/userList")
    Call<FriendListBean> getFriendUserList(@QueryMap Map<String, Object> map);

    @POST("api/friend/add")
    Call<BaseHttpBean> postAddFriend(@QueryMap Map<String, Object> map);

    @POST("api/friend/remark")
    Call<BaseHttpBean> postRemarkNickName(@QueryMap Map<String, Object> map);

    /**
     * The answer's data wraps a list of FriendMessage entries and a total.
     */
    @POST("api/friend/messageList")
    Call<FriendMessageBean> getMyMessage(@QueryMap Map<String, Object> map);

    /**
     * postFeedback and amendFeedback both answer with one FeedBackDataDetail in data, while
     * getFeedback answers with a list of them.
     */
    @POST("api/feedback/add")
    Call<FeedbackDataBean> postFeedback(@QueryMap Map<String, Object> map);

    @POST("api/feedback/list")
    Call<GetFeedBackDataBean> getFeedback(@QueryMap Map<String, Object> map);

    @POST("api/feedback/update")
    Call<FeedbackDataBean> amendFeedback(@QueryMap Map<String, Object> map);

    /**
     * The answer's data is a bare Integer rather than an object, so callers must null-check it
     * before unboxing.
     */
    @POST("api/feedback/count")
    Call<FeedbackDataCountBean> getFeedbackCount(@QueryMap Map<String, Object> map);
}
