/*
 * Stands in for the app's own server, which can't be had: the generic record endpoints of the
 * stand-in server, shared by every device type and health-data report whose shape is the same
 * (add or save-or-update, list, update, delete). A record holds the fields it was sent, its new id,
 * the caller's appUserId and a createTime; lists are the caller's own records (or a friend's),
 * narrowed by the filter fields sent, by maxId (ids above it), sorted and paged. A device's offline
 * records are those no member (subUserId) has claimed yet; claiming is an update that sets it.
 */
package com.normevik.stubserver;

import com.normevik.stubserver.StubServer.Fail;
import com.normevik.stubserver.StubServer.Handler;
import com.normevik.stubserver.StubServer.Req;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Records {

    /** How a list answer carries its records. */
    enum Shape { ARRAY, PAGE, CONTENT }

    /** Request fields that steer a call and are not stored (the owner comes from the token). */
    private static final Set<String> NOT_STORED = Set.of("token", "key", "appid", "appUserId", "nonceStr", "start", "page",
            "pageNum", "pageSize", "size", "maxId", "sortColumns", "source", "appUserIdFriend", "subUserIdFriend");
    /** Filters where 0 means "all". */
    private static final Set<String> ZERO_IS_ALL = Set.of("subUserId", "deviceId");

    private final Store store;

    Records(Store store) {
        this.store = store;
    }

    static Map<String, Object> fields(Req r) {
        Map<String, Object> rec = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!NOT_STORED.contains(e.getKey())) {
                rec.put(e.getKey(), e.getValue());
            }
        }
        return rec;
    }

    /** Save a new record, or update the caller's record when its id is sent (save-or-update). */
    Handler add(String table, String idKey) {
        return r -> {
            Map<String, Object> rec = fields(r);
            rec.put("appUserId", r.me());
            String given = r.s(idKey);
            rec.remove(idKey);
            if (given != null && !given.equals("0")) {
                Map<String, Object> old = own(r, table, idKey, given, StubServer.PARAM_ERROR);
                old.putAll(rec);
                return old;
            }
            rec.putIfAbsent("uploadTime", System.currentTimeMillis());
            return store.insert(table, idKey, rec);
        };
    }

    Handler update(String table, String idKey) {
        return r -> {
            Map<String, Object> rec = own(r, table, idKey, r.need(idKey), StubServer.PARAM_ERROR);
            Map<String, Object> sent = fields(r);
            sent.remove(idKey);
            rec.putAll(sent);
            return rec;
        };
    }

    /** Deletes the caller's records whose ids are sent in idParam (one id or a comma list). */
    Handler delete(String table, String idKey, String idParam) {
        return r -> {
            for (String id : r.need(idParam).split(",")) {
                own(r, table, idKey, id.trim(), StubServer.DELETE_FAILED);
            }
            for (String id : r.need(idParam).split(",")) {
                store.remove(table, Long.parseLong(id.trim()));
            }
            return null;
        };
    }

    Handler delete(String table, String idKey) {
        return delete(table, idKey, idKey);
    }

    /** Lists the caller's records, narrowed by each filter field that the request sends. */
    Handler list(String table, String idKey, Shape shape, String... filters) {
        return r -> page(r, select(r, table, idKey, filters), shape);
    }

    List<Map<String, Object>> select(Req r, String table, String idKey, String... filters) {
        long owner = r.me();
        String sub = r.s("subUserId");
        String friend = r.s("appUserIdFriend");
        if (friend != null && !friend.equals("0")) {
            Accounts.needFriend(store, owner, friend);
            owner = Long.parseLong(friend);
            sub = r.s("subUserIdFriend");
        }
        // source 0: every member's records; source 1: the device's offline records, claimed by no member yet.
        boolean allSubUsers = "0".equals(r.s("source")) || "1".equals(r.s("source"));
        boolean unclaimed = "1".equals(r.s("source"));
        boolean claimed = "0".equals(r.s("source"));
        long ownerId = owner;
        String subId = sub;
        String maxId = r.s("maxId");
        List<Map<String, Object>> found = store.find(table, rec -> {
            if (!Store.same(rec.get("appUserId"), ownerId)
                    || (unclaimed && rec.get("subUserId") != null && !Store.same(rec.get("subUserId"), 0))
                    || (claimed && (rec.get("subUserId") == null || Store.same(rec.get("subUserId"), 0)))) {
                return false;
            }
            for (String f : filters) {
                String want = f.equals("subUserId") ? subId : r.s(f);
                if (want == null || (ZERO_IS_ALL.contains(f) && want.equals("0"))
                        || (f.equals("subUserId") && allSubUsers)) {
                    continue;
                }
                if (!Store.same(rec.get(f), want)) {
                    return false;
                }
            }
            return maxId == null || Long.parseLong(rec.get(idKey).toString()) > Long.parseLong(maxId);
        });
        Store.sort(found, r.s("sortColumns") != null ? r.s("sortColumns") : idKey);
        return found;
    }

    /** Pages a list by page number (start, page or pageNum, from 1) and size (pageSize or size). */
    static Object page(Req r, List<Map<String, Object>> all, Shape shape) {
        List<Map<String, Object>> list = all;
        String size = r.s("pageSize") != null ? r.s("pageSize") : r.s("size");
        String page = r.s("start") != null ? r.s("start") : r.s("page") != null ? r.s("page") : r.s("pageNum");
        if (size != null && Integer.parseInt(size) > 0) {
            int n = Integer.parseInt(size);
            int from = Math.min(all.size(), (Math.max(page == null ? 1 : Integer.parseInt(page), 1) - 1) * n);
            list = all.subList(from, Math.min(all.size(), from + n));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        switch (shape) {
            case PAGE:
                data.put("list", list);
                data.put("total", all.size());
                return data;
            case CONTENT:
                data.put("content", list);
                data.put("totalElements", all.size());
                return data;
            default:
                return list;
        }
    }

    /** The caller's record with this id, or the given failure code. */
    Map<String, Object> own(Req r, String table, String idKey, String id, int failCode) {
        Map<String, Object> rec;
        try {
            rec = store.get(table, Long.parseLong(id));
        } catch (NumberFormatException e) {
            rec = null;
        }
        if (rec == null || !Store.same(rec.get("appUserId"), r.me())) {
            throw new Fail(failCode, "no " + idKey + " " + id);
        }
        return rec;
    }
}
