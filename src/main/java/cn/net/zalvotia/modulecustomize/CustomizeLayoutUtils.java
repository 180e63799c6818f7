/*
 * Fills a customization panel of feedback, help, phone, email and buy-link rows for one device.
 * init finds the rows in an Activity or a fragment view, registers this object as their click
 * listener, then asks CustomizeInfoUtils for the info in refresh mode with itself as the listener.
 * onSuccess hands the info to initData, which shows rows whose values are present and loads the
 * device icon. Clicks then dial, copy the email, open the link or help page, or start feedback.
 * setThemeColor only has an effect after init has found the views.
 */
package cn.net.zalvotia.modulecustomize;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

public class CustomizeLayoutUtils implements View.OnClickListener, CustomizeInfoUtils.onCustomizeInfoListener {
    private static final String TAG = "TagCustomizeCustomizeLayoutUtils";
    /**
     * Ids given to init, used for the lookup and forwarded to the feedback screen.
     */
    private int mCid;
    private int mVid;
    private int mPid;

    private Context mContext;

    private LinearLayoutCompat ll_customize_info;
    private LinearLayoutCompat ll_feedback_customize;
    private LinearLayoutCompat ll_using_help_customize;
    private LinearLayoutCompat ll_phone_customize;
    private TextView tv_phone_customize_hint;
    private LinearLayoutCompat ll_email_customize;
    private TextView tv_email_customize_hint;
    private LinearLayoutCompat ll_buy_link_customize;
    private TextView tv_buy_link_customize_hint;

    private TextView tv_feedback_customize_title;
    private TextView tv_using_help_customize_title;
    private TextView tv_phone_customize_title;
    private TextView tv_email_customize_title;
    private TextView tv_buy_link_customize_title;
    /**
     * Last info passed to onSuccess; while it is null, onClick ignores every row except feedback.
     */
    private CustomizeInfo mCustomizeInfo = null;
    private ImageView deviceIcon;
    /**
     * Help URL picked from the buyFaq JSON for the current language; it stays null when no entry
     * matched, which keeps the help row inert.
     */
    private String buyUrl;

    private long mDeviceId;

    public CustomizeLayoutUtils() {
    }

    /**
     * Does nothing for a null activity. Views are found and listeners set before the request, so
     * initData can find the rows when the info arrives; passing true shows cached info first and
     * still asks the server.
     */
    public void init(Activity activity, ImageView ivIcon, long appUserId, String token, int cid, int vid, int pid) {
        if (activity == null) {
            return;
        }
        this.mContext = activity;
        mCid = cid;
        mVid = vid;
        mPid = pid;
        this.deviceIcon = ivIcon;
        initView(activity);
        initListener();
        CustomizeInfoUtils.getInstance(activity).getCustomizeInfo(appUserId, token, cid, vid, pid, true, this);
    }

    /**
     * Same as the Activity overload, but looks up the rows inside a fragment's root view and takes
     * the context from it.
     */
    public void init(View fragmentView, ImageView ivIcon, long appUserId, String token, int cid, int vid, int pid) {
        if (fragmentView == null) {
            return;
        }
        this.mContext = fragmentView.getContext();
        mCid = cid;
        mVid = vid;
        mPid = pid;
        this.deviceIcon = ivIcon;
        initView(fragmentView);
        initListener();
        CustomizeInfoUtils.getInstance(mContext).getCustomizeInfo(appUserId, token, cid, vid, pid, true, this);
    }


    /**
     * Gives every row one background, every title one color and the three hint texts another;
     * ll_customize_info being non-null is the sign that the views were found.
     */
    public void setThemeColor(int backgroundColor, int titleColor, int hintColor, Drawable dividerDrawable) {
        if (ll_customize_info != null) {
            ll_customize_info.setDividerDrawable(dividerDrawable);
            ll_feedback_customize.setBackgroundColor(backgroundColor);
            ll_using_help_customize.setBackgroundColor(backgroundColor);
            ll_phone_customize.setBackgroundColor(backgroundColor);
            ll_email_customize.setBackgroundColor(backgroundColor);
            ll_buy_link_customize.setBackgroundColor(backgroundColor);
            tv_feedback_customize_title.setTextColor(titleColor);
            tv_using_help_customize_title.setTextColor(titleColor);
            tv_phone_customize_title.setTextColor(titleColor);
            tv_email_customize_title.setTextColor(titleColor);
            tv_buy_link_customize_title.setTextColor(titleColor);
            tv_phone_customize_hint.setTextColor(hintColor);
            tv_email_customize_hint.setTextColor(hintColor);
            tv_buy_link_customize_hint.setTextColor(hintColor);
        }
    }

