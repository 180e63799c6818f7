/*
 * Stands in for the app's own server, which can't be had: the in-memory data of the stand-in
 * server. Every stored thing is a record (a map of field to value) in a named table, keyed by its
 * own id field (deviceId, subUserId, bodyFatId, id...) and owned by an appUserId; ids come from one
 * counter so that no two records share one. Log-in tokens and uploaded files live here too.
 */
package com.normevik.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class Store {

    private long nextId = 1000;
    private final Map<String, Map<Long, Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    synchronized long newId() {
        return nextId++;
    }

    synchronized String newToken(long appUserId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, appUserId);
        return token;
    }

    synchronized Long userOfToken(String token) {
        return tokens.get(token);
    }

    synchronized void dropTokens(long appUserId) {
        tokens.values().removeIf(id -> id == appUserId);
    }

    Map<Long, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Stores a new record under a new id in its id field and returns it. */
    Map<String, Object> insert(String table, String idKey, Map<String, Object> record) {
        long id = newId();
        record.put(idKey, id);
        record.putIfAbsent("createTime", System.currentTimeMillis());
        table(table).put(id, record);
        return record;
    }

    Map<String, Object> get(String table, long id) {
        return table(table).get(id);
    }

    List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : table(table).values()) {
            if (which.test(rec)) {
                out.add(rec);
            }
        }
        return out;
    }

    Map<String, Object> first(String table, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> found = find(table, which);
        return found.isEmpty() ? null : found.get(0);
    }

    boolean remove(String table, long id) {
        return table(table).remove(id) != null;
    }

    static boolean same(Object value, Object other) {
        return value != null && other != null && String.valueOf(value).equals(String.valueOf(other));
    }

    /** Orders records by "field [asc|desc]" (numbers by value, else as text; missing values first). */
    static void sort(List<Map<String, Object>> list, String sortColumns) {
        String[] parts = sortColumns.trim().split("\\s+");
        String field = parts[0];
        Comparator<Map<String, Object>> byField = (a, b) -> compare(a.get(field), b.get(field));
        list.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? byField.reversed() : byField);
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }
}
