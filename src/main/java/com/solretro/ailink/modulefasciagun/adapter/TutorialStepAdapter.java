/*
 * Shows a tutorial's steps, each with title, text, a time label, a progress bar and a done mark.
 * All rows are driven by mTiming, the milliseconds elapsed across the whole tutorial. Each row
 * takes away the lengths of all earlier steps to get the time spent in its own step. It then marks
 * the step as not started, in progress or finished. setTiming only stores the value, so the caller
 * must notify the adapter for rows to redraw.
 */
package com.solretro.ailink.modulefasciagun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.bean.TutorialStepBean;
import com.solretro.ailink.modulefasciagun.config.TutorialConfig;

import java.util.List;

public class TutorialStepAdapter extends RecyclerView.Adapter<TutorialStepAdapter.ViewHolder> {

    private Context mContext;
    private List<TutorialStepBean> mList;
    /**
     * Elapsed milliseconds since the first step began; it stays 0 until setTiming is called, so no
     * step shows progress.
     */
    private long mTiming = 0;
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public TutorialStepAdapter(Context context, List<TutorialStepBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnSelectListener {
        void onSelectTutorial(int p, TutorialConfig config);
    }

    public void setTiming(long timing) {
        mTiming = timing;
    }

    public long getTiming() {
        return mTiming;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fascia_item_tutorial_step,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialStepAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_text;
        private TextView tv_time;
        private View view_progress;
        private ImageView iv_done;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_time = itemView.findViewById(R.id.tv_time);
            view_progress = itemView.findViewById(R.id.view_progress);
            iv_done = itemView.findViewById(R.id.iv_done);
        }

        private void bind(int position) {
            TutorialStepBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_text.setText(bean.getText());
            // Step times count as seconds and are scaled by 1000. Example: steps of 30, 60 and 45
            // s with mTiming 50000 give 50000 for row 0, 20000 for row 1 and -40000 for row 2.
            long duration = mTiming;
            for (int i = 0; i < position; i++) {
                if (i < mList.size()) {
                    duration -= mList.get(i).getTime() * 1000;
                }
            }
            long total = bean.getTime() * 1000;

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                    view_progress.getLayoutParams();
            // Float division, so a zero-length step does not throw. Row 1 above gets 20000/60000,
            // about 0.33 of the width; later rows get negative fractions and finished rows get
            // fractions above 1.
            params.matchConstraintPercentWidth = duration * 1.0f / total;
            // Only a step with elapsed time strictly between zero and its full length shows a
            // countdown.
            if (duration >0 && duration<bean.getTime()*1000){
                int time = bean.getTime();
                // Elapsed seconds plus one, so 20000 ms gives 21, and a 60 s step shows 60-21=39
                // left as "00:39".
                int d = (int) ((float) duration/1000+1);
                int m = (time - d)/60;
                int s = (bean.getTime() - d)%60;
                // Clamped so the label never shows negative minutes or seconds.
                if (m < 0) m = 0;
                if (s < 0) s = 0;

                // Values below 10 get a leading zero; minutes of 100 or more are printed without
                // padding.
                String string = (m < 10 ? "0"+m : m) + ":" + (s < 10 ? "0"+s : s);
                tv_time.setText(string);
            }else {
                // Steps not yet started or already finished show their full length, for example 90
                // s as "01:30".
                int m = bean.getTime()/60;
                int s = bean.getTime()%60;
                String string = (m < 10 ? "0"+m : m) + ":" + (s < 10 ? "0"+s : s);
                tv_time.setText(string);
            }

            // A step counts as done once its elapsed time reaches its full length; equal counts as
            // done.
            if (duration >= bean.getTime() * 1000) {
                iv_done.setVisibility(View.VISIBLE);
            } else {
                iv_done.setVisibility(View.GONE);
            }
        }
    }
}
