/*
 * Gives room names in the current language: a JSON list holding the default name for creating an
 * account, and localized names for rooms already stored. Localizing rewrites the given Room
 * objects in place and returns the same list.
 */
package com.normevik.elink.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 房间名称: 默认房间 (roomFlag 为 1) 和预设房间显示当前语言的名称
 */
public class RoomNameUtils {

    /**
     * 新账号的默认房间名称 (JSON 数组), 第三方登录创建账号时发给服务器
     */
    public static String getRoomList(Context context) {
        // Produces a JSON array holding the single default room name.
        return new Gson().toJson(Collections.singletonList(context.getString(R.string.room_default_name)));
    }

    /**
     * 默认房间和预设房间 (名称为 room_array_key 中的键) 改为当前语言的名称
     */
    public static List<Room> updateMainRoomNameList(Context context, List<Room> roomList) {
        if (roomList == null) {
            return new ArrayList<>();
        }
        // Keys and names are matched by index, so the two resource arrays must share order and
        // length.
        List<String> keys = Arrays.asList(context.getResources().getStringArray(R.array.room_array_key));
        String[] names = context.getResources().getStringArray(R.array.room_array);
        for (Room room : roomList) {
            // The flag is checked first: a default room is renamed even if its stored name is also
            // a preset key.
            if (room.getRoomFlag() != null && room.getRoomFlag() == 1) {
                room.setRoomName(context.getString(R.string.room_default_name));
            } else if (keys.indexOf(room.getRoomName()) >= 0) {
                // Rooms whose names match no key, such as user-made rooms, keep their names.
                room.setRoomName(names[keys.indexOf(room.getRoomName())]);
            }
        }
        return roomList;
    }
}
