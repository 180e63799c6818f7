/*
 * Hosts a login screen and a registration screen in one container, and a single text toggle
 * switches between them. initData collects any fragments the fragment manager already holds, hides
 * the registration one, and shows or adds the login one, so the screen always opens on login. The
 * click listener then flips the isregister flag and swaps which fragment is visible. Fragments are
 * shown or hidden rather than replaced, so each keeps its view and input while hidden.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;

@Route(path = "/app/SelectLoginRegisteredActivity")
public class SelectLoginRegisteredActivity extends AppBaseActivity {

    private TextView selectlogin_register;
    private LoginFragment loginFragment;
    private RegisteredFragment registeredFragment;

    /**
     * True while the registration fragment is visible; initData resets it to false so the flag and
     * the visible fragment start in step.
     */
    private boolean isregister;

    public SelectLoginRegisteredActivity() {
        mStatusBarColor = R.color.public_bg;
    }

    @Override
    protected void initListener() {
        selectlogin_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isregister) {
                    isregister = true;
                    // The label names the other screen, so it reads log in while registration is
                    // showing.
                    selectlogin_register.setText(getResources().getString(R.string.log_in));
                    hideFragment(loginFragment);
                    if (registeredFragment == null) {
                        // registeredFragment is created only on the first switch to registration;
                        // later switches show the same instance again.
                        registeredFragment = new RegisteredFragment();
                    }
                    addFragment(registeredFragment);
                } else {
                    isregister = false;
                    selectlogin_register.setText(getResources().getString(R.string.register));
                    hideFragment(registeredFragment);
                    addFragment(loginFragment);
                }

            }
        });
    }

    @Override
    protected void initWindows() {
        super.initWindows();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login fragment receives forwarded results, and it is null until initData has
        // run.
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        // After the activity is recreated, the manager still holds the fragments added earlier;
        // reusing them here avoids adding a second copy into frame_layout.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                loginFragment = (LoginFragment) fragment;
            } else if (fragment instanceof RegisteredFragment) {
                registeredFragment = (RegisteredFragment) fragment;
            }
        }
        // A restored registration fragment may still be visible, so it is hidden to match
        // isregister being reset to false.
        if (registeredFragment != null && registeredFragment.isAdded()) {
            hideFragment(registeredFragment);
        }
        isregister = false;
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
        }
        addFragment(loginFragment);
    }

    /**
     * 添加fragment
     */
    private void addFragment(Fragment fragment) {
        // A fragment that is already added is only shown, so toggling back and forth never stacks
        // duplicates in the container.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    private void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_login_registered;
    }


    @Override
    protected void initView() {
        selectlogin_register = findViewById(R.id.selectlogin_registered);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
