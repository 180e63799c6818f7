/*
 * Stands in for the app's own server, which can't be had: the account endpoints of the stand-in
 * server. Register and log in (a token per log-in, the password checked), a forgotten password reset
 * with a verification code, third-party log-in and
 * binding, the user's settings, password and deactivation, sub-users (family members), families
 * (homes) and rooms, friends and their messages, and feedback.
 */
package com.normevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.normevik.stubserver.StubServer.Fail;
import com.normevik.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Accounts {

    private final Store store;
    private final Records records;

    Accounts(Store store, Records records) {
        this.store = store;
        this.records = records;
    }

    void install(StubServer s) {
        s.open("api/appUser/register", this::register);
        s.open("api/appUser/login", this::login);
        s.open("api/appUser/thirdLogin", this::thirdLogin);
        s.open("api/appUser/sendCode", this::sendCode);
        s.open("api/appUser/forgetPwd", this::forgetPwd);
        s.on("api/appUser/update", r -> {
            Map<String, Object> user = store.get("appUser", r.me());
            Map<String, Object> sent = Records.fields(r);
            sent.remove("password");
            user.putAll(sent);
            return null;
        });
        s.on("api/appUser/updatePwd", r -> {
            Map<String, Object> user = store.get("appUser", r.me());
            if (user.get("password") == null) {
                throw new Fail(20111, "a third-party account has no password");
            }
            if (!Store.same(user.get("password"), r.need("oldPassword"))) {
                throw new Fail(StubServer.WRONG_PASSWORD, "wrong password");
            }
            user.put("password", r.need("newPassword"));
            return null;
        });
        s.on("api/appUser/stop", r -> {
            long me = r.me();
            for (String table : new String[]{"subUser", "home", "room", "device", "third", "friend"}) {
                store.table(table).values().removeIf(rec -> Store.same(rec.get("appUserId"), me));
            }
            store.table("friend").values().removeIf(f -> Store.same(f.get("friendAppUserId"), me));
            store.remove("appUser", me);
            store.dropTokens(me);
            return null;
        });
        s.on("api/appUser/bindThird", r -> {
            if (third(r.need("thirdId"), r.need("type")) != null) {
                throw new Fail(20105, "third account already bound");
            }
            Map<String, Object> bind = new LinkedHashMap<>();
            bind.put("appUserId", r.me());
            bind.put("thirdId", r.need("thirdId"));
            bind.put("type", r.need("type"));
            return store.insert("third", "id", bind);
        });
        s.on("api/appUser/unbindThird", r -> {
            Map<String, Object> bind = third(r.need("thirdId"), r.need("type"));
            if (bind == null || !Store.same(bind.get("appUserId"), r.me())) {
                throw new Fail(20107, "third account not bound");
            }
            store.remove("third", (Long) bind.get("id"));
            return null;
        });
        s.on("api/appUser/getBindThirdInfo", r -> store.find("third", b -> Store.same(b.get("appUserId"), r.me())));
        s.on("api/appUser/getUserDetailByEmail", r -> {
            String email = r.need("email");
            return userDetail(store.first("appUser", u -> Store.same(u.get("email"), email)
                    || Store.same(u.get("username"), email)));
        });
        s.on("api/appUser/getUserDetailById", r -> userDetail(store.get("appUser", r.needLong("friendAppUserId"))));

        s.on("api/subUser/add", r -> {
            Map<String, Object> sub = Records.fields(r);
            sub.put("appUserId", r.me());
            sub.putIfAbsent("userFlag", 0);
            return store.insert("subUser", "subUserId", sub);
        });
        s.on("api/subUser/update", records.update("subUser", "subUserId"));
        s.on("api/subUser/delete", records.delete("subUser", "subUserId"));
        s.on("api/subUser/list", r -> store.find("subUser", u -> Store.same(u.get("appUserId"), r.me())));

        s.on("api/home/add", r -> home(r.me(), r.need("homeName"), 0));
        s.on("api/room/add", r -> {
            List<Map<String, Object>> added = new ArrayList<>();
            JsonElement sent = JsonParser.parseString(r.need("roomList"));
            for (JsonElement e : sent.isJsonArray() ? sent.getAsJsonArray() : List.of(sent)) {
                String homeId = e.isJsonObject() && e.getAsJsonObject().has("homeId")
                        ? e.getAsJsonObject().get("homeId").getAsString() : r.need("homeId");
                records.own(r, "home", "homeId", homeId, StubServer.PARAM_ERROR);
                added.add(room(r.me(), Long.parseLong(homeId), roomName(e), 0));
            }
            return added;
        });
        // The add-friend screen (AddFriendDetailActivity) calls this. Both become friends at once; the other gets a message.
        s.on("api/friend/add", r -> {
            long me = r.me();
            long other = r.needLong("friendAppUserId");
            if (store.get("appUser", other) == null || other == me) {
                throw new Fail(9008, "no such account");
            }
            if (store.first("friend", f -> Store.same(f.get("appUserId"), me)
                    && Store.same(f.get("friendAppUserId"), other)) != null) {
                throw new Fail(StubServer.FRIEND_EXISTS, "already friends");
            }
            message(other, friend(other, me), mainMember(me));
            return friend(me, other);
        });
        s.on("api/friend/list", r -> Records.page(r, friendCards(r.me(), null), Records.Shape.PAGE));
        s.on("api/friend/userList", r -> {
            Map<String, Object> f = needFriend(store, r.me(), r.need("friendAppUserId"));
            return Records.page(r, friendCards(r.me(), f), Records.Shape.PAGE);
        });
        s.on("api/friend/remark", r -> {
            records.own(r, "friend", "id", r.need("friendId"), StubServer.PARAM_ERROR).put("remarkName", r.need("remarkName"));
            return null;
        });
        s.on("api/friend/messageList", r -> Records.page(r, store.find("message", m -> Store.same(m.get("appUserId"), r.me())
                && (r.s("readStatus") == null || Store.same(m.get("readStatus"), r.s("readStatus")))), Records.Shape.PAGE));

        s.on("api/feedback/add", r -> {
            Map<String, Object> fb = Records.fields(r);
            fb.put("appUserId", r.me());
            fb.put("imgUrl", r.s("image"));
            fb.put("contact", r.s("phone"));
            fb.put("status", 0);
            fb.put("answerReadStatus", 0);
            return store.insert("feedback", "fid", fb);
        });
        s.on("api/feedback/list", r -> {
            String states = r.s("answerReadStatusArry");
            return Records.page(r, store.find("feedback", f -> Store.same(f.get("appUserId"), r.me())
                    && (states == null || List.of(states.replaceAll("[\\[\\] ]", "").split(","))
                    .contains(String.valueOf(f.get("answerReadStatus"))))), Records.Shape.ARRAY);
        });
        s.on("api/feedback/update", records.update("feedback", "fid"));
        s.on("api/feedback/count", r -> store.find("feedback", f -> Store.same(f.get("appUserId"), r.me())
                && (r.s("answerReadStatus") == null || Store.same(f.get("answerReadStatus"), r.s("answerReadStatus")))).size());
    }

    /**
     * A new account: the user, its main member (userFlag 1) and a first family with its rooms. It
     * answers like a log-in, but the first log-in still finds lastLogin null.
     */
    private Object register(Req r) {
        String username = r.need("username");
        if (store.first("appUser", u -> Store.same(u.get("username"), username)) != null) {
            throw new Fail(StubServer.ACCOUNT_EXISTS, "account exists");
        }
        Map<String, Object> user = newUser(username, r.need("password"), r.s("roomList"));
        Object data = loginData(user);
        user.put("lastLogin", null);
        return data;
    }

    /** roomList (JSON: room names, or objects with roomName) names the first family's rooms. */
    private Map<String, Object> newUser(String username, String password, String roomList) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", username);
        user.put("password", password);
        user.put(username != null && username.contains("@") ? "email" : "phone", username);
        user.put("lastLogin", null);
        store.insert("appUser", "appUserId", user);
        long id = (Long) user.get("appUserId");
        Map<String, Object> main = new LinkedHashMap<>();
        main.put("appUserId", id);
        main.put("nickname", username == null ? "" : username);
        // not filled in yet (sex 2, birthday 1900-01-01): the app's first-login profile asks for them
        main.put("sex", 2);
        main.put("birthday", "1900-01-01");
        // the server's members carry these as text, empty until filled in (the scales' profile pages ask for them)
        main.put("height", "");
        main.put("heightUnit", "");
        main.put("userFlag", 1);
        store.insert("subUser", "subUserId", main);
        Map<String, Object> home = home(id, "My home", 1);
        JsonElement rooms = roomList == null ? null : JsonParser.parseString(roomList);
        if (rooms == null || !rooms.isJsonArray() || rooms.getAsJsonArray().size() == 0) {
            room(id, (Long) home.get("homeId"), "", 1);
        } else {
            for (JsonElement e : rooms.getAsJsonArray()) {
                room(id, (Long) home.get("homeId"), roomName(e), 1);
            }
        }
        return user;
    }

    private static String roomName(JsonElement e) {
        return e.isJsonObject() ? e.getAsJsonObject().get("roomName").getAsString() : e.getAsString();
    }

    private Object login(Req r) {
        String username = r.need("username");
        Map<String, Object> user = store.first("appUser", u -> Store.same(u.get("username"), username));
        if (user == null) {
            throw new Fail(StubServer.ACCOUNT_UNKNOWN, "account not registered");
        }
        if (!Store.same(user.get("password"), r.need("password"))) {
            throw new Fail(StubServer.WRONG_PASSWORD, "wrong password");
        }
        return loginData(user);
    }

    /** Logs in the user bound to a third-party account, making an account on its first log-in. */
    private Object thirdLogin(Req r) {
        String thirdId = r.need("thirdId");
        String type = r.need("type");
        Map<String, Object> bind = third(thirdId, type);
        Map<String, Object> user;
        if (bind == null) {
            user = newUser(null, null, r.s("roomList"));
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("appUserId", user.get("appUserId"));
            b.put("thirdId", thirdId);
            b.put("type", type);
            store.insert("third", "id", b);
        } else {
            user = store.get("appUser", (Long) bind.get("appUserId"));
        }
        return loginData(user);
    }

    /**
     * A verification code for an account, to set a new password with. There is no mail or SMS behind the
     * stand-in: the code is kept (table "code") and printed on the server's console.
     */
    private Object sendCode(Req r) {
        String username = r.need("username");
        if (store.first("appUser", u -> Store.same(u.get("username"), username)) == null) {
            throw new Fail(StubServer.ACCOUNT_UNKNOWN, "account not registered");
        }
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("username", username);
        code.put("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
        code.put("time", System.currentTimeMillis());
        store.insert("code", "id", code);
        System.out.println("StubServer: verification code for " + username + ": " + code.get("code"));
        return null;
    }

    /** A new password with the account's latest verification code. */
    private Object forgetPwd(Req r) {
        String username = r.need("username");
        Map<String, Object> user = store.first("appUser", u -> Store.same(u.get("username"), username));
        if (user == null) {
            throw new Fail(StubServer.ACCOUNT_UNKNOWN, "account not registered");
        }
        List<Map<String, Object>> codes = store.find("code", c -> Store.same(c.get("username"), username));
        if (codes.isEmpty() || !Store.same(codes.get(codes.size() - 1).get("code"), r.need("code"))) {
            throw new Fail(20112, "wrong verification code");
        }
        user.put("password", r.need("password"));
        store.dropTokens((Long) user.get("appUserId"));
        return null;
    }

    /** The log-in answer: a new token, lastLogin (null the first time) and the account's data. */
    private Map<String, Object> loginData(Map<String, Object> user) {
        long id = (Long) user.get("appUserId");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appUserId", id);
        data.put("token", store.newToken(id));
        data.put("email", user.get("email"));
        data.put("phone", user.get("phone"));
        data.put("lastLogin", user.get("lastLogin"));
        data.put("subUserList", store.find("subUser", u -> Store.same(u.get("appUserId"), id)));
        data.put("deviceList", store.find("device", d -> Store.same(d.get("appUserId"), id)));
        data.put("homeList", store.find("home", h -> Store.same(h.get("appUserId"), id)));
        data.put("roomList", store.find("room", h -> Store.same(h.get("appUserId"), id)));
        user.put("lastLogin", System.currentTimeMillis());
        return data;
    }

    private Map<String, Object> third(String thirdId, String type) {
        return store.first("third", b -> Store.same(b.get("thirdId"), thirdId) && Store.same(b.get("type"), type));
    }

    /** What another user may see of an account: its main member. */
    private Map<String, Object> userDetail(Map<String, Object> user) {
        if (user == null) {
            throw new Fail(StubServer.USER_NOT_EXIST, "no such user");
        }
        Map<String, Object> main = mainMember((Long) user.get("appUserId"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"appUserId", "subUserId", "nickname", "photo", "sex", "birthday"}) {
            out.put(k, main.get(k));
        }
        return out;
    }

    private Map<String, Object> mainMember(long appUserId) {
        List<Map<String, Object>> members = store.find("subUser", u -> Store.same(u.get("appUserId"), appUserId));
        return members.stream().filter(u -> Store.same(u.get("userFlag"), 1)).findFirst()
                .orElse(members.isEmpty() ? new LinkedHashMap<>() : members.get(0));
    }

    private Map<String, Object> home(long appUserId, String name, int flag) {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("appUserId", appUserId);
        home.put("homeName", name);
        home.put("homeFlag", flag);
        return store.insert("home", "homeId", home);
    }

    private Map<String, Object> room(long appUserId, long homeId, String name, int flag) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("appUserId", appUserId);
        room.put("homeId", homeId);
        room.put("roomName", name);
        room.put("roomFlag", flag);
        return store.insert("room", "roomId", room);
    }

    private Map<String, Object> friend(long appUserId, long other) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("appUserId", appUserId);
        f.put("friendAppUserId", other);
        f.put("remarkName", null);
        return store.insert("friend", "id", f);
    }

    /** A message as the app reads it (FriendMessage, its urlJsonParams a MyMessage): who added the account, already a friend (status 1). */
    private void message(long to, Map<String, Object> friend, Map<String, Object> from) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", friend.get("id"));
        params.put("friendStatus", 1);
        params.put("subUserPhoto", from.get("photo"));
        params.put("subUserSex", from.get("sex"));
        params.put("subUserBirthday", from.get("birthday"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appUserId", to);
        m.put("msgType", 1);
        m.put("msgTitle", from.get("nickname"));
        m.put("msgTxt", " added you as a friend");
        m.put("readNum", 0);
        m.put("urlJsonParams", StubServer.GSON.toJson(params));
        m.put("readStatus", 0);
        store.insert("message", "id", m);
    }

    /** Friend cards: each friend's main member, or, given one friend, all of that friend's members. */
    private List<Map<String, Object>> friendCards(long me, Map<String, Object> only) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.find("friend", f -> Store.same(f.get("appUserId"), me))) {
            if (only != null && f != only) {
                continue;
            }
            long other = Long.parseLong(f.get("friendAppUserId").toString());
            List<Map<String, Object>> members = only == null ? List.of(mainMember(other))
                    : store.find("subUser", u -> Store.same(u.get("appUserId"), other));
            for (Map<String, Object> m : members) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("id", f.get("id"));
                card.put("appUserId", other);
                card.put("subUserId", m.get("subUserId"));
                card.put("remarkName", f.get("remarkName") != null ? f.get("remarkName") : m.get("nickname"));
                card.put("subUserPhoto", m.get("photo"));
                card.put("subUserSex", m.get("sex"));
                card.put("subUserBirthday", m.get("birthday"));
                card.put("userFlag", m.get("userFlag"));
                latestRecord(card, m.get("subUserId"));
                out.add(card);
            }
        }
        return out;
    }

    /** The health-data reports and the type number a friend card gives each (0: no record). */
    private static final String[][] REPORT_TYPES = {{"reportBodyMass", "1"}, {"reportBp", "2"}, {"reportGlu", "3"},
            {"reportHeight", "4"}, {"reportHr", "5"}, {"reportRun", "6"}, {"reportSleep", "7"},
            {"reportTemperature", "8"}, {"reportWeight", "9"}};

    /** A friend card shows the member's latest record of any type: its type (dataType) and the record (dataJson). */
    private void latestRecord(Map<String, Object> card, Object subUserId) {
        Map<String, Object> latest = null;
        String type = "0";
        long latestTime = Long.MIN_VALUE;
        for (String[] report : REPORT_TYPES) {
            for (Map<String, Object> rec : store.find(report[0], x -> Store.same(x.get("subUserId"), subUserId))) {
                Object time = rec.get("uploadTime") != null ? rec.get("uploadTime") : rec.get("createTime");
                long t = time == null ? 0 : (long) Double.parseDouble(time.toString());
                if (latest == null || t >= latestTime) {
                    latest = rec;
                    latestTime = t;
                    type = report[1];
                }
            }
        }
        card.put("dataType", Integer.parseInt(type));
        card.put("dataJson", latest == null ? null : StubServer.GSON.toJson(latest));
    }

    /** The caller's friendship with this user; only friends see each other's data. */
    static Map<String, Object> needFriend(Store store, long me, String friendAppUserId) {
        Map<String, Object> f = store.first("friend", o -> Store.same(o.get("appUserId"), me)
                && Store.same(o.get("friendAppUserId"), friendAppUserId));
        if (f == null) {
            throw new Fail(StubServer.NO_AUTH, "not a friend");
        }
        return f;
    }
}
