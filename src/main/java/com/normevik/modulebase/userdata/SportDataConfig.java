/*
 * Defines the four sport codes stored with sport records and maps each code to its name string
 * resource and its icon drawable resource. Each getter builds a new collection on every call, so a
 * caller may change the result without affecting other callers. A code outside 0 to 3 has no
 * entry, and the maps return null for it.
 */
package com.normevik.modulebase.userdata;

import com.normevik.modulebase.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sport types of the sport records (runType: 0 户外跑, 1 室内跑, 2 户外走, 3 室内机), their names and logos.
 */
public class SportDataConfig {

    /**
     * These values are the runType codes kept in records; the list and both maps below key on
     * them, so a new type needs an entry in all three.
     */
    public static final int OUTDOOR_RUN = 0;
    public static final int INDOOR_RUN = 1;
    public static final int OUTDOOR_WALK = 2;
    public static final int INDOOR_MACHINE = 3;

    public static List<Integer> getSportTypeList() {
        List<Integer> list = new ArrayList<>();
        list.add(OUTDOOR_RUN);
        list.add(INDOOR_RUN);
        list.add(OUTDOOR_WALK);
        list.add(INDOOR_MACHINE);
        return list;
    }

    /** runType -> 名称的字符串 id */
    public static Map<Integer, Integer> getSportTypeNameMap() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(OUTDOOR_RUN, R.string.user_data_sport_outdoor_run);
        map.put(INDOOR_RUN, R.string.user_data_sport_indoor_run);
        map.put(OUTDOOR_WALK, R.string.user_data_sport_outdoor_walk);
        map.put(INDOOR_MACHINE, R.string.user_data_sport_indoor_machine);
        return map;
    }

    /** runType -> 图标 */
    public static Map<Integer, Integer> getSportTypeLogoMap() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(OUTDOOR_RUN, R.drawable.zalvotia_sport_running_ic);
        map.put(INDOOR_RUN, R.drawable.zalvotia_sport_running_ic);
        map.put(OUTDOOR_WALK, R.drawable.zalvotia_sport_walk_ic);
        map.put(INDOOR_MACHINE, R.drawable.zalvotia_sport_ellispe_ic);
        return map;
    }
}
