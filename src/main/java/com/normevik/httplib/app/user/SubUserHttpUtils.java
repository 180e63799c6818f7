package com.normevik.httplib.app.user;

import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.ListSubUserBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method builds a form map, enqueues the call, and calls exactly one listener method per
 * request. A null body or a non-2xx response maps to onFailed.
 */
public class SubUserHttpUtils {
    private static String TAG = SubUserHttpUtils.class.getName();

    /**
     * 新增次用户
     * ·描述：app新增次用户
     * ·请求方式：POST
     *
     * @param appUserId       app用户ID
     * @param token           str    app用户令牌
     * @param nickname        str    昵称
     * @param photo           str    头像
     * @param sex             num    性别
     * @param birthday        str    出生日期
     * @param height          str    身高
     * @param weight          str    体重
     * @param heightUnit      num    身高单位
     * @param weightUnit      num    体重单位
     * @param relation        num    关系（非null才提交）
     * @param weightGoal      str 目标体重（非null才提交）
     * @param weightGoalUnit  num 目标体重单位（非null才提交）
     * @param listener        回调
     */
    public void postAddSubUser(Long appUserId, String token, String nickname, String photo, int sex,
                               String birthday, String height, String weight, String heightUnit,
                               String weightUnit, String relation, String weightGoal,
                               String weightGoalUnit, OnAddSubUserListener listener) {
        // Base fields are always sent, even when null. Only the optional fields below are left out
        // when null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("nickname", nickname);
        map.put("photo", photo);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("height", height);
        map.put("weight", weight);
        map.put("heightUnit", heightUnit);
        map.put("weightUnit", weightUnit);
        // Relation, goal weight and goal-weight unit are sent only when non-null, so leaving them
        // null keeps them out of the request.
        if (relation != null) {
            map.put("relation", relation);
        }
        if (weightGoalUnit != null) {
            map.put("weightGoalUnit", weightGoalUnit);
        }
        if (weightGoal != null) {
            map.put("weightGoal", weightGoal);
        }
        // The callback runs asynchronously. The listener must still be valid when the response
        // arrives.
        APIServiceIm.getInstance().httpPost().postAddSubUser(map).enqueue(new Callback<SubUserDataBean>() {
            @Override
            public void onResponse(Call<SubUserDataBean> call, Response<SubUserDataBean> response) {
                if (response.isSuccessful()) {
                    SubUserDataBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    // onFailed is called before the log line, so the listener runs even if logging
                    // is slow.
                    listener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<SubUserDataBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });

    }

    /**
     * 新增次用户（跳绳）
     * ·描述：app新增次用户
     * ·请求方式：POST
     *
     * @param appUserId         app用户ID
     * @param token             str    app用户令牌
     * @param nickname          str    昵称
     * @param photo             str    头像
     * @param sex               num    性别
     * @param birthday          str    出生日期
     * @param height            str    身高
     * @param weight            str    体重
     * @param heightUnit        num    身高单位
     * @param weightUnit        num    体重单位
     * @param relation          num    关系（非null才提交）
     * @param weightGoal        str    目标体重（非null才提交）
     * @param weightGoalUnit    num    目标体重单位（非null才提交）
     * @param scoreTargetDay    num    目标次数（skipRopeTargetNum）
     * @param dataTopTargetDay  num    极限次数（skipRopeTop）
     * @param constantTargetDay num    年龄类型（ageType）
     * @param listener          回调
     */
    public void postAddSubUserRopeSkip(Long appUserId, String token, String nickname, String photo, int sex,
                                       String birthday, String height, String weight, String heightUnit,
                                       String weightUnit, String relation, String weightGoal,
                                       String weightGoalUnit, Integer scoreTargetDay, Integer dataTopTargetDay,
                                       Integer constantTargetDay, OnAddSubUserListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("nickname", nickname);
        map.put("photo", photo);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("height", height);
        map.put("weight", weight);
        map.put("heightUnit", heightUnit);
        map.put("weightUnit", weightUnit);
        if (relation != null) {
            map.put("relation", relation);
        }
        if (weightGoalUnit != null) {
            map.put("weightGoalUnit", weightGoalUnit);
        }
        if (weightGoal != null) {
            map.put("weightGoal", weightGoal);
        }
        // The parameter names differ from the wire keys: scoreTargetDay is sent as
        // skipRopeTargetNum, dataTopTargetDay as skipRopeTop, and constantTargetDay as ageType.
        // Each is sent only when non-null.
        if (scoreTargetDay != null) {
            map.put("skipRopeTargetNum", scoreTargetDay);
        }
        if (dataTopTargetDay != null) {
            map.put("skipRopeTop", dataTopTargetDay);
        }
        if (constantTargetDay != null) {
            map.put("ageType", constantTargetDay);
        }
        // Uses the same postAddSubUser endpoint as the plain version. Only the extra keys tell the
        // two requests apart.
        APIServiceIm.getInstance().httpPost().postAddSubUser(map).enqueue(new Callback<SubUserDataBean>() {
            @Override
            public void onResponse(Call<SubUserDataBean> call, Response<SubUserDataBean> response) {
                if (response.isSuccessful()) {
                    SubUserDataBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    listener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<SubUserDataBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });

    }

    /**
     * Shared by both add methods. onSuccess receives the parsed SubUserDataBean.
     */
    public interface OnAddSubUserListener {
        void onSuccess(SubUserDataBean subUserDataBean);

        void onFailed();
    }

    /**
     * 次用户修改
     * ·描述：app次用户修改
     * ·请求方式：POST
     *
     * @param appUserId   app用户ID
     * @param token       str    app用户令牌
     * @param subUserId   num    次用户ID
     * @param nickname    str    昵称
     * @param photo       str    头像（null时提交空字符串）
     * @param sex         num    性别
     * @param birthday    str    出生日期
     * @param height      str    身高（非null才修改）
     * @param weight      str    体重（非null才修改）
     * @param heightUnit  num    身高单位（非null才修改）
     * @param weightUnit  num    体重单位（非null才修改）
     * @param listener    回调
     */
    public void postUpdateSubUser(Long appUserId, String token, Long subUserId, String nickname,
                                  String photo, int sex, String birthday, String height,
                                  String weight, String heightUnit, String weightUnit,
                                  OnUpdateSubUserListener listener) {
        // On update, nickname, sex and birthday are always sent. Body measurements are sent only
        // when non-null, so null leaves the stored value unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("nickname", nickname);
        // A null photo is sent as an empty string, not left out, so the photo field is always
        // present in an update.
        if (photo == null) {
            map.put("photo", "");
        } else {
            map.put("photo", photo);
        }
        map.put("sex", sex);
        map.put("birthday", birthday);
        // Each measurement and unit is checked on its own. For example, a height can be sent
        // without its unit.
        if (height != null) {
            map.put("height", height);
        }
        if (weight != null) {
            map.put("weight", weight);
        }
        if (heightUnit != null) {
            map.put("heightUnit", heightUnit);
        }
        if (weightUnit != null) {
            map.put("weightUnit", weightUnit);
        }
        APIServiceIm.getInstance().httpPost().postUpdateSubUser(map).enqueue(new Callback<UpdateSubUserBean>() {
            @Override
            public void onResponse(Call<UpdateSubUserBean> call, Response<UpdateSubUserBean> response) {
                if (response.isSuccessful()) {
                    UpdateSubUserBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    listener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateSubUserBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });

    }

    /**
     * 次用户修改（跳绳）
     * ·描述：app次用户修改
     * ·请求方式：POST
     *
     * @param appUserId         app用户ID
     * @param token             str  app用户令牌
     * @param subUserId         num  次用户ID
     * @param nickname          str  昵称
     * @param photo             str  头像（null时提交空字符串）
     * @param sex               num  性别
     * @param birthday          str  出生日期
     * @param height            str  身高（非null才修改）
     * @param weight            str  体重（非null才修改）
     * @param heightUnit        num  身高单位（非null才修改）
     * @param weightUnit        num  体重单位（非null才修改）
     * @param scoreTargetDay    num  目标次数（skipRopeTargetNum）
     * @param dataTopTargetDay  num  极限次数（skipRopeTop）
     * @param constantTargetDay num  年龄类型（ageType）
     * @param listener          回调
     */
    public void postUpdateSubUserRopeSkip(Long appUserId, String token, Long subUserId, String nickname,
                                          String photo, int sex, String birthday, String height,
                                          String weight, String heightUnit, String weightUnit,
                                          Integer scoreTargetDay, Integer dataTopTargetDay, Integer constantTargetDay,
                                          OnUpdateSubUserListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("nickname", nickname);
        if (photo == null) {
            map.put("photo", "");
        } else {
            map.put("photo", photo);
        }
        map.put("sex", sex);
        map.put("birthday", birthday);
        if (height != null) {
            map.put("height", height);
        }
        if (weight != null) {
            map.put("weight", weight);
        }
        if (heightUnit != null) {
            map.put("heightUnit", heightUnit);
        }
        if (weightUnit != null) {
            map.put("weightUnit", weightUnit);
        }

        if (scoreTargetDay != null) {
            map.put("skipRopeTargetNum", scoreTargetDay);
        }
        if (dataTopTargetDay != null) {
            map.put("skipRopeTop", dataTopTargetDay);
        }
        if (constantTargetDay != null) {
            map.put("ageType", constantTargetDay);
        }
        // All three update variants post to the same postUpdateSubUser endpoint. They differ only
        // in which keys they add.
        APIServiceIm.getInstance().httpPost().postUpdateSubUser(map).enqueue(new Callback<UpdateSubUserBean>() {
            @Override
            public void onResponse(Call<UpdateSubUserBean> call, Response<UpdateSubUserBean> response) {
                if (response.isSuccessful()) {
                    UpdateSubUserBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    listener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateSubUserBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });

    }

    /**
     * 次用户修改（带目标体重和模型类型）
     * ·描述：app次用户修改
     * ·请求方式：POST
     *
     * @param appUserId        app用户ID
     * @param token            token  str    app用户令牌
     * @param subUserId        subUserId  num    次用户ID
     * @param nickname         nickname   str    昵称
     * @param photo            photo      str    头像（null时提交空字符串）
     * @param sex              sex        num    性别
     * @param birthday         birthday   str    出生日期
     * @param height           height     str    身高（非null才修改）
     * @param weight           weight     str    体重（非null才修改）
     * @param heightUnit       heightUnit num    身高单位（非null才修改）
     * @param weightUnit       weightUnit num    体重单位（null时提交0）
     * @param weightGoal       weightGoal str    目标体重
     * @param weightGoalUnit   weightGoalUnit num 目标体重单位
     * @param modeType         modeType   num    模型类型
     * @param listener         回调
     */
    public void postUpdateSubUser(Long appUserId, String token, Long subUserId, String nickname,
                                  String photo, int sex, String birthday, String height,
                                  String weight, String heightUnit, String weightUnit,
                                  String weightGoal, String weightGoalUnit, Integer modeType,
                                  OnUpdateSubUserListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("nickname", nickname);
        if (photo == null) {
            map.put("photo", "");
        } else {
            map.put("photo", photo);
        }
        map.put("sex", sex);
        map.put("birthday", birthday);
        if (height != null) {
            map.put("height", height);
        }
        if (weight != null) {
            map.put("weight", weight);
        }
        if (heightUnit != null) {
            map.put("heightUnit", heightUnit);
        }
        // Here the weight unit is never left out. A null value is sent as the integer 0, while a
        // non-null value is sent as its string.
        map.put("weightUnit", weightUnit == null ? 0 : weightUnit);
        if (weightGoalUnit != null) {
            map.put("weightGoalUnit", weightGoalUnit);
        }
        if (weightGoal != null) {
            map.put("weightGoal", weightGoal);
        }
        // modeType is sent only when non-null.
        if (modeType != null) {
            map.put("modeType", modeType);
        }
        APIServiceIm.getInstance().httpPost().postUpdateSubUser(map).enqueue(new Callback<UpdateSubUserBean>() {
            @Override
            public void onResponse(Call<UpdateSubUserBean> call, Response<UpdateSubUserBean> response) {
                if (response.isSuccessful()) {
                    UpdateSubUserBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    listener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateSubUserBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });
    }

    /**
     * Shared by all three update methods.
     */
    public interface OnUpdateSubUserListener {
        void onSuccess(UpdateSubUserBean updateSubUserBean);

        void onFailed();
    }

    /**
     * 次用户删除
     * ·描述：app删除次用户信息
     * ·请求方式：POST
     *
     * @param appUserId appUserId app用户ID
     * @param token      token  str    app用户令牌
     * @param subUserId  subUserId     num    次用户ID
     * @param listener   listener 回调
     */
    public void postDeleteSubUser(Long appUserId, String token, Long subUserId,
                                  OnDeleteSubUserListener listener) {
        // Deletion needs only the owner ID, the token and the target sub-user ID.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        APIServiceIm.getInstance().httpPost().postDeleteSubUser(map).enqueue(new Callback<DeleteSubUserBean>() {
            @Override
            public void onResponse(Call<DeleteSubUserBean> call, Response<DeleteSubUserBean> response) {
                if (response.isSuccessful()) {
                    DeleteSubUserBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    listener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<DeleteSubUserBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });
    }

    /**
     * onSuccess receives the parsed DeleteSubUserBean.
     */
    public interface OnDeleteSubUserListener {
        void onSuccess(DeleteSubUserBean deleteSubUserBean);

        void onFailed();
    }

    /**
     * 根据主用户ID获取次用户列表
     * ·描述：app获取次用户信息
     * ·请求方式：POST
     *
     * @param appUserId appUserId app用户ID
     * @param token      token  str    app用户令牌
     * @param listener   listener 回调
     */
    public void getListSubUser(int appUserId, String token, OnListSubUserListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        APIServiceIm.getInstance().httpPost().getListSubUser(map).enqueue(new Callback<ListSubUserBean>() {
            @Override
            public void onResponse(Call<ListSubUserBean> call, Response<ListSubUserBean> response) {
                if (response.isSuccessful()) {
                    ListSubUserBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    listener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<ListSubUserBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });
    }

    /**
     * onSuccess receives the whole ListSubUserBean. A null body goes to onFailed and is never
     * passed as an empty list.
     */
    public interface OnListSubUserListener {
        void onSuccess(ListSubUserBean listSubUserBean);

        void onFailed();
    }

}