    /**
     * Both initView overloads fill the same fields; an id missing from the layout leaves its field
     * null, which initListener checks before registering.
     */
    private void initView(View view) {
        if (view == null) {
            return;
        }
        ll_customize_info = view.findViewById(R.id.ll_customize_info);
        ll_feedback_customize = view.findViewById(R.id.ll_feedback_customize);
        ll_using_help_customize = view.findViewById(R.id.ll_using_help_customize);
        ll_phone_customize = view.findViewById(R.id.ll_phone_customize);
        tv_phone_customize_hint = view.findViewById(R.id.tv_phone_customize_hint);
        ll_email_customize = view.findViewById(R.id.ll_email_customize);
        tv_email_customize_hint = view.findViewById(R.id.tv_email_customize_hint);
        ll_buy_link_customize = view.findViewById(R.id.ll_buy_link_customize);
        tv_buy_link_customize_hint = view.findViewById(R.id.tv_buy_link_customize_hint);


        tv_feedback_customize_title = view.findViewById(R.id.tv_feedback_customize_title);
        tv_using_help_customize_title = view.findViewById(R.id.tv_using_help_customize_title);
        tv_phone_customize_title = view.findViewById(R.id.tv_phone_customize_title);
        tv_email_customize_title = view.findViewById(R.id.tv_email_customize_title);
        tv_buy_link_customize_title = view.findViewById(R.id.tv_buy_link_customize_title);
    }

    private void initView(Activity activity) {
        if (activity == null) {
            return;
        }
        ll_customize_info = activity.findViewById(R.id.ll_customize_info);
        ll_feedback_customize = activity.findViewById(R.id.ll_feedback_customize);
        ll_using_help_customize = activity.findViewById(R.id.ll_using_help_customize);
        ll_phone_customize = activity.findViewById(R.id.ll_phone_customize);
        tv_phone_customize_hint = activity.findViewById(R.id.tv_phone_customize_hint);
        ll_email_customize = activity.findViewById(R.id.ll_email_customize);
        tv_email_customize_hint = activity.findViewById(R.id.tv_email_customize_hint);
        ll_buy_link_customize = activity.findViewById(R.id.ll_buy_link_customize);
        tv_buy_link_customize_hint = activity.findViewById(R.id.tv_buy_link_customize_hint);

        tv_feedback_customize_title = activity.findViewById(R.id.tv_feedback_customize_title);
        tv_using_help_customize_title = activity.findViewById(R.id.tv_using_help_customize_title);
        tv_phone_customize_title = activity.findViewById(R.id.tv_phone_customize_title);
        tv_email_customize_title = activity.findViewById(R.id.tv_email_customize_title);
        tv_buy_link_customize_title = activity.findViewById(R.id.tv_buy_link_customize_title);
    }

