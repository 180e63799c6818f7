package com.normevik.modulethird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.FacebookClient;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdBean;
import com.normevik.modulethird.utils.ThirdLog;
import com.tencent.mm.opensdk.WxClient;

/**
 * Sign-in with and sharing to WeChat and Facebook. A sign-in completes with a ThirdBean of its
 * type and open id, a share with null; errors and cancels carry the platform's type.
 */
public class ThirdLoginShare {

    private static ThirdLoginShare instance;

    private final Context mContext;
    private WxClient mWxClient;
    private String mWxSecret;
    private FacebookClient mFacebookClient;
    private PlatformActionListener<ThirdBean> mListener;

    private ThirdLoginShare(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (ThirdLoginShare.class) {
                if (instance == null) {
                    instance = new ThirdLoginShare(context);
                }
            }
        }
    }

    public static ThirdLoginShare getInstance() {
        return instance;
    }

    public void initWx(String appId, String appSecret) {
        mWxClient = new WxClient(mContext, appId);
        mWxSecret = appSecret;
    }

    public void initFacebook(String appId) {
        mFacebookClient = new FacebookClient(appId);
    }

    public void setListener(PlatformActionListener<ThirdBean> listener) {
        mListener = listener;
    }

    public boolean isWXAppInstalled() {
        return mWxClient != null && mWxClient.isInstalled();
    }

    public boolean isFacebookInstalled(Context context) {
        return mFacebookClient != null && context != null && FacebookClient.isInstalled(context);
    }

    public void wxLogin() {
        if (mWxClient == null) {
            onError(ThirdBean.TYPE_WECHAT);
            return;
        }
        ThirdLog.i("wxLogin");
        mWxClient.sendAuth(mWxSecret, new WxCallback(true));
    }

    public void facebookLogin(Activity activity) {
        if (mFacebookClient == null) {
            onError(ThirdBean.TYPE_FACEBOOK);
            return;
        }
        ThirdLog.i("facebookLogin");
        mFacebookClient.login(activity, new FacebookCallback(true));
    }

    /**
     * Facebook answers through the activity that started its sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFacebookClient != null) {
            mFacebookClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @param scene 0 chat, 1 moments
     */
    public void wxBitmapShare(Bitmap bitmap, int scene) {
        if (mWxClient == null || bitmap == null) {
            onError(ThirdBean.TYPE_WECHAT);
            return;
        }
        mWxClient.shareImage(bitmap, scene, new WxCallback(false));
    }

    public void ShareFileToWeiXin(String path, String title) {
        if (mWxClient == null || path == null) {
            onError(ThirdBean.TYPE_WECHAT);
            return;
        }
        mWxClient.shareFile(path, title, new WxCallback(false));
    }

    public void fbBitmapShare(Bitmap bitmap, Activity activity) {
        if (mFacebookClient == null || bitmap == null) {
            onError(ThirdBean.TYPE_FACEBOOK);
            return;
        }
        mFacebookClient.shareImage(bitmap, activity, new FacebookCallback(false));
    }

    private void onComplete(ThirdBean bean) {
        if (mListener != null) {
            mListener.onComplete(bean);
        }
    }

    private void onError(int type) {
        ThirdLog.e("third error " + type);
        if (mListener != null) {
            mListener.onError(type);
        }
    }

    private void onCancel(int type) {
        ThirdLog.i("third cancel " + type);
        if (mListener != null) {
            mListener.onCancel(type);
        }
    }

    private class WxCallback implements WxClient.Callback {
        private final boolean login;

        WxCallback(boolean login) {
            this.login = login;
        }

        @Override
        public void onSuccess(String openId) {
            onComplete(login ? new ThirdBean(ThirdBean.TYPE_WECHAT, openId) : null);
        }

        @Override
        public void onCancel() {
            ThirdLoginShare.this.onCancel(ThirdBean.TYPE_WECHAT);
        }

        @Override
        public void onError(int code) {
            ThirdLoginShare.this.onError(ThirdBean.TYPE_WECHAT);
        }
    }

    private class FacebookCallback implements FacebookClient.Callback {
        private final boolean login;

        FacebookCallback(boolean login) {
            this.login = login;
        }

        @Override
        public void onSuccess(String userId) {
            onComplete(login ? new ThirdBean(ThirdBean.TYPE_FACEBOOK, userId) : null);
        }

        @Override
        public void onCancel() {
            ThirdLoginShare.this.onCancel(ThirdBean.TYPE_FACEBOOK);
        }

        @Override
        public void onError(int code) {
            ThirdLoginShare.this.onError(ThirdBean.TYPE_FACEBOOK);
        }
    }
}
