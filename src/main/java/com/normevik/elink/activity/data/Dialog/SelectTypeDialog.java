/*
 * Shows a popup that lists sport types and reports the tapped one. onCreateView walks the ordered
 * type list from SportDataConfig and adds one clickable text row per type into the inflated
 * container, storing the type id as the row's tag. onClick hands that tag to OnItemClick and
 * closes the dialog. onActivityCreated and onStart fix the window at an offset from the top-left
 * corner and set its height to half the screen. The mShow flag makes a repeated show call a no-op
 * until dismiss or onDismiss clears it.
 */
package com.normevik.elink.activity.data.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.elink.R;
import com.normevik.modulebase.userdata.SportDataConfig;

import java.util.List;
import java.util.Map;

public class SelectTypeDialog extends DialogFragment implements View.OnClickListener {
    private OnItemClick onItemClick;
    private boolean mShow;
    /**
     * The callback may be null, in which case tapping a row only closes the dialog.
     */
    public SelectTypeDialog(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // The key listener returns false for every key, so it consumes nothing and the dialog's
        // default key handling still runs.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            return false;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_sport_type, container, false);
        LinearLayout mLlAddFriend = (LinearLayout) view.findViewById(R.id.ll_add_friend);
        Context context = view.getContext();
        // The list fixes the order of the rows, while the map supplies the string resource id used
        // as each type's label.
        List<Integer> sportTypeList = SportDataConfig.getSportTypeList();
        Map<Integer, Integer> sportTypeNameMap = SportDataConfig.getSportTypeNameMap();
        for (Integer integer : sportTypeList) {
            // This holds the label's string resource id, or null when the map has no entry for
            // this type.
            Integer integer1 = sportTypeNameMap.get(integer);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels and are not scaled by screen density.
            layoutParams.setMargins(20, 40, 20, 40);
            TextView textView = new TextView(view.getContext());
            textView.setLayoutParams(layoutParams);

            textView.setTextColor(ContextCompat.getColor(context, R.color.blackTextColor));

            textView.setGravity(Gravity.CENTER);
            // A type with no name entry still gets a row, but that row has no text and no tag.
            if (integer1 != null) {
                textView.setText(context.getString(integer1));
                textView.setTag(integer);
            }
            // dp2px turns 7 dp into pixels (21 at density 3), and setTextSize(float) treats that
            // number as sp.
            textView.setTextSize(dp2px(context,7));
            textView.setBackgroundResource(R.drawable.bg_public_white_gray);
            mLlAddFriend.addView(textView);
            // Every row shares this fragment as its click listener, so onClick can tell rows apart
            // only by their tags.
            textView.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (onItemClick!=null){
            // The tag set in onCreateView carries the sport type id; the dialog is dismissed
            // whether or not a callback exists.
            onItemClick.onItem((Integer) v.getTag());
        }
        dismiss();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0.5f;
                attributes.y = 120;
                attributes.x = 130;
                // With TOP | LEFT gravity, x and y are pixel offsets from the screen's top-left
                // corner, so the window sits 130 px right and 120 px down.
                attributes.gravity = Gravity.TOP | Gravity.LEFT;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Registering the fragment as dismiss listener makes onDismiss run, which resets
            // mShow.
            dialog.setOnDismissListener(this);
            final DisplayMetrics dm = new DisplayMetrics();
            if (getActivity()!=null){
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // The width wraps its content and the height is half the screen, so a 2000 px
                    // tall display gives a 1000 px dialog.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, (int) (dm.heightPixels * 0.5));
                }
            }
        }
    }

    public boolean isShow() {
        return mShow;
    }
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager){
        show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // mShow is cleared before super.dismiss, so it is already false even if dismissing
            // throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 7 dp at density
        // 2.75 gives 19.25 + 0.5 = 19.75, which truncates to 19.
        return (int) (dpValue * scale + 0.5f);

    }
    public interface OnItemClick{
        /**
         * type is the id taken from the tapped row's tag.
         */
        public void onItem(int type);
    }
}
