/*
 * Response envelope whose payload is a single ChallengeData record, beside BaseHttpBean's own
 * fields.
 */
package com.normevik.httplib.device.RopeSkip.Bean;

import com.normevik.httplib.BaseHttpBean;

public class AddChallengeBean extends BaseHttpBean {
    private ChallengeData data;

    public ChallengeData getData() {
        return data;
    }

    public void setData(ChallengeData data) {
        this.data = data;
    }
}
