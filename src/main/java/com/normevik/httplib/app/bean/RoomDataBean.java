/*
 * Holds one room as plain data, with a getter and a setter for each field; nothing is validated or
 * converted.
 */
package com.normevik.httplib.app.bean;

/**
 * A room of a family.
 */
public class RoomDataBean {
    /**
     * The boxed ids and flag stay null when never set, so unboxing them into primitives throws
     * NullPointerException.
     */
    private Long roomId;
    private Long homeId;
    private String roomName;
    private Integer roomFlag;
    /**
     * createTime is text here, while HeightBodyFatNetRecord keeps its createTime as a Long, so
     * times from the two types cannot be compared without converting one of them.
     */
    private String createTime;

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Integer getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(Integer roomFlag) {
        this.roomFlag = roomFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
