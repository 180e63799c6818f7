/*
 * Static helpers that open in-app screens through ARouter routes, system screens (settings,
 * location, contacts, camera, home, browser), launcher shortcuts and notifications. Shortcut
 * creation and removal use the same id, the device id as a string, so removeShortcut disables what
 * createShortCut pinned and a later createShortCut re-enables it. showNotification returns a
 * random id, and cancelNotification needs that id to remove the notification. The only field used
 * across methods is the log tag. On API 26 and above the shortcut methods use ShortcutManager;
 * below that they send legacy launcher broadcasts.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * APP启动工具
 */
public class AppStart {
    /**
     * Log tag for the shortcut methods: the fully qualified class name.
     */
    private static String TAG = AppStart.class.getName();

    /**
     * Fire-and-forget navigation with no result callback; the target reads the id from the
     * "deviceCid" extra.
     */
    public static void addFamilyPeople(int cid) {
        ARouter.getInstance().build("/app/AddFamilyPeopleActivity").withInt("deviceCid", cid).navigation();
    }

    public static void addFamilyPeople(Activity activity, int cid) {
        // The cid doubles as the request code, reduced by 0xFFFF once when it is larger. For
        // example, cid 0x10005 gives 6. A cid above 0x1FFFE still gives a code above 0xFFFF,
        // because there is only one subtraction.
        int requestCode = cid;
        if (cid > 0xFFFF) {
            requestCode = cid - 0xFFFF;
        }
        addFamilyPeople(activity, cid, requestCode);
    }

    public static void addFamilyPeople(Activity activity, int cid, int requestCode) {
        // With an Activity and a request code, the route is started for a result, so the result
        // comes back to this activity's onActivityResult under requestCode.
        ARouter.getInstance().build("/app/AddFamilyPeopleActivity").withInt("deviceCid", cid).navigation(activity, requestCode);
    }

    public static void addFamilyPeopleforBodyfat(Activity activity, int cid) {
        // Unlike addFamilyPeople, the cid is passed straight through as the request code, with no
        // reduction.
        ARouter.getInstance().build("/app/BodyFatUserDataActivity").withInt("deviceCid", cid).navigation(activity, cid);
    }

    public static void babyUserData(long subUserId, long deviceId) {
        ARouter.getInstance().build("/app/BabyUserDataActivity").withLong("subUserId", subUserId).withLong("device_id", deviceId).navigation();
    }

    public static void bodyfatUserData(long subUserId, long deviceId) {
        ARouter.getInstance().build("/app/BodyFatUserDataActivity").withLong("subUserId", subUserId).withLong("device_id", deviceId).navigation();
    }

    public static void gotoUserData() {
        // Opens the main route with the show_main_fragment extra set to 1; the target decides what
        // that value selects.
        ARouter.getInstance().build("/app/MainActivity").withInt("show_main_fragment", 1).navigation();
    }

