/*
 * Turns a server or HTTP result code into a localized user message. It logs the code and message,
 * and, when showInfo is true, shows the message as a short toast. A single instance is created by
 * init and later read through getInstance. The short onCode overloads run against the context
 * given to init. Codes 20998 and 20999 open HintExitUserActivity in a new task instead of
 * producing a message. Unrecognized codes get a generic "ERR:" toast unless the message is "成功".
 */
package com.normevik.modulebase.listener;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.HintExitUserActivity;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;

import java.lang.ref.WeakReference;

public class HttpCodeIm {
    private Context mContext;
    private static HttpCodeIm instance;
    private static String TAG = HttpCodeIm.class.getCanonicalName();

    public HttpCodeIm(Context context) {
        this.mContext = new WeakReference<Context>(context).get();
    }

    /**
     * Double-checked creation on first call; a later call with a different Context object replaces
     * the instance, while the same object keeps it. getInstance returns null until this has run.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (HttpCodeIm.class) {
                if (instance == null) {
                    instance = new HttpCodeIm(context);
                }
            }
        } else {
            if (context != instance.mContext) {
                instance = null;
                instance = new HttpCodeIm(context);
            }
        }
    }

    public static HttpCodeIm getInstance() {
        return instance;
    }

    /**
     * @param code     code
     * @param message
     * @param showInfo true 弹出接口对应的错误信息  false不弹出接口错误信息
     * @return
     */
    public String onCode(Integer code, String message, boolean showInfo) {
        return onCode(mContext, code, message, showInfo);
    }

    public String onCode(Integer code, String message) {
        return onCode(mContext, code, message, true);
    }

    public String onCode(Integer code) {
        // Passing "" as the message means an unknown code reaches the default branch with a
        // non-"成功" text and always shows an "ERR:" toast.
        return onCode(mContext, code, "", true);
    }

