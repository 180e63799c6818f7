/*
 * Holds the name and home id of one room to create; the fields have no getters.
 */
package com.normevik.elink.bean;

/**
 * 添加房间接口 roomList 里的一项
 */
public class CreateRoomBean {
    private String roomName;
    private long homeId;

    public CreateRoomBean(String roomName, long homeId) {
        this.roomName = roomName;
        this.homeId = homeId;
    }
}
