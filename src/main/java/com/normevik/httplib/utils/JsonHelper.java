/*
 * Converts between objects and JSON with Gson, building a fresh Gson or GsonBuilder on each call.
 * Failure handling differs by method: a single-object parse returns null on a syntax error, a list
 * parse returns an empty list on any top-level parse failure, and field-filtered serialization
 * drops fields by name through a private exclusion strategy.
 */
package com.normevik.httplib.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonHelper {
    /**
     * 把java对象转化为JSON字符串
     *
     * @param object
     * 需要转换的对象
     */
    public static String toJsonString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 将json字符串转化为javabean对象
     *
     * @param jsonData
     * json字符串
     * @param clazz
     * JavaBean字节码
     */
    public static <T> T transToObject(String jsonData, Class<T> clazz) {

        T t;
        try {
            // Only JsonSyntaxException is caught here. Gson itself returns null for null or empty
            // input.
            t = new Gson().fromJson(jsonData, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            t = null;
        }

        return t;
    }

    /**
     * 将json数组字符串转化为javabean对象列表
     *
     * @param jsonData
     * json数组字符串
     * @param clazz
     * JavaBean字节码
     */
    public static <T> ArrayList<T> jsonToArrayList(String jsonData, Class<T> clazz) {
        // The anonymous TypeToken subclass keeps the generic type. The array is read first as raw
        // JsonObjects, and each one is then mapped to clazz.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjs;
        try {
            jsonObjs = new Gson().fromJson(jsonData, type);
        } catch (Exception e) {
            // Any parse failure, including an array of non-objects such as [1,2], becomes an empty
            // list.
            jsonObjs = new ArrayList<JsonObject>();
        }
        // Gson returns null for null or empty input, so this keeps the method from ever returning
        // null.
        if (jsonObjs == null) {
            jsonObjs = new ArrayList<JsonObject>();
        }
        ArrayList<T> arrayList = new ArrayList<T>();
        for (JsonObject jsonObj : jsonObjs) {
            // Per-element conversion is outside the try, so an element that cannot map to clazz
            // throws out of the method.
            arrayList.add(new Gson().fromJson(jsonObj, clazz));
        }
        return arrayList;
    }

    /**
     * 通过字段方式传
     *
     * @param fields 排除字段
     * @param object 对象
     */
    public static String toJsonStrField(final String[] fields, Object object) {
        // Exclusion matches only the field name, so {"id"} drops every field named id in the
        // object and in any nested objects.
        return new GsonBuilder().setExclusionStrategies(new SetterExclusionStrategy(fields)).create()
                .toJson(object);
    }

    private static class SetterExclusionStrategy implements ExclusionStrategy {
        private String[] fields;

        public SetterExclusionStrategy(String[] fields) {
            this.fields = fields;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            // A null array excludes nothing and serializes every field.
            if (fields != null) {
                for (String field : fields) {
                    if (fieldAttributes.getName().equals(field)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }
    }
}
