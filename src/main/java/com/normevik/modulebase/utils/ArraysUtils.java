/*
 * Reads a typed array resource into a list of colour ints.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads resource arrays.
 */
public class ArraysUtils {

    /**
     * 颜色数组 (res/values 的 &lt;array&gt;) 转成颜色值列表
     */
    public static List<Integer> getArray(Context context, int arrayId) {
        List<Integer> list = new ArrayList<>();
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        for (int i = 0; i < array.length(); i++) {
            // An entry with no value gives the default 0; the TypedArray is recycled only after
            // the loop, because it cannot be read once recycled.
            list.add(array.getColor(i, 0));
        }
        array.recycle();
        return list;
    }
}
