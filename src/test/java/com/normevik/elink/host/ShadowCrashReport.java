package com.normevik.elink.host;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of crash reporting: Bugly reports to its servers on the internet, which runs and tests here
 * don't reach (loopback only). Under Robolectric its start and user id do nothing.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    @Implementation
    protected static void setUserId(String userId) {
    }
}
