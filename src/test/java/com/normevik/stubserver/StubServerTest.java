/*
 * Starts a StubServer for each test and calls it over plain HTTP, checking the codes and data it
 * returns for login, weight records and token checks. Each request is a POST with every parameter
 * in the query string and no body. Each reply is parsed as a JSON object whose code field carries
 * the result. The server is started before and stopped after every test, and each test registers
 * the accounts it uses.
 */
package com.normevik.stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The server stand-in's own rules that the app's jobs rest on. */
public class StubServerTest {

    private StubServer server;
    /**
     * Root URL returned by start(); call appends paths without a leading slash, so the root is
     * expected to end with one.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        base = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logInChecksAccountAndPassword() throws Exception {
        call("api/appUser/register", "username", "a@b.c", "password", "secret");
        // A wrong password and an unknown account get distinct codes, 20104 and 20103.
        assertEquals(20104, call("api/appUser/login", "username", "a@b.c", "password", "wrong").get("code").getAsInt());
        assertEquals(20103, call("api/appUser/login", "username", "x@b.c", "password", "secret").get("code").getAsInt());
        JsonObject first = call("api/appUser/login", "username", "a@b.c", "password", "secret");
        assertEquals(200, first.get("code").getAsInt());
        // The first successful login has a null lastLogin; the second has one set.
        assertEquals(true, first.getAsJsonObject("data").get("lastLogin").isJsonNull());
        JsonObject again = call("api/appUser/login", "username", "a@b.c", "password", "secret").getAsJsonObject("data");
        assertEquals(false, again.get("lastLogin").isJsonNull());
        // A newly registered account is expected to come with one member in subUserList.
        assertEquals(1, again.getAsJsonArray("subUserList").size());
    }

    @Test
    public void recordIsStoredListedAndDeleted() throws Exception {
        JsonObject user = register("r@b.c");
        String token = user.get("token").getAsString();
        String me = user.get("appUserId").getAsString();
        // Weights are saved for members 7 and 8, but only member 7's page is read, so a total of 1
        // shows the subUserId filter.
        JsonObject saved = call("api/reportWeight/saveOrUpdateReportWeight", "appUserId", me, "token", token,
                "subUserId", "7", "weight", "61.5", "uploadTime", "1000").getAsJsonObject("data");
        call("api/reportWeight/saveOrUpdateReportWeight", "appUserId", me, "token", token,
                "subUserId", "8", "weight", "70", "uploadTime", "2000");
        JsonObject page = call("api/reportWeight/getReportWeightPage", "appUserId", me, "token", token,
                "subUserId", "7", "start", "1", "pageSize", "20").getAsJsonObject("data");
        assertEquals(1, page.get("total").getAsInt());
        // The weight comes back as the text it was sent as, 61.5.
        assertEquals("61.5", page.getAsJsonArray("list").get(0).getAsJsonObject().get("weight").getAsString());

        String id = saved.get("id").getAsString();
        assertEquals(200, call("api/reportWeight/deleteReportWeight", "appUserId", me, "token", token, "id", id).get("code").getAsInt());
        // Deleting the same id twice gives 200 and then 20114.
        assertEquals(20114, call("api/reportWeight/deleteReportWeight", "appUserId", me, "token", token, "id", id).get("code").getAsInt());
        // Without subUserId or paging parameters the list covers all members; only member 8's
        // record is left.
        JsonArray left = call("api/reportWeight/getReportWeightPage", "appUserId", me, "token", token)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, left.size());
        assertEquals("8", left.get(0).getAsJsonObject().get("subUserId").getAsString());
    }

    @Test
    public void tokenMustBeKnownAndActForItsOwnUser() throws Exception {
        JsonObject owner = register("o@b.c");
        JsonObject other = register("p@b.c");
        String ownerId = owner.get("appUserId").getAsString();
        assertEquals(20999, call("api/subUser/list", "appUserId", ownerId, "token", "nope").get("code").getAsInt());
        // An unknown token and a missing one both get 20999.
        assertEquals(20999, call("api/subUser/list", "appUserId", ownerId).get("code").getAsInt());
        // A known token used for another user's appUserId gets 9916 instead.
        assertEquals(9916, call("api/subUser/list", "appUserId", ownerId,
                "token", other.get("token").getAsString()).get("code").getAsInt());

        String device = call("api/device/add", "appUserId", ownerId, "token", owner.get("token").getAsString(),
                "cid", "17", "mac", "AA:BB", "deviceName", "scale").getAsJsonObject("data").get("deviceId").getAsString();
        // Another user cannot delete the owner's device and gets 20114, the same code as deleting
        // a record that is already gone.
        assertEquals(20114, call("api/device/delete", "appUserId", other.get("appUserId").getAsString(),
                "token", other.get("token").getAsString(), "deviceId", device).get("code").getAsInt());
    }

    private JsonObject register(String name) throws Exception {
        // Every account here uses the password pw; the data object holds the token and appUserId
        // the tests read.
        return call("api/appUser/register", "username", name, "password", "pw").getAsJsonObject("data");
    }

    /** POSTs the parameters in the query string, as the app's @QueryMap calls do. */
    private JsonObject call(String path, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        // params are name and value pairs; an odd count fails with an index error at params[i +
        // 1]. Values are URL-encoded in UTF-8 and names are not. The first pair takes ? and the
        // rest take &, so ("a", "x y") gives ?a=x+y.
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        // With no params the query is empty and the bare path is called.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path + query).openConnection();
        c.setRequestMethod("POST");
        // getInputStream throws on an HTTP error status, so error codes such as 20104 must arrive
        // inside a successful reply body.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
