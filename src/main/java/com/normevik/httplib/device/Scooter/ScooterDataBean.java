/*
 * Holds one scooter record as it appears in ScooterAllDataBean's list: the record id, the user and
 * device ids, and an upload time.
 */
package com.normevik.httplib.device.Scooter;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class ScooterDataBean {
    /**
     * All fields are boxed, so any key absent from the JSON stays null and must be checked before
     * unboxing.
     */
    private Long id;
    private Long appUserId;
    private Long deviceId;
    private Long uploadTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
