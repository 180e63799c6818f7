package com.solretro.keepalivelib.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs this phone's list of AccessibilityPhoneStep steps through MyAccessibilityService: a step
 * is tried on each screen change and, once done, the next one follows after a short pause.
 */
public class MyAccessibilityServiceUtils {

    private static final long STEP_DELAY = 800;
    private static MyAccessibilityServiceUtils instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinkedList<AccessibilityViewInfo> mSteps = new LinkedList<>();
    private Context mContext;
    private boolean mWaiting;

    public static synchronized MyAccessibilityServiceUtils getInstance() {
        if (instance == null) {
            instance = new MyAccessibilityServiceUtils();
        }
        return instance;
    }

    public void startAccessibilityService(Context context, Activity activity) {
        mContext = context.getApplicationContext();
        LinkedList<AccessibilityViewInfo> steps = new AccessibilityPhoneStep().getPhoneWhiteListStep(activity);
        mSteps = steps == null ? new LinkedList<>() : steps;
        mWaiting = false;
        MyAccessibilityService service = MyAccessibilityService.getService();
        if (service != null) {
            onEvent(service);
        }
    }

    void onEvent(AccessibilityService service) {
        if (mWaiting || mSteps.isEmpty()) {
            return;
        }
        if (runStep(service, mSteps.peekFirst())) {
            mSteps.pollFirst();
            mWaiting = true;
            mHandler.postDelayed(() -> {
                mWaiting = false;
                onEvent(service);
            }, STEP_DELAY);
        }
    }

    private boolean runStep(AccessibilityService service, AccessibilityViewInfo step) {
        switch (step.getFindType()) {
            case AccessibilityConfig.VIEW_SYSTEM_OPERATING:
                return runOperation(service, step);
            case AccessibilityConfig.VIEW_USER_TYPE_SET:
                Toast.makeText(service, step.getValue(), Toast.LENGTH_LONG).show();
                return true;
            case AccessibilityConfig.VIEW_ID:
            case AccessibilityConfig.VIEW_TEXT:
                return runOnView(service, step);
            default:
                return true;
        }
    }

    private boolean runOperation(AccessibilityService service, AccessibilityViewInfo step) {
        String value = step.getValue();
        Intent intent = null;
        if (AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN.equals(value)) {
            return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        } else if (AccessibilityConfig.VIEW_APP_TYPE_SET.equals(value)) {
            String pack = step.getClassName() == null || step.getClassName().isEmpty() ? mContext.getPackageName() : step.getClassName();
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pack, null));
        } else if (AccessibilityConfig.VIEW_SYSTEM_TYPE_SET.equals(value)) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else if (AccessibilityConfig.VIEW_APP_MAIN.equals(value)) {
            intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        }
        return true;
    }

    private boolean runOnView(AccessibilityService service, AccessibilityViewInfo step) {
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) {
            return false;
        }
        List<AccessibilityNodeInfo> nodes = step.getFindType() == AccessibilityConfig.VIEW_ID
                ? root.findAccessibilityNodeInfosByViewId(step.getValue())
                : root.findAccessibilityNodeInfosByText(step.getValue());
        if (nodes == null || nodes.isEmpty()) {
            if (step.isNeedScroll()) {
                scroll(root);
            }
            return false;
        }
        AccessibilityNodeInfo node = nodes.get(0);
        if (step.getInputText() != null) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, step.getInputText());
            return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
        }
        String className = step.getClassName();
        if (className != null && !className.isEmpty()) {
            AccessibilityNodeInfo toggle = findInRow(node, className);
            if (toggle == null) {
                return false;
            }
            if (toggle.isChecked() != step.isChecked()) {
                click(toggle);
            }
            return true;
        }
        return click(node);
    }

    private static AccessibilityNodeInfo findInRow(AccessibilityNodeInfo node, String className) {
        AccessibilityNodeInfo row = node;
        for (int depth = 0; row != null && depth < 4; depth++) {
            AccessibilityNodeInfo found = findClass(row, className);
            if (found != null) {
                return found;
            }
            row = row.getParent();
        }
        return null;
    }

    private static AccessibilityNodeInfo findClass(AccessibilityNodeInfo node, String className) {
        if (node == null) {
            return null;
        }
        if (node.getClassName() != null && className.contentEquals(node.getClassName())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findClass(node.getChild(i), className);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean click(AccessibilityNodeInfo node) {
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        return node != null && node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private static void scroll(AccessibilityNodeInfo node) {
        if (node == null) {
            return;
        }
        if (node.isScrollable()) {
            node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            scroll(node.getChild(i));
        }
    }
}
