/*
 * Passes each record returned for the app user and this device to UserDataHelper.saveTemp. It then
 * sets the record's tempId to 0, writes it back and reports the count when done.
 */
package com.eldanex.modulethermometer.http;

import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.listener.OnMainDownloadListener;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.eldanex.modulethermometer.util.SPThermometer;

import java.util.List;

/**
 * 记录同步: the sessions of this device not sent yet (tempId -1) go to the user's temperature data
 * (UserDataHelper.saveTemp, its last reading) and are marked sent.
 */
public class TempUploadDownloadRecord {
    private static TempUploadDownloadRecord sInstance;

    public static TempUploadDownloadRecord getInstance() {
        if (sInstance == null) {
            sInstance = new TempUploadDownloadRecord();
        }
        return sInstance;
    }

    /**
     * A RuntimeException stops the loop and reports onFailed(0); records handled before it stay
     * saved and marked.
     */
    public void downloadRecord(OnMainDownloadListener listener) {
        try {
            List<ThermometerRecord> local = DBHelper.getInstance().getTemp().getLocalDataDevice(
                    SP.getInstance().getAppUserId(), SPThermometer.getInstance().getDeviceId());
            for (ThermometerRecord record : local) {
                UserDataHelper.getInstance().saveTemp(record);
                record.setTempId(0L);
                DBHelper.getInstance().getTemp().updateThermometerDataId(record);
            }
            // onSuccess receives the number of records processed, which is 0 when none were
            // returned.
            listener.onSuccess(local.size());
        } catch (RuntimeException e) {
            listener.onFailed(0);
        }
    }
}
