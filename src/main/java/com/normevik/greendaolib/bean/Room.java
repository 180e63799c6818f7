/*
 * Holds one room's id, name, creation time and flag as mutable fields with plain accessors and no
 * checks. homeId is kept as a plain number, not a reference to another object, so nothing here
 * confirms that it matches an existing record.
 */
package com.normevik.greendaolib.bean;

/**
 * 房间
 */
public class Room {
    private Long roomId;
    private Long homeId;
    private String roomName;
    /**
     * This value is text, unlike the long creation times in several record classes of this
     * package. No ordering, parsing or arithmetic is done on it here.
     */
    private String createTime;
    private Integer roomFlag;//1:默认房间

    public Room() {
    }

    public Room(Long roomId, Long homeId, String roomName, String createTime, Integer roomFlag) {
        this.roomId = roomId;
        this.homeId = homeId;
        this.roomName = roomName;
        this.createTime = createTime;
        this.roomFlag = roomFlag;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public Long getHomeId() {
        return this.homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null when the flag was never set. Comparing the result with == against an int
     * literal unboxes it and then throws NullPointerException.
     */
    public Integer getRoomFlag() {
        return this.roomFlag;
    }

    public void setRoomFlag(Integer roomFlag) {
        this.roomFlag = roomFlag;
    }
}
