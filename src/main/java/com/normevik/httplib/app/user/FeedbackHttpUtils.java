package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;
import com.normevik.httplib.app.bean.GetFeedBackDataBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests go through the shared post helper of BaseHttpUtils, which takes the listener, the bean
 * class to parse into, and the prepared call.
 */
public class FeedbackHttpUtils extends BaseHttpUtils {
    private static String TAG = FeedbackHttpUtils.class.getName();

    /**
     * 意见反馈
     * 描述：手机端用户反馈操作
     * 请求方式：POST
     *
     * @param appUserId     num    app用户ID
     * @param token         str    app用户令牌
     * @param content       str    反馈内容
     * @param phoneType     str    手机型号
     * @param systemVersion str    系统版本号
     * @param appVersion    str    APP版本号
     * @param language      str    语言
     * @param image         str    图片
     * @param fType         num    分类
     * @param phone         str    联系方式
     * @param cid           num    品类id
     * @param vid           num    vid
     * @param pid           num    产品类型
     * @param listener      回调
     */
    public void postFeedback(Long appUserId, String token, String content, String phoneType,
                             String systemVersion, String appVersion, String language, String image,
                             int fType, String phone, int cid, int vid, int pid,
                             OnFeedbackListener listener) {
        // Every parameter is sent as given, nulls included. Unlike the sub-user calls, no field is
        // left out when empty.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("content", content);
        map.put("phoneType", phoneType);
        map.put("systemVersion", systemVersion);
        map.put("appVersion", appVersion);
        map.put("language", language);
        map.put("image", image);
        map.put("fType", fType);
        map.put("phone", phone);
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        // The bean class passed here must match the type parameter of OnFeedbackListener, because
        // the listener receives the parsed FeedbackDataBean.
        post(listener, FeedbackDataBean.class, APIServiceIm.getInstance().httpPost()
                .postFeedback(map));

    }

    /**
     * This is a typed alias, so callers can pass a listener without repeating the generic
     * argument.
     */
    public interface OnFeedbackListener extends OnHttpListener<FeedbackDataBean> {

    }

    /**
     * 获取反馈列表
     * ·描述：手机端获取反馈列表
     * ·请求方式：POST
     *
     * @param appUserId appUserId    num    app用户ID
     * @param token      token        str    app用户令牌
     * @param pageNum    pageNum      num  页码
     * @param listener   监听
     */
    public void getFeedback(Long appUserId, String token, int pageNum, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("pageNum", pageNum);
        // The page size is fixed at 20. A caller paging through results should stop once a page
        // holds fewer than 20 entries.
        map.put("pageSize", 20);
        // Read statuses 0 and 1 are sent as one comma-joined string, so both states come back in
        // the same list.
        map.put("answerReadStatusArry", "0,1");

        post(listener, GetFeedBackDataBean.class, APIServiceIm.getInstance().httpPost()
                .getFeedback(map));

    }


    /**
     * 修改已读状态
     * ·描述：手机端修改反馈已读状态
     * ·请求方式：POST
     *
     * @param appUserId appUserId    num    app用户ID
     * @param token        token  str  app用户令牌
     * @param answerReadStatus    answerReadStatus  num  反馈信息已读状态
     * @param fid                 fid    num  反馈ID
     * @param listener
     */
    public void amendFeedBack(Long appUserId, String token, int answerReadStatus, long fid,
                              OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("answerReadStatus", answerReadStatus);
        map.put("fid", fid);

        // The read-status change reuses FeedbackDataBean as its response type, so the same bean
        // shape is expected as for posting feedback.
        post(listener, FeedbackDataBean.class, APIServiceIm.getInstance().httpPost()
                .amendFeedback(map));

    }

    /**
     * 获取反馈数量（已读状态为0）
     * ·请求方式：POST
     *
     * @param appUserId appUserId    num    app用户ID
     * @param token          token  str    app用户令牌
     * @param listener
     */
    public void getFeedbackCount(long appUserId, String token,
                                 OnHttpListener<FeedbackDataCountBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // Fixed at 0 so the server counts only entries with read status 0, matching the method
        // title.
        map.put("answerReadStatus", 0);

        post(listener, FeedbackDataCountBean.class, APIServiceIm.getInstance().httpPost()
                .getFeedbackCount(map));

    }
}
