/*
 * Base activity that builds each screen's context in the language stored in SP, asks for portrait
 * orientation, and keeps the activity registered with ExitActivityManageUtil from onCreate until
 * onDestroy.
 */
package com.normevik.modulebase;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.modulebase.utils.ExitActivityManageUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

/**
 * 功能:使用语言
 * <p>
 */

public class BaseLanguageActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The language-wrapped context has to be installed here, before onCreate runs, so that
        // every resource loaded later resolves in the chosen language.
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase, SP.getInstance().getLanguageId()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExitActivityManageUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitActivityManageUtil.getInstance().removeActivity(this);
    }


}
