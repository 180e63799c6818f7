/*
 * One shared instance wraps the push channel. initCloudChannel has to run first: it keeps the
 * application context and registers the receiver that turns channel events into callback calls.
 * setNotificationBasicparameter also has to run before notifications arrive, because
 * showNotification does nothing without a target activity. A received notification is posted by
 * this class and then passed to the notification callback, while plain messages only reach the
 * message callback.
 */
package zalvotia.net.ailipushlibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.PushChannel;

import java.util.Map;

/**
 * Push of the app: registers the cloud channel, keeps the user's alias, shows push notifications
 * that open the given activity, and passes messages and notifications to the callbacks.
 */
public class AliPushUtils {

    private static final String TAG = "AliPushUtils";
    private static final String CHANNEL_ID = "push_channel";
    private static AliPushUtils instance;

    private Context mContext;
    private AliPushMessageCallback mAliPushMessageCallback;
    private AliNotificaltionCallback mAliNotificaltionCallback;
    private Class<?> mTargetActivity;
    private String mTitle;
    private String mExtraKey;
    private int mIcon;
    private int mNotificationId;

    /**
     * Created lazily under the class lock, so first calls from several threads share one instance.
     */
    public static synchronized AliPushUtils getInstance() {
        if (instance == null) {
            instance = new AliPushUtils();
        }
        return instance;
    }

    public void initCloudChannel(Context context) {
        // The application context is kept, so the registered receiver holds no activity.
        mContext = context.getApplicationContext();
        PushChannel.getInstance().register(mContext, new PushChannel.Receiver() {
            @Override
            public void onMessage(String title, String content) {
                Log.i(TAG, "onMessage " + title);
                if (mAliPushMessageCallback != null) {
                    mAliPushMessageCallback.onPushMessage(content);
                }
            }

            @Override
            public void onNotification(String title, String summary, Map<String, String> extras) {
                showNotification(title, summary, extras);
                if (mAliNotificaltionCallback != null) {
                    mAliNotificaltionCallback.onAliNotification(title, summary, extras);
                    // Both notification callbacks run for each notification: first the form with
                    // its fields, then the form without arguments.
                    mAliNotificaltionCallback.onAliNotification();
                }
            }

            @Override
            public void onNotificationOpened(String title, String summary, String extras) {
                if (mAliNotificaltionCallback != null) {
                    mAliNotificaltionCallback.onNotificationOpened(extras);
                }
            }
        });
    }

    public void setAliPushMessageCallback(AliPushMessageCallback callback) {
        mAliPushMessageCallback = callback;
    }

    public void setAliNotificaltionCallback(AliNotificaltionCallback callback) {
        mAliNotificaltionCallback = callback;
    }

    public void removeAlias(String alias) {
        PushChannel.getInstance().removeAlias(alias);
    }

    /**
     * A push notification opens activity with the value of the notification's extraKey field as
     * the intent extra of the same name.
     */
    public void setNotificationBasicparameter(Class<?> activity, String title, String extraKey, int icon) {
        mTargetActivity = activity;
        mTitle = title;
        mExtraKey = extraKey;
        mIcon = icon;
    }

    private void showNotification(String title, String summary, Map<String, String> extras) {
        // Returns quietly until initCloudChannel has run and a target activity is set; the
        // notification is then not posted, but the callbacks still run.
        if (mContext == null || mTargetActivity == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notification channels exist only from Android O; creating a channel whose id already
        // exists adds no second one, so this can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mTitle, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(mContext, mTargetActivity);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP brings
        // an open instance of the target back to the front instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is copied only when the notification carries that key, and it keeps its String
        // form.
        if (extras != null && mExtraKey != null && extras.containsKey(mExtraKey)) {
            intent.putExtra(mExtraKey, extras.get(mExtraKey));
        }
        // A fresh number per notification serves as both the notification id and the PendingIntent
        // request code, so each notification stays on screen with its own extras instead of
        // replacing the last one; the counter starts at 0, so the first id is 1.
        int id = ++mNotificationId;
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A null or empty pushed title falls back to the title given in
        // setNotificationBasicparameter.
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mIcon)
                .setContentTitle(title == null || title.isEmpty() ? mTitle : title)
                .setContentText(summary)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(id, notification);
    }
}
