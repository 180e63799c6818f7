/*
 * Response envelope whose data is a list of UserLeader entries, each pairing a subUserId with its
 * today, week and month skip counts.
 */
package com.normevik.httplib.device.RopeSkip.Bean;

import com.normevik.httplib.BaseHttpBean;

import java.util.List;

public class UserLeaderBean extends BaseHttpBean {
    private List<UserLeader> data;

    public List<UserLeader> getData() {
        return data;
    }

    public void setData(List<UserLeader> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so every UserLeader instance is bound to an enclosing
     * UserLeaderBean instance.
     */
    public class UserLeader {
        /**
         * The three counts are separate ints; this class never derives the week or month totals
         * from the daily one.
         */
        private int todaySkipNum;
        private int weekSkipNum;
        private int monthSkipNum;
        private long subUserId;

        public void setTodaySkipNum(int todaySkipNum) {
            this.todaySkipNum = todaySkipNum;
        }

        public void setWeekSkipNum(int weekSkipNum) {
            this.weekSkipNum = weekSkipNum;
        }

        public void setMonthSkipNum(int monthSkipNum) {
            this.monthSkipNum = monthSkipNum;
        }

        public int getTodaySkipNum() {
            return todaySkipNum;
        }

        public int getWeekSkipNum() {
            return weekSkipNum;
        }

        public int getMonthSkipNum() {
            return monthSkipNum;
        }

        public long getSubUserId() {
            return subUserId;
        }

        public void setSubUserId(long subUserId) {
            this.subUserId = subUserId;
        }
    }


}
