/*
 * Holds the parsed reply to the firmware query: UpgradeNewData carries one DataBean, which lists
 * MCU and BLE package records. Each record is a field-per-property bean with getters, setters and
 * a toString that prints every field. UniversalOtaUtils passes the DataBean to its listener only
 * when it is non-null.
 */
package com.normevik.httplib.manage.UniversalOta;

import com.normevik.httplib.BaseHttpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper that adds the data field to what BaseHttpBean holds.
 */
public class UpgradeNewData extends BaseHttpBean {


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null when the reply has no data; the query code then reports "404" instead of calling
     * onSuccess.
     */
    private DataBean data;

    /**
     * Prints data through DataBean.toString, or "null" when data is unset.
     */
    @Override
    public String toString() {
        return "UpgradeNewData{" +
                "data=" + data +
                '}';
    }

    /**
     * Package lists returned by the query, one for MCU packages and one for BLE packages.
     */
    public static class DataBean {
        /**
         * Both lists start empty, so getters return an empty list rather than null until a setter
         * replaces the list.
         */
        private List<McuPackagesBean> mcuPackages = new ArrayList<>();
        private List<BlePackagesBean> blePackages = new ArrayList<>();

        /**
         * Returns the stored list itself, so adding or removing through it changes this bean.
         */
        public List<McuPackagesBean> getMcuPackages() {
            return mcuPackages;
        }

        /**
         * Keeps the given list reference; the list must not be null, since toString calls size()
         * on it.
         */
        public void setMcuPackages(List<McuPackagesBean> mcuPackages) {
            this.mcuPackages = mcuPackages;
        }

        public List<BlePackagesBean> getBlePackages() {
            return blePackages;
        }

        public void setBlePackages(List<BlePackagesBean> blePackages) {
            this.blePackages = blePackages;
        }

        /**
         * Shows only the first element of each list, or an empty string for an empty list; with
         * three MCU packages, only the first one's toString appears.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "mcuPackages=" + (mcuPackages.size()>0 ?mcuPackages.get(0).toString():"")  +
                    ", blePackages=" + (blePackages.size()>0 ?blePackages.get(0).toString():"") +
                    '}';
        }

        /**
         * One BLE firmware record; it has the same fields as McuPackagesBean plus uploadWay.
         */
        public static class BlePackagesBean {

            private long createTime;
            private long updateTime;
            private int mustUpload;
            private String version;
            private String updateContent;
            private String downloadUrl;
            private String devicePoint;
            private int uploadWay;
            private String versionHead;
            /**
             * A plain string; if an empty md5Sign is passed to downOtaPackage as md5, the download
             * skips the MD5 check.
             */
            private String md5Sign;

            public String getMd5Sign() {
                return md5Sign;
            }

            public void setMd5Sign(String md5Sign) {
                this.md5Sign = md5Sign;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getMustUpload() {
                return mustUpload;
            }

            public void setMustUpload(int mustUpload) {
                this.mustUpload = mustUpload;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getUpdateContent() {
                return updateContent;
            }

            public void setUpdateContent(String updateContent) {
                this.updateContent = updateContent;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getDevicePoint() {
                return devicePoint;
            }

            public void setDevicePoint(String devicePoint) {
                this.devicePoint = devicePoint;
            }

            public int getUploadWay() {
                return uploadWay;
            }

            public void setUploadWay(int uploadWay) {
                this.uploadWay = uploadWay;
            }

            public String getVersionHead() {
                return versionHead;
            }

            public void setVersionHead(String versionHead) {
                this.versionHead = versionHead;
            }

            /**
             * String fields print in single quotes and numbers bare; a null string prints as
             * 'null' because string concatenation turns null into "null".
             */
            @Override
            public String toString() {
                return "BlePackagesBean{" +
                        "createTime=" + createTime +
                        ", updateTime=" + updateTime +
                        ", mustUpload=" + mustUpload +
                        ", version='" + version + '\'' +
                        ", updateContent='" + updateContent + '\'' +
                        ", downloadUrl='" + downloadUrl + '\'' +
                        ", devicePoint='" + devicePoint + '\'' +
                        ", uploadWay=" + uploadWay +
                        ", versionHead='" + versionHead + '\'' +
                        ", md5Sign='" + md5Sign + '\'' +
                        '}';
            }
        }

        /**
         * One MCU firmware record; unlike BlePackagesBean it has no uploadWay field.
         */
        public static class McuPackagesBean {

            private long createTime;
            private long updateTime;
            private int mustUpload;
            private String version;
            private String updateContent;
            private String downloadUrl;
            private String devicePoint;
            private String versionHead;
            /**
             * getFileMD5Check compares ignoring case, so an uppercase or lowercase value here
             * matches the same file when passed to downOtaPackage.
             */
            private String md5Sign;

            public String getMd5Sign() {
                return md5Sign;
            }

            public void setMd5Sign(String md5Sign) {
                this.md5Sign = md5Sign;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getMustUpload() {
                return mustUpload;
            }

            public void setMustUpload(int mustUpload) {
                this.mustUpload = mustUpload;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getUpdateContent() {
                return updateContent;
            }

            public void setUpdateContent(String updateContent) {
                this.updateContent = updateContent;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getDevicePoint() {
                return devicePoint;
            }

            public void setDevicePoint(String devicePoint) {
                this.devicePoint = devicePoint;
            }

            public String getVersionHead() {
                return versionHead;
            }

            public void setVersionHead(String versionHead) {
                this.versionHead = versionHead;
            }

            /**
             * Same layout as the BLE record's toString without uploadWay; a createTime of 0 prints
             * as createTime=0.
             */
            @Override
            public String toString() {
                return "McuPackagesBean{" +
                        "createTime=" + createTime +
                        ", updateTime=" + updateTime +
                        ", mustUpload=" + mustUpload +
                        ", version='" + version + '\'' +
                        ", updateContent='" + updateContent + '\'' +
                        ", downloadUrl='" + downloadUrl + '\'' +
                        ", devicePoint='" + devicePoint + '\'' +
                        ", versionHead='" + versionHead + '\'' +
                        ", md5Sign='" + md5Sign + '\'' +
                        '}';
            }
        }
    }
}
