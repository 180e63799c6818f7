/*
 * Holds one record for a device: a primitive createTime, a Long id and deviceId, two track
 * strings, speed and distance values as Float, Integer distanceUnit, ridingTime and trackType, and
 * a timeAllDate string. Values are only stored and returned. No speed, distance or time is
 * computed or converted here.
 */
package com.normevik.greendaolib.bean;

/**
 * 电动滑板车骑行数据
 */
public class ElectricScooterData {
    /**
     * As a primitive long, this reads 0 until set. Passing a null Long to the constructor or
     * setter fails with NullPointerException during unboxing.
     */
    private long createTime;
    private Long id;
    private Long deviceId;
    /**
     * trackPointsName and trackPoint are free text. The class neither parses them nor links one to
     * the other.
     */
    private String trackPointsName;
    private String trackPoint;
    private Float maxSpeed;
    private Float avgSpeed;
    /**
     * distance and distanceUnit are kept as separate nullable values, and the class never converts
     * between units. Both must be read together by callers.
     */
    private Float distance;
    private Integer distanceUnit;
    /**
     * ridingTime and trackType are Integers with no range check, so null, zero and negative values
     * are all stored.
     */
    private Integer ridingTime;
    private Integer trackType;
    private String timeAllDate;

    public ElectricScooterData() {
    }

    /**
     * Copies all twelve arguments in field order. maxSpeed, avgSpeed and distance are adjacent
     * Floats, and three Integers follow, so transposed arguments compile without complaint.
     */
    public ElectricScooterData(long createTime, Long id, Long deviceId, String trackPointsName, String trackPoint, Float maxSpeed, Float avgSpeed, Float distance, Integer distanceUnit, Integer ridingTime, Integer trackType, String timeAllDate) {
        this.createTime = createTime;
        this.id = id;
        this.deviceId = deviceId;
        this.trackPointsName = trackPointsName;
        this.trackPoint = trackPoint;
        this.maxSpeed = maxSpeed;
        this.avgSpeed = avgSpeed;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
        this.ridingTime = ridingTime;
        this.trackType = trackType;
        this.timeAllDate = timeAllDate;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getTrackPointsName() {
        return this.trackPointsName;
    }

    public void setTrackPointsName(String trackPointsName) {
        this.trackPointsName = trackPointsName;
    }

    public String getTrackPoint() {
        return this.trackPoint;
    }

    public void setTrackPoint(String trackPoint) {
        this.trackPoint = trackPoint;
    }

    public Float getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Float getAvgSpeed() {
        return this.avgSpeed;
    }

    public void setAvgSpeed(Float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public Float getDistance() {
        return this.distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Integer getDistanceUnit() {
        return this.distanceUnit;
    }

    public void setDistanceUnit(Integer distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Integer getRidingTime() {
        return this.ridingTime;
    }

    public void setRidingTime(Integer ridingTime) {
        this.ridingTime = ridingTime;
    }

    public Integer getTrackType() {
        return this.trackType;
    }

    public void setTrackType(Integer trackType) {
        this.trackType = trackType;
    }

    public String getTimeAllDate() {
        return this.timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
    }
}
