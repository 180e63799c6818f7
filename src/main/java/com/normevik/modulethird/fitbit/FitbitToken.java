package com.normevik.modulethird.fitbit;

import com.google.gson.Gson;

/**
 * Fitbit OAuth token; toString gives the JSON that is stored and read back with Gson.
 */
public class FitbitToken {
    private String access_token;
    private String refresh_token;
    private String user_id;
    private String token_type;
    private String scope;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