    /**
     * @param context
     * @param code     code
     * @param message
     * @param showInfo true 弹出接口对应的错误信息  false不弹出接口错误信息
     * @return
     */
    public String onCode(Context context, Integer code, String message, boolean showInfo) {
        // info stays "" for codes with no user text, such as 200, 20998 and 20999, so no toast is
        // shown and the caller gets "".
        String info = "";
        // A null code returns a fixed English string without any toast, whatever showInfo is.
        if (code == null) {
            L.iw(TAG, "未知异常" + ":code==null");
            return "Unknown anomaly";
        }
        // Arrow-form cases never fall through; each runs only its own block, and the break
        // statements just leave the switch early.
        switch (code) {
            case 200 -> {
                //请求成功
                L.i(TAG, "请求成功" + "-->" + message);
                break;
            }
            case 20101 -> {
                //参数错误
                L.e(TAG, code + "=参数错误" + "-->" + message);
                info = context.getString(R.string.parameter_error_tips);
                break;
            }
            case 20102 -> {
                //邮箱已注册
                L.e(TAG, code + "=邮箱已注册" + "-->" + message);
                info = context.getString(R.string.email_already_exists_tips);
                break;
            }
            case 20103 -> {
                //邮箱未注册
                L.e(TAG, code + "=邮箱未注册" + "-->" + message);
                info = context.getString(R.string.account_or_pwd_err_tips);
                break;
            }
            case 20104 -> {
                //密码错误
                L.e(TAG, code + "=密码错误" + "-->" + message);
                info = context.getString(R.string.wrong_password);
                break;
            }
            case 20105 -> {
                //第三方账号已经绑定其他邮箱
                L.e(TAG, code + "=第三方账号已经绑定其他邮箱" + "-->" + message);
                info = context.getString(R.string.third_account_already_bonded_other_eamils_tips);
                break;
            }
            case 20106 -> {
                //重复绑定邮箱
                L.e(TAG, code + "=重复绑定邮箱" + "-->" + message);
                info = context.getString(R.string.repeat_binding_tips);
                break;
            }
            case 20107 -> {
                //不存在的第三方账号信息
                L.e(TAG, code + "=不存在的第三方账号信息" + "-->" + message);
                info = context.getString(R.string.third_account_not_registered_tips);
                break;
            }
            case 20108 -> {
                //数据错乱
                L.e(TAG, code + "=数据错乱" + "-->" + message);
                info = context.getString(R.string.wrong_data_tips);
                break;
            }
            // Codes 9909, 7004 and 20112 all map to the same code_incorrect text.
            case 9909, 7004 -> {
                info = context.getString(R.string.code_incorrect);
            }
            case 20112 -> {
                info = context.getString(R.string.code_incorrect);
            }
            case 20113 -> {
                //验证码失效
                info = context.getString(R.string.code_expired);
                break;
            }
            // Six distinct codes share the delete-failed message.
            case 20114, 20116, 20201, 20202, 20301, 20302 -> info = context.getString(R.string.delete_failed_tips);
            case 20109 -> {
                //第三方账号未绑定邮箱，无法解绑
                L.e(TAG, code + "=第三方账号未绑定邮箱，无法解绑" + "-->" + message);
                info = context.getString(R.string.third_account_unbond_tips_email);
                break;
            }
            case 20110 -> {
                //第三方账号绑定的邮箱未设置密码，无法解绑
                L.e(TAG, code + "=第三方账号绑定的邮箱未设置密码，无法解绑" + "-->" + message);
                info = context.getString(R.string.third_account_unbond_tips_password);
                break;
            }
            case 20111 -> {
                //第三方账号登录无法修改密码
                L.e(TAG, code + "=第三方账号登录无法修改密码" + "-->" + message);
                info = context.getString(R.string.third_account_change_password_tips);
                break;
            }
            // Opens the exit screen with an empty title and content, and leaves info empty.
            case 20998 -> {
                showExitActivity();
            }
            // Same exit screen, with the login-expired text passed as its content.
            case 20999 -> {
                //登录过期 请重新登陆
                showExitActivity(mContext.getString(R.string.login_expired_tips));
            }
            case 20501 -> {
                info = context.getString(R.string.network_error_device_shared_prompt);
            }
            case 7007 -> {
                //验证码校验时间已过已验证
                info = context.getString(R.string.http_error_code_VCODE_VALUE_CHECK_TIME);
            }
            case 500 -> {
                info = context.getString(R.string.server_exception_tips);
            }
            case 400 -> {
                info = context.getString(R.string.network_anomaly_tips);
            }
            case 9001 -> {
                info = context.getResources().getString(R.string.network_error_friend_add_error);
            }
            case 9002 -> {
                info = context.getString(R.string.network_error_friend_add_empty);
            }
            case 9003 -> {
                info = context.getString(R.string.network_error_friend_heaved);
            }
            case 9004 -> {
                info = context.getString(R.string.network_error_friend_del_error);
            }
            case 9005 -> {
                info = context.getString(R.string.network_error_friend_double);
            }
            case 9006 -> {
                //添加好友数量为空
                info = context.getResources().getString(R.string.network_error_friend_add_code_empty);
            }
            case 9007 -> {
                //添加好友，好友已经存在
                info = context.getResources().getString(R.string.network_error_friend_add_code_double);
            }
            case 9008 -> {
                //添加好友，对方账号不存在
                info = context.getResources().getString(R.string.network_error_friend_add_code_account_not_exit);
            }
            case 9009 -> {
                //同意添加好友请求，但没有申请过添加好友
                info = context.getResources().getString(R.string.network_error_friend_no_pass);
            }
            case 10014 -> {
                //积分：余额不足
                info = context.getResources().getString(R.string.network_error_no_balance);
            }
            case 9911 -> {
                //请求太频繁，请稍后再试
                info = context.getResources().getString(R.string.network_error_request_more_frequently);
            }
            case 9916 -> {
                //您没有权限进行此操作
                info = context.getResources().getString(R.string.network_error_dont_have_auth);
            }
            case 7010 -> {
                info = context.getString(R.string.http_error_code_ADDER_ERR);
            }
            case 7009 -> {
                //发送验证码失败！
                info = context.getResources().getString(R.string.network_error_send_code_fial);
            }
            case 9901 -> {
                //参数为空
                info = context.getResources().getString(R.string.network_error_param_is_null);
            }
            case 9905 -> {
                //用户已存在
                info = context.getResources().getString(R.string.http_error_code_USER_EXIST);
            }
            case 9903 -> {
                //用户不存在
                info = context.getResources().getString(R.string.http_error_code_USER_NOT_EXIST);
            }
            // Unknown codes are logged, then either return "" at once when the message equals "成功"
            // (ignoring case), skipping the final log and toast, or show "ERR:" plus the code, for
            // example "ERR:12345". That toast appears even when showInfo is false.
            default -> {
                info = "";
                L.e(TAG, "异常->其他:" + code + "-->" + message);
                if (message.equalsIgnoreCase("成功")) {
                    return "";
                } else {
                    MyToast.makeText(context, "ERR:" + code, Toast.LENGTH_SHORT);
                }
            }
        }
        // Runs for every code except the early returns, logging the chosen text next to the raw
        // code and message.
        L.iw(info + "\n" + "code:" + code + " 内容:" + message);
        // Both conditions are needed for a toast; for example onCode(20104, msg, false) returns
        // the wrong-password text without showing it.
        if (!info.isEmpty()) {
            if (showInfo) {
                MyToast.makeText(context, info, Toast.LENGTH_SHORT);
            }
        }
        return info;
    }

    private void showExitActivity(String message) {
        showExitActivity("", message);
    }

    private void showExitActivity() {
        showExitActivity("", "");
    }

    /**
     * The intent is started from the application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set. Title and message travel as the extras "title" and "content".
     */
    private void showExitActivity(String title, String message) {
        Intent intent = new Intent(mContext.getApplicationContext(), HintExitUserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("content", message);
        BaseApplication.getInstance().getApplicationContext().startActivity(intent);
    }

}
