/*
 * Gives each RecyclerView item 7.5dp of space on the left and right and 15dp below, converted to
 * pixels with the item's screen density; the first-item, odd and even branches all set these same
 * values.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NewUserDataItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Context context = view.getContext();
        int position = parent.getChildAdapterPosition(view);  //获取view 在adapter中的位置。
        // A view with no adapter position reports -1, and -1 % 2 is -1 in Java, so neither inner
        // branch matches and the offsets stay as the superclass left them.
        if (position==0){
            outRect.left = dp2px(context,7.5f);
            outRect.right = dp2px(context,7.5f);
            outRect.bottom = dp2px(context,15);
        }else{
            if (position % 2 == 1) {
                outRect.left = dp2px(context,7.5f);
                outRect.right = dp2px(context,7.5f);
                outRect.bottom = dp2px(context,15);
            }else if (position % 2 == 0){
                outRect.left = dp2px(context,7.5f);
                outRect.right = dp2px(context,7.5f);
                outRect.bottom = dp2px(context,15);
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 7.5dp at density 3.0 gives 22.5
     * + 0.5 = 23px.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
