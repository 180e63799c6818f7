/*
 * Stands in for the app's own server, which can't be had: the endpoint table of the stand-in
 * server. Devices (add, update, delete, by chip id, sharing, settings), each device type's records
 * and the user's health-data reports (through Records), and the public lists: discover, app
 * articles, weather, firmware, watch faces, featured goods and per-device customising. The server
 * makes up no content: public lists hold what was put in with StubServer.put, file uploads are
 * stored and served back under /oss/.
 */
package com.normevik.stubserver;

import com.normevik.stubserver.Records.Shape;
import com.normevik.stubserver.StubServer.Fail;
import com.normevik.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Routes {

    static void install(StubServer s) {
        Store st = s.store;
        Records rec = new Records(st);
        new Accounts(st, rec).install(s);
        devices(s, st, rec);
        records(s, st, rec);
        userData(s, rec);
        catalog(s, st);
    }

    private static void devices(StubServer s, Store st, Records rec) {
        s.on("api/device/add", r -> {
            long me = r.me();
            if (r.s("roomId") != null && !r.s("roomId").equals("0")) {
                rec.own(r, "room", "roomId", r.s("roomId"), StubServer.PARAM_ERROR);
            }
            Map<String, Object> device = Records.fields(r);
            device.put("type", device.remove("cid"));
            device.put("appUserId", me);
            Map<String, Object> same = r.s("mac") == null ? null : st.first("device", d -> Store.same(d.get("appUserId"), me)
                    && Store.same(d.get("mac"), r.s("mac")) && Store.same(d.get("type"), device.get("type")));
            if (same != null) {
                same.putAll(device);
                return same;
            }
            return st.insert("device", "deviceId", device);
        });
        s.on("api/device/update", r -> {
            Map<String, Object> device = rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            Map<String, Object> sent = Records.fields(r);
            if (sent.containsKey("cid")) {
                sent.put("type", sent.remove("cid"));
            }
            sent.remove("deviceId");
            device.putAll(sent);
            return device;
        });
        // The watch sends this delete with the device's id alone, no token (DeviceHttpUtils' two-argument form).
        s.open("api/device/delete", r -> {
            Map<String, Object> device = r.user != null ? rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.DELETE_FAILED)
                    : st.get("device", r.needLong("deviceId"));
            if (device == null) {
                throw new Fail(StubServer.DELETE_FAILED, "no deviceId " + r.s("deviceId"));
            }
            st.table("share").values().removeIf(sh -> Store.same(sh.get("deviceId"), device.get("deviceId")));
            st.remove("device", (Long) device.get("deviceId"));
            return null;
        });
        s.on("api/device/getDeviceByChipId", r -> {
            String chip = chip(r.need("chipId"));
            return st.find("device", d -> chip.equals(chip(d.get("mac"))) || chip.equals(chip(d.get("imei"))));
        });
        StubServer.Handler isBind = r -> {
            String mac = chip(r.need("mac"));
            return st.first("device", d -> mac.equals(chip(d.get("mac")))
                    && (r.s("cid") == null || Store.same(d.get("type"), r.s("cid")))) == null ? 0 : 1;
        };
        s.on("api/device/isBind", isBind);
        s.on("api/device/isBoundLock", isBind);
        // Other accounts that bound the same scale (same mac) as the caller's device, and unbinding them.
        s.on("api/device/getBindDeviceUser", r -> {
            Map<String, Object> mine = rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> d : st.find("device", d -> Store.same(d.get("mac"), mine.get("mac")) && d != mine)) {
                Map<String, Object> u = new LinkedHashMap<>(d);
                Map<String, Object> main = st.first("subUser", m -> Store.same(m.get("appUserId"), d.get("appUserId"))
                        && Store.same(m.get("userFlag"), 1));
                if (main != null) {
                    u.put("nickname", main.get("nickname"));
                    u.put("photo", main.get("photo"));
                }
                users.add(u);
            }
            return users;
        });
        // "Is the device bound": 1 when another account has bound the same scale.
        s.on("api/device/getBindOutStatus", r -> {
            Map<String, Object> mine = rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            return st.first("device", d -> d != mine && Store.same(d.get("mac"), mine.get("mac"))) == null ? 0 : 1;
        });
        s.on("api/device/delBindDeviceUser", r -> {
            Map<String, Object> mine = rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            List<String> users = List.of(r.need("appUserIds").split(","));
            st.table("device").values().removeIf(d -> d != mine && Store.same(d.get("mac"), mine.get("mac"))
                    && users.contains(String.valueOf(d.get("appUserId"))));
            return null;
        });

        // Sharing: the owner shares a device with another user (reviceUserId); either side may end it.
        s.on("api/lock/addShare", r -> {
            rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            if (st.get("appUser", r.needLong("reviceUserId")) == null) {
                throw new Fail(StubServer.USER_NOT_EXIST, "no such user");
            }
            Map<String, Object> share = Records.fields(r);
            share.put("appUserId", r.me());
            return shareView(st, st.insert("share", "shareId", share));
        });
        s.on("api/lock/updateShare", r -> {
            Map<String, Object> share = rec.own(r, "share", "shareId", r.need("shareId"), StubServer.PARAM_ERROR);
            Map<String, Object> sent = Records.fields(r);
            sent.remove("shareId");
            sent.remove("deviceId");
            share.putAll(sent);
            return shareView(st, share);
        });
        s.on("api/lock/shareDeviceList", r -> views(st, st.find("share", sh -> Store.same(sh.get("reviceUserId"), r.me()))));
        s.on("api/lock/getLockShareInfoList", r -> views(st, st.find("share", sh -> Store.same(sh.get("appUserId"), r.me())
                && (r.s("deviceId") == null || Store.same(sh.get("deviceId"), r.s("deviceId"))))));
        s.on("api/lock/getLockShareInfoById", r -> shareView(st, sharePart(r, st)));
        s.on("api/lock/delLockShareInfoById", r -> {
            st.remove("share", (Long) sharePart(r, st).get("shareId"));
            return null;
        });
        s.on("api/lock/uploadDecodeInfo", r -> {
            rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            return rec.add("lockDecode", "id").handle(r);
        });

        // One settings record per device.
        s.on("api/deviceConfig/getDeviceConfigPage", r -> {
            rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            return st.first("deviceConfig", c -> Store.same(c.get("deviceId"), r.s("deviceId")));
        });
        s.on("api/deviceConfig/saveOrUpdateDeviceConfig", r -> {
            rec.own(r, "device", "deviceId", r.need("deviceId"), StubServer.PARAM_ERROR);
            Map<String, Object> config = st.first("deviceConfig", c -> Store.same(c.get("deviceId"), r.s("deviceId")));
            Map<String, Object> sent = Records.fields(r);
            sent.remove("id");
            if (config == null) {
                return st.insert("deviceConfig", "id", sent);
            }
            config.putAll(sent);
            return config;
        });
    }

    private static void records(StubServer s, Store st, Records rec) {
        crud(s, rec, "api/BFScale/", "add", "list", "update", "delete", "bodyFat", "bodyFatId", Shape.ARRAY, "subUserId", "deviceId");
        crud(s, rec, "api/deDataBaby/", "add", "list", null, null, "baby", "id", Shape.ARRAY, "subUserId", "deviceId");
        s.on("api/deDataBaby/delete", rec.delete("baby", "id", "babyIds"));
        crud(s, rec, "api/deDataBloodSugar/", "add", "list", null, null, "bloodSugar", "id", Shape.PAGE, "subUserId", "deviceId");
        // Asked without a member, the glucose list is the device's offline readings (claimed by an update with their id).
        StubServer.Handler sugar = rec.list("bloodSugar", "id", Shape.PAGE, "subUserId", "deviceId");
        s.on("api/deDataBloodSugar/list", r -> {
            if (r.s("subUserId") == null) {
                r.p.put("source", "1");
            }
            return sugar.handle(r);
        });
        // The app sends this delete with the record's id alone, no token.
        s.open("api/deDataBloodSugar/delete", r -> {
            Map<String, Object> found = st.get("bloodSugar", r.needLong("id"));
            if (found == null || (r.user != null && !Store.same(found.get("appUserId"), r.user))) {
                throw new Fail(StubServer.DELETE_FAILED, "no id " + r.s("id"));
            }
            st.remove("bloodSugar", r.needLong("id"));
            return null;
        });
        crud(s, rec, "api/deDataBp/", "add", "list", null, "delete", "bp", "bpId", Shape.ARRAY, "subUserId", "deviceId");
        StubServer.Handler addBp = rec.add("bp", "bpId");
        s.on("api/deDataBp/add", r -> {
            // A reading the app uploads is a member's (confirmed); only the monitor's own uploads
            // over Wi-Fi or 4G come in unclaimed (confirmStatus 0).
            r.p.putIfAbsent("confirmStatus", "1");
            return addBp.handle(r);
        });
        s.on("api/deDataBp/claimList", rec.list("bp", "bpId", Shape.PAGE, "deviceId", "confirmStatus"));
        StubServer.Handler updateBp = rec.update("bp", "bpId");
        s.on("api/deDataBp/update", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> bp = (Map<String, Object>) updateBp.handle(r);
            return Records.page(r, List.of(bp), Shape.PAGE);
        });
        s.on("api/deDataBp/deleteAll", r -> {
            for (Map<String, Object> bp : rec.select(r, "bp", "bpId", "subUserId", "deviceId")) {
                st.remove("bp", (Long) bp.get("bpId"));
            }
            return null;
        });
        crud(s, rec, "api/deDataBrush/", "saveOrUpdateDeDataBrush", "getDeDataBrushPage", null, "deleteDeDataBrush",
                "brush", "id", Shape.PAGE, "subUserId", "deviceId");
        StubServer.Handler saveConf = r -> {
            List<Map<String, Object>> found = rec.select(r, "brushConf", "id", "subUserId", "deviceId");
            Map<String, Object> sent = Records.fields(r);
            sent.remove("id");
            sent.put("appUserId", r.me());
            if (found.isEmpty()) {
                return st.insert("brushConf", "id", sent);
            }
            found.get(0).putAll(sent);
            return found.get(0);
        };
        s.on("api/deDataBrush/saveConfBrush", saveConf);
        s.on("api/deDataBrush/updateConfBrush", saveConf);
        s.on("api/deDataBrush/getConfBrush", r -> {
            List<Map<String, Object>> found = rec.select(r, "brushConf", "id", "subUserId", "deviceId");
            return found.isEmpty() ? null : found.get(0);
        });
        crud(s, rec, "api/deDataRopeSkip/", "add", "list", null, "delete", "rope", "id", Shape.ARRAY, "subUserId", "deviceId");
        crud(s, rec, "api/ropeSkipChallenge/", "add", "list", null, null, "challenge", "id", Shape.ARRAY, "subUserId");
        crud(s, rec, "api/deDataScooter/", "saveTrack", "getTrackList", null, null, "scooter", "id", Shape.PAGE, "deviceId");
        crud(s, rec, "api/temp/", "add", "list", null, "delete", "temp", "tempId", Shape.ARRAY, "subUserId", "deviceId");
        s.on("api/deDataTempHumidity/getDeDataTempHumidityPage", rec.list("tempHumidity", "id", Shape.PAGE, "deviceId"));
        s.on("api/deDataTempHumidity/deleteDeDataTempHumidity", r -> {
            for (Map<String, Object> t : rec.select(r, "tempHumidity", "id", "deviceId")) {
                st.remove("tempHumidity", (Long) t.get("id"));
            }
            return null;
        });
    }

    /** The health-data reports: save-or-update, page (own or a friend's) and delete by id. */
    private static void userData(StubServer s, Records rec) {
        for (String kind : new String[]{"Weight", "BodyMass", "Bp", "Hr", "Height", "Temperature", "Glu", "Sleep", "Run"}) {
            String base = "api/report" + kind + "/";
            String table = "report" + kind;
            s.on(base + "saveOrUpdateReport" + kind, rec.add(table, "id"));
            s.on(base + "getReport" + kind + "Page", rec.list(table, "id", Shape.PAGE, "subUserId"));
            if (!kind.equals("Sleep") && !kind.equals("Run")) {
                s.on(base + "deleteReport" + kind, rec.delete(table, "id"));
            }
        }
        s.on("api/reportOximeter/save", rec.add("reportOximeter", "uid"));
        s.on("api/reportOximeter/getList", rec.list("reportOximeter", "uid", Shape.CONTENT, "subUserId"));
        s.on("api/reportOximeter/getListOfFriend", rec.list("reportOximeter", "uid", Shape.CONTENT, "subUserId"));
    }

    /** Public lists: only what was put in with StubServer.put, narrowed by the fields sent. */
    private static void catalog(StubServer s, Store st) {
        s.open("api/appServices/getRotations", r -> Records.page(r, pick(st, "rotation", r), Shape.CONTENT));
        s.open("api/appServices/getList", r -> Records.page(r, pick(st, "discover", r), Shape.CONTENT));
        s.open("api/appServiceType/getAppServiceTypeAll", r -> pick(st, "serviceType", r));
        s.open("api/appServices/getAppServicePage", r -> Records.page(r, pick(st, "discover", r, "type"), Shape.PAGE));
        s.open("sysArticleBase/getSysArticleBasePage",
                r -> Records.page(r, pick(st, "article", r, "baseType", "languageNo", "appShowLocation"), Shape.PAGE));
        s.open("sysFirmwareVersion/getLastFirmwareVersion", r -> last(pick(st, "firmware", r, "cid", "vid", "pid", "chipType")));
        s.open("api/customize/getCustomizeInfo", r -> last(pick(st, "customize", r, "cid", "vid", "pid")));
        s.open("api/recommendGoods/getRecommendGoodsPage", r -> Records.page(r, pick(st, "goods", r, "cid", "vid", "pid"), Shape.PAGE));
        StubServer.Handler weather = r -> {
            String type = r.s("weatherType");
            boolean now = "now".equals(type) || "0".equals(type);
            String place = r.s("locationAddress") != null ? r.s("locationAddress") : r.s("locationData");
            List<Map<String, Object>> found = st.find("weather", w -> Store.same(w.get("location"), place)
                    && Store.same(w.get("weatherType"), now ? "now" : "forecast"));
            return now ? last(found) : found;
        };
        s.open("api/heweather/getHeweatherDay", weather);
        s.open("weather/getWeather", weather);
        s.open("weather/getLocationList", r -> {
            String[] lonLat = r.need("locationData").split(",");
            if (lonLat.length == 2 && lonLat[0].matches("-?[0-9.]+") && lonLat[1].matches("-?[0-9.]+")) {
                // a position ("longitude,latitude") without an address: the nearest place
                double lon = Double.parseDouble(lonLat[0]), lat = Double.parseDouble(lonLat[1]);
                return st.find("location", l -> true).stream().min(java.util.Comparator.comparingDouble(l -> Math.hypot(
                        Double.parseDouble(String.valueOf(l.get("lon"))) - lon, Double.parseDouble(String.valueOf(l.get("lat"))) - lat)))
                        .map(List::of).orElse(List.of());
            }
            return st.find("location", l -> String.valueOf(l.get("name")).toLowerCase().contains(r.need("locationData").toLowerCase()));
        });
        s.open("api/dialType/getDialTypeAll", r -> pick(st, "dialType", r));
        s.open("api/dialProduct/getDialProductPage",
                r -> Records.page(r, sorted(pick(st, "dialProduct", r, "cid", "vid", "pid", "dialTypeId"), r), Shape.PAGE));
        s.open("api/dialProduct/getListByDialTypeIdGroup", r -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            String only = r.s("dialTypeIdGroupList");
            for (Map<String, Object> type : pick(st, "dialType", r)) {
                if (only != null && !List.of(only.replaceAll("[\\[\\] ]", "").split(",")).contains(String.valueOf(type.get("id")))) {
                    continue;
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("dialTypeId", type.get("id"));
                group.put("typeName", type.get("typeName"));
                group.put("list", st.find("dialProduct", d -> Store.same(d.get("dialTypeId"), type.get("id"))
                        && matches(d, r, "cid", "vid", "pid")));
                groups.add(group);
            }
            return groups;
        });
        // The watch's own faces: the app sends these without a token, so they are kept per user
        // only when one is sent. A face of the market is answered with the market's name and logo.
        s.open("api/dialAppUser/getDialAppUserPage", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> d : sorted(st.find("dialUser", d -> Store.same(d.get("appUserId"), r.user == null ? 0L : r.user)
                    && matches(d, r, "cid", "vid", "pid")), r)) {
                Map<String, Object> face = new LinkedHashMap<>(d);
                Map<String, Object> market = st.first("dialProduct", p -> Store.same(p.get("dialId"), d.get("dialId")));
                if (market != null) {
                    face.put("dialName", market.get("dialName"));
                    face.put("dialLogo", market.get("dialLogo"));
                }
                mine.add(face);
            }
            return Records.page(r, mine, Shape.PAGE);
        });
        s.open("api/dialAppUser/saveOrUpdateDialAppUser", r -> {
            Long owner = r.user == null ? 0L : r.user;
            Map<String, Object> sent = Records.fields(r);
            Map<String, Object> old = r.s("id") != null ? st.get("dialUser", Long.parseLong(r.s("id")))
                    : r.s("dialId") == null ? null : st.first("dialUser", d -> Store.same(d.get("dialId"), r.s("dialId"))
                    && Store.same(d.get("appUserId"), owner));
            if (old != null && !Store.same(old.get("appUserId"), owner)) {
                throw new Fail(StubServer.PARAM_ERROR, "no such face");
            }
            if ("1".equals(r.s("delStatus"))) {
                if (old != null) {
                    st.remove("dialUser", (Long) old.get("id"));
                }
                return null;
            }
            sent.remove("id");
            sent.put("appUserId", owner);
            if (old == null) {
                return st.insert("dialUser", "id", sent);
            }
            old.putAll(sent);
            return old;
        });
        // Multipart upload (OssAPIService): the file is stored and its address answered.
        s.on("api/aliOSS/uploadFile", r -> {
            if (r.files.isEmpty()) {
                throw new Fail(StubServer.PARAM_ERROR, "no file");
            }
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            String path = "oss/upload/" + st.newId() + "/" + file.getKey();
            st.files.put(path, file.getValue());
            return r.base + path;
        });
    }

    /** Registers the add/list/update/delete endpoints of one record table (null: no such endpoint). */
    private static void crud(StubServer s, Records rec, String base, String add, String list, String update, String delete,
                             String table, String idKey, Shape shape, String... filters) {
        s.on(base + add, rec.add(table, idKey));
        s.on(base + list, rec.list(table, idKey, shape, filters));
        if (update != null) {
            s.on(base + update, rec.update(table, idKey));
        }
        if (delete != null) {
            s.on(base + delete, rec.delete(table, idKey));
        }
    }

    private static List<Map<String, Object>> pick(Store st, String table, Req r, String... filters) {
        return st.find(table, item -> matches(item, r, filters));
    }

    /** True when the item agrees with each filter field the request sends (and the item has). */
    private static boolean matches(Map<String, Object> item, Req r, String... filters) {
        for (String f : filters) {
            if (r.s(f) != null && item.containsKey(f) && !Store.same(item.get(f), r.s(f))) {
                return false;
            }
        }
        return true;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> list, Req r) {
        if (r.s("sortColumns") != null) {
            Store.sort(list, r.s("sortColumns"));
        }
        return list;
    }

    private static Map<String, Object> last(List<Map<String, Object>> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static String chip(Object mac) {
        return mac == null ? "" : mac.toString().replace(":", "").toUpperCase();
    }

    /** A share the caller made or received. */
    private static Map<String, Object> sharePart(Req r, Store st) {
        Map<String, Object> share = st.get("share", r.needLong("shareId"));
        if (share == null || !(Store.same(share.get("appUserId"), r.me()) || Store.same(share.get("reviceUserId"), r.me()))) {
            throw new Fail(StubServer.DELETE_FAILED, "no such share");
        }
        return share;
    }

    /** A share with the shared device's fields. */
    private static Map<String, Object> shareView(Store st, Map<String, Object> share) {
        Map<String, Object> view = new LinkedHashMap<>();
        Map<String, Object> device = st.get("device", Long.parseLong(share.get("deviceId").toString()));
        if (device != null) {
            view.putAll(device);
        }
        view.putAll(share);
        return view;
    }

    private static List<Map<String, Object>> views(Store st, List<Map<String, Object>> shares) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> share : shares) {
            out.add(shareView(st, share));
        }
        return out;
    }
}
