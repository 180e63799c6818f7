/*
 * Loads per-device customization info keyed by cid, vid and pid, first from the local database and
 * then from the server, and turns language-keyed JSON into display strings. getInstance keeps one
 * shared object but swaps in the caller's context each time; the string lookups and the locale
 * fallback read that context. getCustomizeInfo runs on a new thread: a cached row is posted to the
 * main thread, network results go to the listener from the HTTP callback, and fetched rows are
 * saved back to the database.
 */
package cn.net.zalvotia.modulecustomize;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import cn.net.zalvotia.modulecustomize.db.CustomizeTabUtils;

import com.google.gson.Gson;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.customize.CustomizeHttpUtils;
import com.normevik.httplib.customize.bean.CustomizeInfoHttpBean;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomizeInfoUtils {

    /**
     * Shared object, created on the first getInstance call and reused after that.
     */
    private static CustomizeInfoUtils instance = null;
    /**
     * Raw weak reference to the last context passed to getInstance; it is cast to Context when
     * read and can yield null once that context is collected.
     */
    private WeakReference mContext;
    /**
     * Bound to the main looper so runOnMainThread can hand work from the worker thread to the UI
     * thread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    private CustomizeInfoUtils() {

    }

    public void setWeakReference(WeakReference weakReference) {
        mContext = weakReference;
    }

    /**
     * Creates the object once under a class lock, then on every call replaces the held context, so
     * the most recent caller's context is the one used for fallback names and locale.
     */
    public static CustomizeInfoUtils getInstance(Context mContext) {
        if (instance == null) {
            synchronized (CustomizeInfoUtils.class) {
                if (instance == null) {
                    instance = new CustomizeInfoUtils();
                }
            }
        }
        instance.setWeakReference(new WeakReference<>(mContext));
        return instance;
    }

    public void getCustomizeInfo(final long appUserId, final String token, final int cid,
                                 final int vid, final int pid, onCustomizeInfoListener listener) {
        // Defaults to cache-first mode, where the server is asked only when no cached row exists.
        getCustomizeInfo(appUserId, token, cid, vid, pid, false, listener);
    }

    /**
     * With useCacheOrUseNew true, a cached row is delivered at once and the server is still
     * queried so the stored row and device icons are refreshed; the listener hears about the
     * network result only when the cache was empty. With false, the server is queried only on a
     * cache miss.
     */
    public void getCustomizeInfo(final long appUserId, final String token, final int cid,
                                 final int vid, final int pid, boolean useCacheOrUseNew, onCustomizeInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread, so the database read never blocks the caller.
                final CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(cid, vid, pid);
                if (customizeInfo != null) {
                    // Posted to the main thread because the lookup ran on the worker thread.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(customizeInfo);
                            }
                        }
                    });
                }
                //直接请求最新数据
                if (useCacheOrUseNew) {
                    // Refresh path: the request is made even when a cached row has already been
                    // delivered.
                    CustomizeHttpUtils customizeHttpUtils = new CustomizeHttpUtils();
                    customizeHttpUtils.postGetCustomizeInfo(appUserId, token, cid, vid, pid, new CustomizeHttpUtils.OnCustomizeInfoListener() {
                        @Override
                        public void onSuccess(CustomizeInfoHttpBean customizeInfoBean) {
                            // A response with any other code calls neither listener method, so on
                            // a cache miss the caller gets no answer in that case.
                            if (customizeInfoBean.getCode() == 200) {
                                final CustomizeInfo customizeInfo1 = CustomizeTabUtils.getCustomizeInfo(customizeInfoBean);
                                if (customizeInfo1 != null) {
                                    // Saving the row and updating the devices run on their own
                                    // thread so the HTTP callback does not wait on the database.
                                    new Thread(() -> {
                                        DBHelper.getInstance().getCustomize().setCustomizeInfo(customizeInfo1);
                                        // Several devices can share these ids; each gets the new
                                        // icon and bind-icon URLs, and the whole list is written
                                        // back in one addDevice call.
                                        List<Device> device = DBHelper.getInstance().findDevice(cid, vid, pid);
                                        if (device != null) {
                                            for (Device device1 : device) {
                                                device1.setIconUrl(customizeInfo1.getIcon());
                                                device1.setBindUrl(customizeInfo1.getBindIcon());
                                            }
                                            DBHelper.getInstance().addDevice(device);
                                        }
                                    }).start();

                                    // Reported only when nothing came from the cache, so the
                                    // listener is not called twice; a caller that already got the
                                    // cached row sees the fresh one on its next request.
                                    if (customizeInfo == null) {
                                        if (listener != null) {
                                            listener.onSuccess(customizeInfo1);
                                        }
                                    }
                                } else {
                                    // A failure is not reported when a cached row was already
                                    // delivered.
                                    if (listener != null && customizeInfo == null) {
                                        listener.onFailure();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(CustomizeInfoHttpBean customizeInfoBean) {
                            if (listener != null && customizeInfo == null) {
                                listener.onFailure();
                            }
                        }
                    });
                } else {
                    // Cache-first path: with a cached row already delivered, no request is made.
                    if (customizeInfo == null) {
                        CustomizeHttpUtils customizeHttpUtils = new CustomizeHttpUtils();
                        customizeHttpUtils.postGetCustomizeInfo(appUserId, token, cid, vid, pid, new CustomizeHttpUtils.OnCustomizeInfoListener() {
                            @Override
                            public void onSuccess(CustomizeInfoHttpBean customizeInfoBean) {
                                // Here the response code is not checked; whether conversion yields
                                // a row decides success. The row is saved inside the callback, and
                                // device icon URLs are not updated on this path.
                                final CustomizeInfo customizeInfo = CustomizeTabUtils.getCustomizeInfo(customizeInfoBean);
                                if (customizeInfo != null) {
                                    DBHelper.getInstance().getCustomize().setCustomizeInfo(customizeInfo);
                                    if (listener != null) {
                                        listener.onSuccess(customizeInfo);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFailure();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(CustomizeInfoHttpBean customizeInfoBean) {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Parses bindMsgJson as a map from language key to text. It returns the entry for the user's
     * chosen language, or else the entry for the system locale key. Malformed JSON, a non-string
     * value or no match falls back to the default name for deviceType, all through the caught
     * exception or null checks. Example: keys en and zh-CN, no entry for the chosen language,
     * system locale en_US, so the en text is returned.
     */
    public String getDeviceBindNameByClient(int deviceType, String bindMsgJson) {
        int languageId = SP.getInstance().getLanguageId();
        String bindStr;

        if (bindMsgJson != null) {
            try {
                Gson gson = new Gson();
                bindStr = bindMsgJson;
                Map map = gson.fromJson(bindStr, Map.class);

                if (map != null) {

                    String bindName = (String) map.get(LanguageUtils.getWebLanguage(languageId));
                    if (bindName == null) {
                        bindName = (String) map.get(getlanguageStr());
                    }

                    if (bindName != null) {
                        return bindName;
                    }
                }
            } catch (Exception ignored) {

            }
        }
        // The fallback needs a live context from the weak reference.
        return DeviceTypeUtils.getDeviceBindName((Context) mContext.get(), deviceType);
    }

    /**
     * Same two-step lookup as getDeviceBindNameByClient, but returns null instead of a default
     * when the JSON is null, unreadable or has no matching entry.
     */
    public String getDeviceBuyFapByClient(String bindMsgJson) {
        int languageId = SP.getInstance().getLanguageId();
        String bindStr;
        String bindName = null;
        if (bindMsgJson != null) {
            try {
                Gson gson = new Gson();
                bindStr = bindMsgJson;

                Map map = gson.fromJson(bindStr, Map.class);

                if (map != null) {
                    bindName = (String) map.get(LanguageUtils.getWebLanguage(languageId));
                    if (bindName == null) {
                        bindName = (String) map.get(getlanguageStr());
                    }
                }
            } catch (Exception ignored) {

            }
        }
        return bindName;
    }

    //获取当前语言格式
    private String getlanguageStr() {
        // Returns en when the context has been collected. Otherwise the locale string decides:
        // zh_CN gives zh-CN, any other Chinese locale such as zh_TW gives zh-HK, and any other
        // locale gives just its language code, so fr_FR gives fr.
        Context context = (Context) mContext.get();
        if (context == null) {
            return "en";
        }
        String result = "en";
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = config.locale;
        String lang = sysLocale.toString();
        if (lang.startsWith(Locale.CHINESE.toString())) {
            if (lang.startsWith(Locale.SIMPLIFIED_CHINESE.toString())) {
                result = "zh-CN";
            } else {
                result = "zh-HK";
            }
        } else {
            result = sysLocale.getLanguage();
        }
        return result;
    }

    /**
     * Runs the task at once if already on the main thread, or else posts it to the main-looper
     * handler, so it always executes on the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    /**
     * onSuccess receives either the cached row or the freshly fetched one.
     */
    public interface onCustomizeInfoListener {
        void onSuccess(CustomizeInfo customizeInfo);

        void onFailure();
    }
}
