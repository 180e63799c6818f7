/*
 * Turns the event codes listed in EVENTS into their localised labels, so a caller can loop over
 * EVENTS to build the choices and turn a stored code back into text.
 */
package com.eldanex.modulethermometer.util;

import android.content.Context;

import com.eldanex.modulethermometer.R;

/**
 * 事件类型: 1 medicine, 2 physical cooling, 3 drinking water, 4 other; 0 none chosen.
 */
public class EventUtil {

    public static final int[] EVENTS = {1, 2, 3, 4};

    public static String getEventStr(Context context, int event) {
        switch (event) {
            case 1:
                return context.getString(R.string.thermometer_event_medicine);
            case 2:
                return context.getString(R.string.thermometer_event_cooling);
            case 3:
                return context.getString(R.string.thermometer_event_water);
            case 4:
                return context.getString(R.string.thermometer_event_other);
            default:
                // Any other code, including 0 for none chosen, gives an empty label instead of
                // failing.
                return "";
        }
    }
}
