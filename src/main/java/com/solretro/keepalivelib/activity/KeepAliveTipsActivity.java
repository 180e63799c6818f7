/*
 * A guide screen listing keep-alive setting entries for the phone's brand. initData asks
 * ConfigInfoHttpUtils for configuration entries in the user's language; on success the bean is
 * cached and refreshView puts a URL from matching entries into each entry view's tag and hides
 * entries without one. A click opens KeepAliveWebViewActivity with the tagged URL, the entry's
 * title and a jsCode; the auto-start entry first asks for the floating-window permission if it is
 * missing. A brand list dialog lets the user pick another brand and reruns refreshView on the
 * cached bean.
 */
package com.solretro.keepalivelib.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solretro.keepalivelib.R;
import com.solretro.keepalivelib.utils.AppPhoneInfoUtils;
import com.solretro.keepalivelib.utils.AppStart;
import com.solretro.keepalivelib.utils.AppWhitelistUtils;
import com.solretro.keepalivelib.utils.KeepLog;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.manage.configinfo.ConfigInfoHttpUtils;
import com.normevik.httplib.manage.configinfo.bean.AppConfigurationInfoBean;
import com.normevik.httplib.manage.configinfo.bean.AppConfigurationInfoHttpBean;
import com.normevik.httplib.utils.LanguageTransformUtils;
import com.normevik.modulebase.dialog.DialogStringImageAdapter;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.ShowListDialogFragment;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class KeepAliveTipsActivity extends AppBaseActivity implements View.OnClickListener {
    private LinearLayout ll_backstage_auto_config;
    private TextView tv_keep_phone_type;
    private TextView tv_keep_phone_type_move;
    private ConstraintLayout cl_allow_background_run;
    private ConstraintLayout cl_allow_start_set;
    private ConstraintLayout cl_allow_background_lock;
    private TextView tv_allow_background_run_title;
    private TextView tv_allow_start_set_title;
    private TextView tv_allow_background_lock_title;
    private TextView tv_keep_alive_bg_run_tips;
    private TextView tv_keep_alive_bg_set_tips;
    private TextView tv_keep_alive_bg_lock_tips;
    /**
     * Created on first use in initData.
     */
    private ConfigInfoHttpUtils mConfigInfoHttpUtils;
    /**
     * Entries typed 1 to 4, which onItemListener maps to brand keys.
     */
    private List<DialogStringImageAdapter.DialogStringImageBean> mListPhoneType;

    /**
     * Last successful response; stays null until the request succeeds, and lets a brand change
     * refresh the views without a new request.
     */
    private AppConfigurationInfoHttpBean mAppConfigurationInfoHttpBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keepalive_tips;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        // The four entry views open pages; tv_keep_phone_type_move opens the brand chooser.
        ll_backstage_auto_config.setOnClickListener(this);
        tv_keep_phone_type_move.setOnClickListener(this);
        cl_allow_background_run.setOnClickListener(this);
        cl_allow_start_set.setOnClickListener(this);
        cl_allow_background_lock.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String url = "";
        // The URL comes from the tag set in refreshView; an untagged view gets an empty string.
        if (view.getTag() == null) {
            url = "";
        } else {
            url = (String) view.getTag();
        }
        Intent intent = null;
        if (id == R.id.ll_backstage_auto_config) {
            //后台自启设置
            if (AppStart.checkFloatingPermission(mContext)) {
                intent = new Intent(mContext, KeepAliveWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", tv_allow_background_run_title.getText());
                intent.putExtra("jsCode", 3);
            } else {
                // Copied into an effectively final local so the anonymous listener can use it.
                String finalUrl = url;
                HintDataDialogFragment.newInstance()
                        .setTitle(getString(R.string.keep_alive_tips))
                        .setContent(getString(R.string.keep_alive_window_permission), true)
                        .setOk("", 0)
                        .setCancel("", 0)
                        .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            // Cancelling still opens the page, without the permission.
                            @Override
                            public void onCancelListener(View v) {
                                Intent intent = new Intent(mContext, KeepAliveWebViewActivity.class);
                                intent.putExtra("url", finalUrl);
                                intent.putExtra("title", tv_allow_background_run_title.getText());
                                intent.putExtra("jsCode", 3);
                                startActivity(intent);
                            }

                            @Override
                            public void onSucceedListener(View v) {
                                // Confirming only starts the permission flow; the page is not
                                // opened here.
                                AppStart.getFloatingPermission(mContext);
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        } else if (id == R.id.tv_keep_phone_type_move) {
            L.i("phoneBrand:" + AppPhoneInfoUtils.getPhoneBrand());
            ShowListDialogFragment.newInstance()
                    .setTitle("")
                    .setList(mListPhoneType)
                    .setBackground(true)
                    .setOnDialogListener(new ShowListDialogFragment.onDialogListener() {
                        @Override
                        public void onItemListener(int position) {
                            // Example: the third item has type 3, so the key becomes "oppo"; a
                            // type outside 1 to 4 keeps the device brand.
                            int type = mListPhoneType.get(position).getType();
                            String phoneBrand = AppPhoneInfoUtils.getPhoneBrand();
                            if (type == 1) {
                                phoneBrand = "xiaomi";
                            } else if (type == 2) {
                                phoneBrand = "huawei";
                            } else if (type == 3) {
                                phoneBrand = "oppo";
                            } else if (type == 4) {
                                phoneBrand = "vivo";
                            }
                            // If no response has arrived yet, refreshView only updates the brand
                            // label.
                            refreshView(mAppConfigurationInfoHttpBean, phoneBrand);
                        }

                    })
                    .show(getSupportFragmentManager());
        } else if (id == R.id.cl_allow_background_run) {
            //允许后台运行
            intent = new Intent(mContext, KeepAliveWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", tv_allow_background_run_title.getText());
            // jsCode is 1 for this entry and the app-settings entry, 2 for background lock and 3
            // for auto-start.
            intent.putExtra("jsCode", 1);
        } else if (id == R.id.cl_allow_start_set) {
            //应用设置
            intent = new Intent(mContext, KeepAliveWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", tv_allow_start_set_title.getText());
            intent.putExtra("jsCode", 1);
        } else if (id == R.id.cl_allow_background_lock) {
            //后台锁定
            intent = new Intent(mContext, KeepAliveWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", tv_allow_background_lock_title.getText());
            intent.putExtra("jsCode", 2);
        }
        // intent stays null for the brand chooser and the permission dialog path, which start
        // things themselves.
        if (intent != null) {
            startActivity(intent);
        }

    }


    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.keep_alive_set_guide);
        }
        if (mConfigInfoHttpUtils == null) {
            mConfigInfoHttpUtils = new ConfigInfoHttpUtils();
        }
        // The stored language id is turned into a web language code and then into the id the
        // request sends.
        String webLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        int language = LanguageTransformUtils.getSolretro(webLanguage);//将网页语言转换成我们自己的ID

        // Asynchronous; onFailed does nothing, so on failure the views stay as laid out and the
        // cached bean stays null.
        mConfigInfoHttpUtils.postAppConfigInfoFaq(language,
                new OnHttpListener<AppConfigurationInfoHttpBean>() {
                    @Override
                    public void onSuccess(AppConfigurationInfoHttpBean bean) {
                        mAppConfigurationInfoHttpBean = bean;
                        refreshView(bean, "");

                    }

                    @Override
                    public void onFailed(AppConfigurationInfoHttpBean bean) {

                    }
                }
        );


        // Built on every initData call; the brand dialog reads this list by position.
        mListPhoneType = new ArrayList<>();
        mListPhoneType.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.keep_alive_phone_type_xiaomi), 1));
        mListPhoneType.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.keep_alive_phone_type_huawei), 2));
        mListPhoneType.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.keep_alive_phone_type_oppo), 3));
        mListPhoneType.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.keep_alive_phone_type_vivo), 4));

        // Logs the device's brand, model and version details for diagnosis.
        KeepLog.i("phoneBrand=" + AppPhoneInfoUtils.getPhoneBrand()
                + "\nphoneModel=" + AppPhoneInfoUtils.getPhoneModel()
                + "\nphoneInfo=" + AppPhoneInfoUtils.getPhoneInfo()
                + "\nphoneVersion=" + AppPhoneInfoUtils.getPhoneVersion()
                + "\nsystemVersion=" + AppPhoneInfoUtils.getSystemVersion()
                + "\nsystemVersionString=" + AppPhoneInfoUtils.getSystemVersionString()
        );
    }

    private void refreshView(AppConfigurationInfoHttpBean bean, String phoneBrand) {
        // An empty brand means the device's own brand.
        if (TextUtils.isEmpty(phoneBrand)) {
            phoneBrand = AppPhoneInfoUtils.getPhoneBrand();
        }
        // 显示用的品牌名
        String showName = phoneBrand.toUpperCase();
        // When AppWhitelistUtils detects one of the four brands, the label becomes the localized
        // brand name and the match key becomes its lowercase name.
        if (AppWhitelistUtils.isXiaomi()) {
            showName = getString(R.string.keep_alive_phone_type_xiaomi);
            phoneBrand = "xiaomi";
        } else if (AppWhitelistUtils.isHuawei()) {
            showName = getString(R.string.keep_alive_phone_type_huawei);
            phoneBrand = "huawei";
        } else if (AppWhitelistUtils.isOPPO()) {
            showName = getString(R.string.keep_alive_phone_type_oppo);
            phoneBrand = "oppo";
        } else if (AppWhitelistUtils.isVIVO()) {
            showName = getString(R.string.keep_alive_phone_type_vivo);
            phoneBrand = "vivo";
        }


        tv_keep_phone_type.setText(showName);

        // Without a response only the label changes; view visibility is left as it was.
        if (bean == null) {
            return;
        }
        // The list order sets the index used in appShowLocation: 0 auto-start, 1 background run, 2
        // app settings, 3 background lock.
        List<View> list = new ArrayList<View>() {
            {
                add(ll_backstage_auto_config);
                add(cl_allow_background_run);
                add(cl_allow_start_set);
                add(cl_allow_background_lock);
            }
        };
        // Clears old tags so URLs from a previously chosen brand are not kept.
        for (View view : list) {
            view.setTag(null);
        }
        for (AppConfigurationInfoBean infoBean : bean.getData().getList()) {
            KeepLog.i(infoBean.toString());

            // Expected form is brand_index, e.g. "huawei_2" with key "huawei" tags the
            // app-settings entry with that item's appContext; entries without "_" are skipped.
            String appShowLocation = infoBean.getAppShowLocation();
            if (appShowLocation.contains("_")) {
                String[] split = appShowLocation.split("_");
                String phoneName = split[0];


                // Compared without regard to case; when several entries name the same index, the
                // last one's URL wins.
                if (phoneBrand.toLowerCase().equalsIgnoreCase(phoneName)) {
                    int integer = Integer.parseInt(split[1]);
                    String url = infoBean.getAppContext();
                    View view = list.get(integer);
                    if (view != null) {
                        view.setTag(url);
                    }
                }
            }

        }
        // Entries that got no URL are hidden, and the others are shown.
        for (View view : list) {
            if (view.getTag() == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void initView() {
        ll_backstage_auto_config = findViewById(R.id.ll_backstage_auto_config);
        tv_keep_phone_type = findViewById(R.id.tv_keep_phone_type);
        tv_keep_phone_type_move = findViewById(R.id.tv_keep_phone_type_move);
        cl_allow_background_run = findViewById(R.id.cl_allow_background_run);
        cl_allow_start_set = findViewById(R.id.cl_allow_start_set);
        cl_allow_background_lock = findViewById(R.id.cl_allow_background_lock);
        tv_allow_background_run_title = findViewById(R.id.tv_allow_background_run_title);
        tv_allow_start_set_title = findViewById(R.id.tv_allow_start_set_title);
        tv_allow_background_lock_title = findViewById(R.id.tv_allow_background_lock_title);

        tv_keep_alive_bg_run_tips = findViewById(R.id.tv_keep_alive_bg_run_tips);
        tv_keep_alive_bg_set_tips = findViewById(R.id.tv_keep_alive_bg_set_tips);
        tv_keep_alive_bg_lock_tips = findViewById(R.id.tv_keep_alive_bg_lock_tips);

        // Each tip string is formatted with the app name as its argument.
        String string = getString(R.string.app_name);
        tv_keep_alive_bg_run_tips.setText(String.format(getString(R.string.keep_alive_bg_run_tips), string));
        tv_keep_alive_bg_set_tips.setText(String.format(getString(R.string.keep_alive_bg_set_tips), string));
        tv_keep_alive_bg_lock_tips.setText(String.format(getString(R.string.keep_alive_bg_lock_tips), string));


    }
}
