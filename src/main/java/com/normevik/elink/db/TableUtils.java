/*
 * Converts server response beans for users, families and rooms into the local database entities,
 * copying fields one by one. Fields the server sends as numbers but the tables keep as text go
 * through str, which keeps null as null. The family and room converters instead turn a null create
 * time into an empty string. The list converters build a new list in input order, and the family
 * list variant also marks the entry at one chosen index as selected.
 */
package com.normevik.elink.db;

import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.User;
import com.normevik.httplib.app.bean.FamilyDataBean;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.RoomDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 构造数据库表
 */
public class TableUtils {

    /**
     * HttpUser转换为User
     *
     * @param httpUser
     * @return
     */
    public static User getUser(HttpUser httpUser) {
        // Always builds a new User, so the result has no link to any row already stored; saving it
        // is left to the caller.
        User mUser = new User();
        mUser.setSubUserId(httpUser.getSubUserId());
        mUser.setAppUserId(httpUser.getAppUserId());
        mUser.setNickname(httpUser.getNickname());
        mUser.setPhoto(httpUser.getPhoto());
        mUser.setSex(httpUser.getSex());
        mUser.setBirthday(httpUser.getBirthday());
        mUser.setHeight(httpUser.getHeight());
        mUser.setWeight(httpUser.getWeight());
        // Units, create time and relation pass through str, so a missing value stays null rather
        // than becoming the four-letter text that String.valueOf gives for a null object.
        mUser.setHeightUnit(str(httpUser.getHeightUnit()));
        mUser.setWeightUnit(str(httpUser.getWeightUnit()));
        mUser.setCreateTime(str(httpUser.getCreateTime()));
        mUser.setRelation(str(httpUser.getRelation()));
        mUser.setUserFlag(httpUser.getUserFlag());
        mUser.setWieghtGoal(httpUser.getWeightGoal());
        mUser.setWeightGoalUnit(str(httpUser.getWeightGoalUnit()));
        mUser.setModeType(httpUser.getModeType());
        mUser.setAgeType(httpUser.getAgeType());
        mUser.setSkipRopeTargetNum(httpUser.getSkipRopeTargetNum());
        mUser.setSkipRopeTop(httpUser.getSkipRopeTop());
        return mUser;
    }

    /**
     * List<HttpUser>转换为List<User>
     *
     * @param httpUserList
     * @return
     */
    public static List<User> getUser(List<HttpUser> httpUserList) {
        // The output keeps the input's size and order; a null list throws NullPointerException in
        // the loop, and a null element throws inside the single-user converter.
        List<User> mUserList = new ArrayList<>();
        for (HttpUser httpUser : httpUserList) {
            mUserList.add(getUser(httpUser));
        }
        return mUserList;
    }


    public static Family getFamily(FamilyDataBean familyDataBean) {
        // Plain conversion with the selected flag left false, so Family keeps its own default for
        // that field.
        return getFamily(familyDataBean, false);
    }

    /**
     * FamilyDataBean转Family
     *
     * @param familyDataBean
     * @param selected       是否选中
     * @return
     */
    public static Family getFamily(FamilyDataBean familyDataBean, boolean selected) {
        Family family = new Family();
        family.setHomeId(familyDataBean.getHomeId());
        family.setAppUserId(familyDataBean.getAppUserId());
        family.setHomeName(familyDataBean.getHomeName());
        // Unlike getUser, a null create time is stored here as an empty string and never as null,
        // so str only ever sees a non-null value.
        family.setCreateTime(familyDataBean.getCreateTime() == null ? "" : str(familyDataBean.getCreateTime()));
        family.setHomeFlag(familyDataBean.getHomeFlag());
        // The flag is written only when true; when false the setter is skipped and the entity
        // keeps whatever default Family gives it.
        if (selected) {
            family.setSelected(1);
        }
        return family;
    }


    /**
     * FamilyDataBean转Family
     *
     * @param familyDataBeans
     * @param index           选择的下标
     * @return
     */
    public static List<Family> getFamily(List<FamilyDataBean> familyDataBeans, int index) {
        List<Family> families = new ArrayList<>();
        // Example: three beans with index 1 give three families where only the second is marked
        // selected; an index of -1 or of three or more marks none, and at most one can ever be
        // marked.
        for (int i = 0; i < familyDataBeans.size(); i++) {
            if (index == i) {
                families.add(getFamily(familyDataBeans.get(i), true));
            } else {
                families.add(getFamily(familyDataBeans.get(i), false));
            }
        }
        return families;
    }

    /**
     * List<RoomDataBean>转换为List<Room>
     *
     * @param roomDataBeans
     * @return
     */
    public static List<Room> getRoom(List<RoomDataBean> roomDataBeans) {
        List<Room> rooms = new ArrayList<>();
        for (RoomDataBean roomDataBean : roomDataBeans) {
            rooms.add(getRoom(roomDataBean));
        }
        return rooms;
    }

    /**
     * RoomDataBean转换为Room
     *
     * @param roomDataBean
     * @return
     */
    public static Room getRoom(RoomDataBean roomDataBean) {
        Room room = new Room();
        room.setRoomId(roomDataBean.getRoomId());
        room.setHomeId(roomDataBean.getHomeId());
        room.setRoomName(roomDataBean.getRoomName());
        // Same rule as for families: a missing create time becomes an empty string, a present one
        // its text form.
        room.setCreateTime(roomDataBean.getCreateTime() == null ? "" : str(roomDataBean.getCreateTime()));
        room.setRoomFlag(roomDataBean.getRoomFlag());
        return room;
    }



    /**
     * The server sends these fields as numbers, the local tables keep them as text.
     */
    private static String str(Object value) {
        // Example: a numeric value of 170 becomes the text "170", and null stays null instead of
        // the text "null".
        return value == null ? null : String.valueOf(value);
    }
}
