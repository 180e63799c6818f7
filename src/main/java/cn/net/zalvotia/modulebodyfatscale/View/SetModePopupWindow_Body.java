/*
 * Shows a bottom popup for choosing one of three modes, coded 0, 1 and 3. The current choice is
 * marked with a check icon tinted in the theme color. Tapping a mode row only changes the local
 * mode and redraws the marks. The confirm button dismisses the popup and passes the mode to
 * OnChangeListener, while cancel only dismisses.
 */
package cn.net.zalvotia.modulebodyfatscale.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;

import com.normevik.modulebase.utils.ChangeIconColorUtil;

import java.lang.ref.WeakReference;

public class SetModePopupWindow_Body extends PopupWindow implements View.OnClickListener {
    private static String TAG = "cn.net.zalvotia.modulebodyfatscale.View.SetModePopupWindow_Body";
    private WeakReference weakReference;

    private Context context;

    private ImageView general_mode;
    private ImageView athlete_mode;
    private ImageView pregnancy_mode;
    private OnChangeListener listener;
    private int mode = 0;

    private int color;

    /**
     * mode is the starting selection, title fills the header text, and listener is needed only
     * when the user confirms.
     */
    public SetModePopupWindow_Body(Context context,int mode, String title, OnChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_mode_body,
                null);
        weakReference = new WeakReference<>(contentView);
        setContentView(((View) weakReference.get()));

        // The color must be read before the confirm icon is tinted and before init calls initView,
        // since both use it.
        color = ThemeManager.getInstance().getThemeColor(context);
        this.mode = mode;

        this.setBackgroundDrawable(null);

        // The popup is full width and as tall as its content. Making it focusable lets it take key
        // and touch focus from the window below it.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 设置动画
        this.setAnimationStyle(R.style.BottomDialogAnimation);

        ImageView cancel = (ImageView) contentView
                .findViewById(R.id.btn_pop_cancel);
        ImageView ok = (ImageView) contentView.findViewById(R.id.btn_pop_query);
        ok.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context,R.drawable.edit_ok_bt,color));
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        TextView timeTitle = (TextView) contentView
                .findViewById(R.id.tv_pop_title);
        timeTitle.setText(title);

        init((View) weakReference.get());
    }


    private void init(View view) {
        general_mode = (ImageView) view.findViewById(R.id.general_mode);
        athlete_mode = (ImageView) view.findViewById(R.id.athlete_mode);
        pregnancy_mode = (ImageView) view.findViewById(R.id.pregnancy_mode);
        general_mode.setOnClickListener(this);
        athlete_mode.setOnClickListener(this);
        pregnancy_mode.setOnClickListener(this);

        initView(mode);

    }

    /**
     * All three icons are first reset to the off image, and then only the one matching the code is
     * tinted on. Code 2, or any other value, leaves all three off.
     */
    private void initView(int mode){
        general_mode.setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        athlete_mode.setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        pregnancy_mode.setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        switch (mode){
            case 0:
                general_mode.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context,R.mipmap.wifi_data_arrow_select_user_on,color));
                break;
            case 1:
                athlete_mode.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context,R.mipmap.wifi_data_arrow_select_user_on,color));
                break;
            case 3:
                pregnancy_mode.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context,R.mipmap.wifi_data_arrow_select_user_on,color));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Choosing a row never notifies the listener; the choice is reported only by the confirm
        // button.
        int i = v.getId();
        if (i == R.id.general_mode) {
            mode = 0;
            initView(mode);

        } else if (i == R.id.athlete_mode) {
            mode = 1;
            initView(mode);

        } else if (i == R.id.pregnancy_mode) {
            mode = 3;
            initView(mode);
        } else {
            // Both buttons dismiss the popup first, and only the confirm button reports the mode.
            dismiss();
            if (i == R.id.btn_pop_cancel) {
            } else if (i == R.id.btn_pop_query) {
                listener.onChanged(mode);
            }
        }
    }


    /**
     * Pads a single character to two with a leading zero: "7" becomes "07", "12" is unchanged, and
     * "" becomes "0".
     */
    private static String getTwoBit(String s1) {
        if (s1.length() < 2) {
            s1 = "0" + s1;
        }
        return s1;
    }

    /**
     * Receives the mode code 0, 1 or 3 when the user confirms.
     */
    public interface OnChangeListener{
        void onChanged(int mode);
    }
}
