/*
 * Saves language id 4 in SP, passes it to LanguageUtils.setDefaultLanguage and checks that the
 * returned context's first locale is German. It then restores id 0.
 */
package com.normevik.modulebase.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void theSavedLanguageIsTheLanguageOfTheAppContext() {
        SP.init(RuntimeEnvironment.getApplication());
        SP.getInstance().putLanguageId(4);

        Context context = LanguageUtils.setDefaultLanguage(RuntimeEnvironment.getApplication(), SP.getInstance().getLanguageId());

        assertEquals("de", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Restored so that id 4 does not stay saved for anything that reads SP after this test.
        SP.getInstance().putLanguageId(0);
    }
}
