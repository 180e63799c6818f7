/*
 * Holds one room row of the create-family screen; only the selected flag can change after
 * construction.
 */
package com.normevik.elink.bean;

/**
 * 创建家庭时的一个房间: 显示名, 预设房间的 key (用户新增的房间为空), 是否选中
 */
public class CreateFamilyRoomBean {
    private String title;
    private String key;
    private boolean selectOk;

    public CreateFamilyRoomBean(String title, String key, boolean selectOk) {
        this.title = title;
        this.key = key;
        this.selectOk = selectOk;
    }

    /**
     * Rooms the user adds get an empty key, which sets them apart from preset rooms.
     */
    public CreateFamilyRoomBean(String title, boolean selectOk) {
        this(title, "", selectOk);
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelectOk() {
        return selectOk;
    }

    public void setSelectOk(boolean selectOk) {
        this.selectOk = selectOk;
    }
}
