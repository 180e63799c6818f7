/*
 * Logs when the screening service is created and the number of each call it screens; onScreenCall
 * sends no response of its own.
 */
package com.solretro.moduleleapwatch.service;

import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.normevik.modulebase.utils.L;

/**
 * 来电提醒之服务
 *
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class MyCallScreeningService extends CallScreeningService {

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("MyCallScreeningService:onCreate");
    }

    @Override
    public void onScreenCall(@NonNull Call.Details callDetails) {
        Uri handle = callDetails.getHandle();
        // The scheme-specific part drops the scheme, so tel:12345 logs 12345; a missing handle
        // logs null.
        L.i("来电电话号码:" + (handle == null ? null : handle.getSchemeSpecificPart()));

    }
}
