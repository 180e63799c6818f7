/*
 * Stores one device entry: its own id, a roomId, text fields such as name, mac and version, and
 * three Integer codes (type, vid and pid). It also holds three unit values, several string fields
 * and share and sub-user ids. The class only stores values. The no-argument constructor leaves
 * every field null. The all-fields constructor copies its eighteen arguments in declaration order.
 */
package com.normevik.greendaolib.bean;

/**
 * 设备
 */
public class Device {
    private Long deviceId;
    private Long roomId;
    private String deviceName;
    private String mac;
    /**
     * createTime is a String here, unlike the long timestamps in the record classes. Any
     * comparison as a time needs the caller to parse it first.
     */
    private String createTime;
    private Integer type;
    private Integer vid;
    private Integer pid;
    private String version;
    /**
     * unit1 to unit3 are independent nullable Integers. No range is enforced on them, and nothing
     * ties them to supportUnit.
     */
    private Integer unit1;
    private Integer unit2;
    private Integer unit3;
    private String iconUrl;
    private String attach;
    private Long shareId;//共享设备ID，大于0为共享设备
    private Long subUserId;
    private String supportUnit;
    private String bindUrl;

    /**
     * Leaves every field null, so every getter returns null until the matching setter runs.
     */
    public Device() {
    }

    /**
     * Arguments are copied in field order with no checks. Several neighbouring parameters share a
     * type (deviceId and roomId, vid and pid, unit1 to unit3, and the trailing Strings), so a
     * transposed argument still compiles.
     */
    public Device(Long deviceId, Long roomId, String deviceName, String mac, String createTime, Integer type, Integer vid, Integer pid, String version, Integer unit1, Integer unit2, Integer unit3, String iconUrl, String attach, Long shareId, Long subUserId, String supportUnit, String bindUrl) {
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.deviceName = deviceName;
        this.mac = mac;
        this.createTime = createTime;
        this.type = type;
        this.vid = vid;
        this.pid = pid;
        this.version = version;
        this.unit1 = unit1;
        this.unit2 = unit2;
        this.unit3 = unit3;
        this.iconUrl = iconUrl;
        this.attach = attach;
        this.shareId = shareId;
        this.subUserId = subUserId;
        this.supportUnit = supportUnit;
        this.bindUrl = bindUrl;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getVid() {
        return this.vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getPid() {
        return this.pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getUnit1() {
        return this.unit1;
    }

    public void setUnit1(Integer unit1) {
        this.unit1 = unit1;
    }

    public Integer getUnit2() {
        return this.unit2;
    }

    public void setUnit2(Integer unit2) {
        this.unit2 = unit2;
    }

    public Integer getUnit3() {
        return this.unit3;
    }

    public void setUnit3(Integer unit3) {
        this.unit3 = unit3;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAttach() {
        return this.attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Returns the boxed value as stored. Unboxing it for a numeric test throws
     * NullPointerException when it was never set, for example after the no-argument constructor.
     */
    public Long getShareId() {
        return this.shareId;
    }

    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public String getSupportUnit() {
        return this.supportUnit;
    }

    public void setSupportUnit(String supportUnit) {
        this.supportUnit = supportUnit;
    }

    public String getBindUrl() {
        return this.bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }
}
