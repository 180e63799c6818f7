/*
 * Holds one leaderboard entry as Gson fills it: a user pair, a display name, a photo, a skip count
 * and a rank. It does not extend BaseHttpBean, so it carries no answer code of its own.
 */
package com.normevik.httplib.device.RopeSkip.Bean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class LeaderBoardData {
    private Long appUserId;
    private Long subUserId;
    private String nickname;
    private String photo;
    /**
     * Boxed types keep a missing JSON value as null rather than 0, so check skipNum and ranking
     * before unboxing them.
     */
    private Integer skipNum;
    private Integer ranking;

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Integer getSkipNum() {
        return skipNum;
    }

    public void setSkipNum(Integer skipNum) {
        this.skipNum = skipNum;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }
}
