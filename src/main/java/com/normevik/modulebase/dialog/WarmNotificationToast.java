/*
 * Shows the same warm-notification layout as a long custom Toast at the top of the screen instead
 * of as a dialog. The constructor builds the toast and finds its title and content views once,
 * setContent writes both texts, and show displays the toast.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.modulebase.R;

public class WarmNotificationToast {

    private Context context;
    private String content;
    private TextView tv_title;
    private String title;
    private TextView tv_content;
    private Toast toast;
    private LinearLayout ll;

    public WarmNotificationToast(Context context) {
        this.context = context;
        title = context.getResources().getString(R.string.humiture_warm_tip);
        // The layout is inflated with a null parent because the Toast owns the view through
        // setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_warm_notification,null);
        toast = new Toast(context);
        toast.setView(view);
        toast.setMargin(0,0);
        toast.setDuration(Toast.LENGTH_LONG);
        // Top gravity with zero offsets, combined with zero margins, places the toast flush at the
        // top.
        toast.setGravity(Gravity.TOP,0,0);
        tv_content = view.findViewById(R.id.tv_content);
        tv_title = view.findViewById(R.id.tv_title);

    }


    public void setContent(String content,String title) {
        this.content = content;
        if (tv_content != null && context != null) {
            tv_content.setText(content);
            tv_title.setText(title);
        }
    }


    public void show() {
        // Any exception thrown by toast.show is caught and printed, so a display failure never
        // reaches the caller.
        try {
            if (null != toast){
                toast.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
