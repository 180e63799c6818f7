/*
 * Checks SP.clear: the user id and token stored before it return to SP's default constants, while
 * the policy agreement set beforehand stays true.
 */
package com.normevik.modulebase.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SPTest {

    @Test
    public void logoutClearsTheSessionButKeepsThePolicyAgreement() {
        SP.init(RuntimeEnvironment.getApplication());
        SP sp = SP.getInstance();
        sp.setIsAgreePolicy(true);
        sp.putAppUserId(42);
        sp.putToken("token-1");

        // clear acts as the logout reset, and the agreement flag is the value it leaves in place.
        sp.clear();

        assertEquals(SP.APP_USER_ID_DEFAULT, sp.getAppUserId());
        assertEquals(SP.TOKEN_DEFAULT, sp.getToken());
        assertTrue(sp.isAgreePolicy());
    }
}