    public static void login() {
        // CLEAR_TASK only works with NEW_TASK. Together they empty the current task, so the login
        // screen becomes its only activity and Back cannot return to earlier screens.
        ARouter.getInstance().build("/app/SelectLoginRegisteredActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /*************** sys_api ************************************/

    /**
     * 应用详情设置页
     * Settings
     *
     * @param context
     */
    public static void startUseSetActivity(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the context may not be an Activity; without it, starting from
        // an application context fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI with this app's package name tells the settings screen which app's
        // details to show.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * @param context
     */
    public static void startSetActivity(Context context) {
        // No NEW_TASK flag is set, so the caller should pass an Activity context.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 检查定位服务是否开启
     *
     * @param context
     * @return
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        @SuppressWarnings("deprecation")
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        @SuppressWarnings("deprecation")
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as enabled if either the GPS or the network provider is on; it is off
        // only when both are disabled.
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 跳转GPS设置界面
     */
    public static void startLocationActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The screen is started only when some activity can handle the action, which avoids
        // ActivityNotFoundException on devices without this settings screen; otherwise the call
        // does nothing.
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 启动通讯录
     * Intent
     */
    public static void startContactsActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The phone-number content type makes the picker return a phone data row URI in the result
        // Intent, not a whole contact.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动系统相机
     *
     * @param context
     */
    public static void startCameraActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 应用退到后台
     *
     * @param context
     */
    public static void startHomeActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The launcher's home screen is brought to the front, which sends this app to the
        // background without finishing it.
        context.startActivity(intent);
    }

    /**
     * 调用系统浏览器打开url
     *
     * @param context 上下文
     * @param url     跳转的链接
     */
    public static void startSysWeb(Context context, String url) {
        // A null context or a null or empty url is silently ignored.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            action.setData(Uri.parse(url.startsWith("http") ? url : "http://" + url)); // 设置浏览器请求的URL
            context.startActivity(action);
        }
    }

    /**
     * Legacy launcher broadcast actions, used only on the pre-API-26 paths of createShortCut and
     * removeShortcut.
     */
    private final static String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private final static String ACTION_REMOVE_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    /**
     * 创建快捷键
     *
     * @param context
     * @param cls
     * @param name
     */
    public static void createShortCut(Context context, Class<?> cls, long CmDeviceId, int deviceCid, int logoId, String name) {
        Intent shortcutIntent;
        //创建快捷方式的intent
        Intent addShortcutIntent = new Intent("android.intent.action.VIEW");
        addShortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        addShortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        // 设置快捷方式的点击跳转intent
        addShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        //快捷方式对应点击事件
        shortcutIntent = Intent.makeMainActivity(new ComponentName(context.getPackageName(), "com.normevik.elink.activity.main.MainActivity"));
        // The shortcut opens the main activity with the device id and cid as extras;
        // showNotification uses the same "device_id" key.
        shortcutIntent.putExtra("device_id", CmDeviceId);
        shortcutIntent.putExtra("deviceCid", deviceCid);
        //适配8.0，必须先判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // If the launcher cannot pin shortcuts, nothing is created, but the log line below
            // still runs.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The device id becomes the shortcut id, so one device maps to one shortcut.
                // enableShortcuts re-enables a shortcut that removeShortcut disabled before
                // pinning is requested again.
                String id = String.valueOf(CmDeviceId);
                shortcutManager.enableShortcuts(Collections.singletonList(id));
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, id)
                        .setShortLabel(name)//快捷方式显示文字
                        .setIcon(Icon.createWithResource(context, logoId))
                        .setIntent(shortcutIntent)//快捷方式对应点击事件
                        .build();
                // The broadcast PendingIntent wraps the shortcut's result intent, which the system
                // sends once the user confirms the pin. Request code 0 with UPDATE_CURRENT reuses
                // one PendingIntent across calls.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, shortcutManager.createShortcutResultIntent(shortcutInfo), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                shortcutManager.requestPinShortcut(shortcutInfo, pendingIntent.getIntentSender());
            }
        } else {
            Intent installShortcutIntent = new Intent(ACTION_ADD_SHORTCUT);
            //获取快捷图标
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), logoId);
            // The "duplicate" extra set to false asks the legacy launcher not to add a second icon
            // with the same name.
            installShortcutIntent.putExtra("duplicate", false);//不允许重复
            installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);//快捷方式的标题
            installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);//快捷方式图标
            installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);//绑定快捷点击事件
            // The application context is used so the broadcast does not depend on the caller's
            // lifetime.
            context.getApplicationContext().sendBroadcast(installShortcutIntent);//发送
        }
        L.i(TAG, "创建快捷键");
    }

    public static void createShortCut(Context context, Class<?> cls, long CmDeviceId, int deviceCid, Bitmap logoId, String name) {
        Intent shortcutIntent;
        //创建快捷方式的intent
        Intent addShortcutIntent = new Intent("android.intent.action.VIEW");
        addShortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        addShortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        // 设置快捷方式的点击跳转intent
        addShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        //快捷方式对应点击事件
        shortcutIntent = Intent.makeMainActivity(new ComponentName(context.getPackageName(), "com.normevik.elink.activity.main.MainActivity"));
        shortcutIntent.putExtra("device_id", CmDeviceId);
        shortcutIntent.putExtra("deviceCid", deviceCid);
        //适配8.0，必须先判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                String id = String.valueOf(CmDeviceId);
                shortcutManager.enableShortcuts(Collections.singletonList(id));
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, id)
                        .setShortLabel(name)//快捷方式显示文字
                        .setIcon(Icon.createWithAdaptiveBitmap(logoId))
                        .setIntent(shortcutIntent)//快捷方式对应点击事件
                        .build();
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, shortcutManager.createShortcutResultIntent(shortcutInfo), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                shortcutManager.requestPinShortcut(shortcutInfo, pendingIntent.getIntentSender());
            }
        } else {
            Intent installShortcutIntent = new Intent(ACTION_ADD_SHORTCUT);
            installShortcutIntent.putExtra("duplicate", false);//不允许重复
            installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);//快捷方式的标题
            // The legacy path sends the Bitmap itself as the icon extra, not a resource reference.
            installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, logoId);//快捷方式图标
            installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);//绑定快捷点击事件
            context.getApplicationContext().sendBroadcast(installShortcutIntent);//发送
        }
        L.i(TAG, "创建快捷键");
    }

    /**
     * 删除shortcut快捷方式
     */
    public static void removeShortcut(Context context, Intent shortcut, long mDeviceId, String name) {
        // On API 26 and above dynamic shortcuts with this id are removed and a pinned one is disabled. The shortcut and
        // name arguments are used only on the broadcast path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The id must match the one createShortCut built from the same device id,
                // otherwise nothing is removed or disabled.
                String id = String.valueOf(mDeviceId);
                List<String> list = new ArrayList<>();
                list.add(id);
                shortcutManager.removeDynamicShortcuts(list);
                shortcutManager.disableShortcuts(list);
            }
        } else {
            // 删除快捷方式该方法依然使用得广播
            Intent removeShortCut = new Intent(ACTION_REMOVE_SHORTCUT);
            //快捷方式名称
            removeShortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            //快捷方式意图
            removeShortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            // Legacy launchers match the shortcut to remove by name and intent, so both must equal
            // the values used when it was installed.
            context.getApplicationContext().sendBroadcast(removeShortCut);
        }
        L.i(TAG, "删除快捷键");
    }

    /*************** config_api ************************************/

    /**
     * 判断是否开启了通知使用权
     *
     * @param context
     * @return
     */
    public static boolean isNotificationStatus(Context context) {
        String pkgName = context.getPackageName();
        // This secure setting holds the enabled notification listeners as flattened component
        // names separated by colons, for example "pkgA/.Svc:pkgB/x.Y".
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                // unflattenFromString returns null for a malformed entry; such entries are
                // skipped.
                if (cn != null) {
                    // Only the package is compared, so any enabled listener service in this app
                    // counts as granted.
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 跳转通知设置界面,后直接开启"选项"->"通知使用权"->"列表搜索"->"选择应用"
     */
    public static void startNotificationSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }


    /**
     * 获取所有安装应用
     *
     * @param context
     */
    public static List<PackageInfo> getAllInstallApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 return basic package info only, without activities, permissions or other
        // optional sections.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        return packageInfos;
    }

    /**
     * 显示通知
     *
     * @param context
     * @param title   标题
     * @param content 主题
     * @param smallIconId 小图标
     * @param deviceId 设备ID,用于点击后跳转指定界面
     * @return
     */
    public static int showNotification(Context context, String title, String content, int smallIconId, long deviceId) {
        String packageName = context.getApplicationContext().getPackageName();
        Intent shortcutIntent = Intent.makeMainActivity(new ComponentName(packageName, "com.normevik.elink.activity.main.MainActivity"));
        // The notification opens the main activity with the device id extra, like a device
        // shortcut.
        shortcutIntent.putExtra("device_id", deviceId);
        PendingIntent pi;
        // FLAG_IMMUTABLE exists from API 23. Request code 0 and an equal Intent make every call
        // share one PendingIntent, and UPDATE_CURRENT replaces its extras, so a still-shown
        // notification delivers the latest deviceId.
        if (Build.VERSION.SDK_INT >= 23) {
            pi = PendingIntent.getActivity(context, 0,
                    shortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Below API 23, ONE_SHOT lets the PendingIntent fire only once.
            pi = PendingIntent.getActivity(context, 0,
                    shortcutIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        // Returns the id from the overload below, which the caller needs for cancelNotification.
        return showNotification(context, pi, title, content, smallIconId);
    }

    /**
     * 显示通知
     *
     * @param context
     * @param pi      点击通知后的跳转
     * @param title   标题
     * @param content 主题
     * @param smallIconId 小图标
     * @return
     */
    public static int showNotification(Context context, PendingIntent pi, String title, String content, int smallIconId) {
        // The id falls in 0 to 99. When a notification with the same id is still shown, notify
        // replaces it.
        int notificationId = new Random().nextInt(100);
        NotificationCompat.Builder builder;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channel = "remind"; // The id of the channel.
            CharSequence name = "AILink"; // The user-visible name of the channel.
            NotificationChannel notificationChannel = new NotificationChannel(channel, name, NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel with an existing id does not reset the user's settings for it, so
            // this runs on every call.
            manager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, channel);

        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Priority applies only below API 26; from API 26 on, the channel's importance governs.
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT) // 兼容7.1及以下
                .setSmallIcon(smallIconId) //设置图标
                .setAutoCancel(true)//点击后自动取消
                .setContentText(content)
                .setContentTitle(title)
                .setContentIntent(pi);
        Notification notification = builder.build();
        // Set after build, this turns on default sound, vibration and lights for every
        // notification shown here.
        notification.defaults = Notification.DEFAULT_ALL;
        if (manager != null) {
            // When the manager is null, nothing is shown, but the id is still returned.
            manager.notify(notificationId, notification);
        }

        return notificationId;
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must be the one showNotification returned; an unknown id is ignored.
        manager.cancel(id);
    }

    /**
     * 判断是否安装目标应用
     *
     * @param context     上下文
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty package name counts as not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // 查询目标应用的信息,未安装时抛出NameNotFoundException
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
