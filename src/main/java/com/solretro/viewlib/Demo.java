/*
 * Builds a horizontal battery indicator and a color picker with sample settings; each view is
 * created from mContext, configured, and then dropped without being added to any layout.
 */
package com.solretro.viewlib;

import android.content.Context;
import android.graphics.Color;

import com.solretro.viewlib.battery.BatteryHorizontalView;
import com.solretro.viewlib.select.ColorsSelectView;

import java.util.ArrayList;
import java.util.List;

public class Demo {

    private Context mContext;

    public void showBatteryHorizontalView() {
        BatteryHorizontalView batteryHorizontalView = new BatteryHorizontalView(mContext);
        batteryHorizontalView.setBattery(100);//设置电池电量
        batteryHorizontalView.setBatteryColor(Color.BLACK);//设置电量颜色
        batteryHorizontalView.setBatteryFrameColor(Color.BLACK);//设置电池框颜色
    }

    public void showColorsSelectView() {
        ColorsSelectView colorsSelectView = new ColorsSelectView(mContext);
        List<Integer> list = new ArrayList<>();
        //设置要显示的颜色
        list.add(Color.BLUE);
        // The picker copies this list and rebuilds its swatches at once, so one blue swatch exists
        // and, at the default index 0, is marked selected.
        colorsSelectView.setColorValueList(list);//设置颜色值
        colorsSelectView.setSelectedColorLine(Color.RED);//设置选中效果的颜色
    }
}