    /**
     * A row is shown only when its value is non-null, non-empty and not "-1". Rows are only made
     * visible here, never hidden, so a later call with fewer values leaves earlier rows showing.
     * The feedback row appears whenever any info arrives.
     */
    private void initData(CustomizeInfo customizeInfo) {
        if (customizeInfo != null) {
            L.i(customizeInfo.toString());
            if (ll_feedback_customize != null) {
                ll_feedback_customize.setVisibility(View.VISIBLE);
            }
            mCustomizeInfo = customizeInfo;
            if (deviceIcon != null) {
                // Passes a built-in image chosen by cid together with the remote icon URL from the
                // info.
                GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(customizeInfo.getCid()), customizeInfo.getIcon(), deviceIcon);
            }
            // buyFaq holds language-keyed JSON rather than a URL; the help row appears only if an
            // entry for the current language resolves.
            if (customizeInfo.getBuyFaq() != null && !customizeInfo.getBuyFaq().isEmpty() && !customizeInfo.getBuyFaq().equals("-1")) {
                buyUrl = CustomizeInfoUtils.getInstance(mContext).getDeviceBuyFapByClient(mCustomizeInfo.getBuyFaq());
                if (buyUrl != null) {
                    ll_using_help_customize.setVisibility(View.VISIBLE);
                }
            }
            if (customizeInfo.getBuyTelPhone() != null && !customizeInfo.getBuyTelPhone().isEmpty() && !customizeInfo.getBuyTelPhone().equals("-1")) {
                if (ll_phone_customize != null) {
                    ll_phone_customize.setVisibility(View.VISIBLE);
                }
                if (tv_phone_customize_hint != null) {
                    tv_phone_customize_hint.setText(customizeInfo.getBuyTelPhone());
                }
            }
            if (customizeInfo.getBuyEmail() != null && !customizeInfo.getBuyEmail().isEmpty() && !customizeInfo.getBuyEmail().equals("-1")) {
                if (ll_email_customize != null) {
                    ll_email_customize.setVisibility(View.VISIBLE);
                }
                if (tv_email_customize_hint != null) {
                    tv_email_customize_hint.setText(customizeInfo.getBuyEmail());
                }
            }
            if (customizeInfo.getBuyLink() != null && !customizeInfo.getBuyLink().isEmpty() && !customizeInfo.getBuyLink().equals("-1")) {
                if (ll_buy_link_customize != null) {
                    ll_buy_link_customize.setVisibility(View.VISIBLE);
                }
                if (tv_buy_link_customize_hint != null) {
                    tv_buy_link_customize_hint.setText(customizeInfo.getBuyLink());
                }
            }
        } else {
            L.i(TAG, "customizeInfo=null");
        }
    }

    private void initListener() {
        if (ll_feedback_customize != null) {
            ll_feedback_customize.setOnClickListener(this);
        }
        if (ll_using_help_customize != null) {
            ll_using_help_customize.setOnClickListener(this);
        }
        if (ll_phone_customize != null) {
            ll_phone_customize.setOnClickListener(this);
        }
        if (ll_email_customize != null) {
            ll_email_customize.setOnClickListener(this);
        }
        if (ll_buy_link_customize != null) {
            ll_buy_link_customize.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Feedback needs only the ids from init, so it works before any info has arrived.
        int id = v.getId();

        if (id == R.id.ll_feedback_customize) {
            startCustomizeProblem(mContext, mCid, mVid, mPid, mDeviceId);
        } else {
            //还没有定制信息时不处理
            if (mCustomizeInfo == null) {
                return;
            }
            if (id == R.id.ll_using_help_customize) {
                if (buyUrl != null) {
                    // Opens the in-app web page with the localized help URL and a fixed title.
                    startUsingHelp(mContext, buyUrl, mContext.getString(R.string.help_txt));
                }
            } else if (id == R.id.ll_phone_customize) {
                startSysPhone(mContext, mCustomizeInfo.getBuyTelPhone());
            } else if (id == R.id.ll_email_customize) {
                // An empty address is skipped, so no copy toast appears for it.
                if (mCustomizeInfo.getBuyEmail() == null || mCustomizeInfo.getBuyEmail().isEmpty()) {
                    return;
                }
                copyTextToSystem(mContext, mCustomizeInfo.getBuyEmail());
                Toast.makeText(mContext, R.string.customize_copy_ok, Toast.LENGTH_SHORT).show();
            } else if (id == R.id.ll_buy_link_customize) {
                startSysWeb(mContext, mCustomizeInfo.getBuyLink());
            }
        }
    }


    @Override
    public void onSuccess(CustomizeInfo customizeInfo) {
        // Only acts after init has set mContext, and catches exceptions from updating the views so
        // they do not reach the caller of the listener.
        try {
            if (mContext != null) {
                initData(customizeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure changes nothing; the rows keep whatever visibility they had.
     */
    @Override
    public void onFailure() {

    }

    private void startSysWeb(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (!url.startsWith("http")) {
            url = "http://" + url;//没有协议头时补上 http://
        }
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in from the tel: URI; it does not
     * place the call.
     */
    private void startSysPhone(Context context, String phone) {
        if (phone == null || phone.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    private void startUsingHelp(Context context, String url, String title) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // The intent is built with mContext but started from the given context; onClick passes
        // mContext, so they are the same.
        Intent intent = new Intent(mContext, CustomizeWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void startCustomizeProblem(Context context, int cid, int vid, int pid, long deviceId) {
        // Puts the three ids under the keys deviceCid, deviceVid and devicePid.
        Intent intent = new Intent(mContext, CustomizeProblemAndSuggestActivity.class);
        intent.putExtra("deviceCid", cid);
        intent.putExtra("deviceVid", vid);
        intent.putExtra("devicePid", pid);
        context.startActivity(intent);
    }

    /**
     * The text serves as both label and content of the clip; if the clipboard service is
     * unavailable nothing is copied.
     */
    private static void copyTextToSystem(Context context, String text) {
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(text, text);
        if (systemService != null) {
            systemService.setPrimaryClip(clip);
        }
    }

    public void setDeviceId(long deviceId) {
        this.mDeviceId = deviceId;
    }
}
