/*
 * Shows result rows of several kinds, choosing a layout from each MainBean's type. Rows of type
 * OTHER carry three values; tapping one opens a tip panel under that row with text and, when a
 * range list exists, a grade bar marked at the value. Only one row is expanded at a time.
 * position, whoclick and mainBean record the open row and cell, and opening another row rebinds
 * the old one, whose bind collapses it. setList resets the open row but does not notify.
 */
package com.solretro.moduleweightheightscale.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.Bean.MainBean;
import com.solretro.moduleweightheightscale.R;
import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    private List<MainBean> list;
    private int color;
    /**
     * Adapter position of the row whose cell was last tapped, or -1 for none.
     */
    private int position = -1;
    /**
     * Which cell of that row is open: 1 left, 2 centre, 3 right, -1 none.
     */
    private int whoclick = -1;
    private MainBean mainBean;
    private Context context;
    private Typeface typeface;

    /**
     * View type codes; getItemViewType returns each bean's getType unchanged.
     */
    public static final int OTHER = 0;
    public static final int BOTTOM = 1;
    public static final int NODATA = 2;
    public static final int CHILD = 3;
    public static final int OTHERBOTTOM = 5;

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    public MainAdapter(Context mContext, int color, List<MainBean> list, Typeface typeface) {
        this.context = mContext;
        this.color = color;
        this.list = list;
        this.typeface = typeface;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not listed inflates the OTHER layout, but onBindViewHolder binds nothing for
        // such a type.
        switch (viewType) {
            case OTHERBOTTOM:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_main_other_bottom, parent, false));
            case CHILD:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_main_other, parent, false));
            case NODATA:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_nodata, parent, false));
            case BOTTOM:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_main_bottom, parent, false));
            case OTHER:
            default:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_main, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        MainBean bean = list.get(position);
        switch (bean.getType()) {
            case OTHERBOTTOM:
                holder.tv_other_bottom.setText(bean.getTitle());
                break;
            case CHILD:
                holder.tv_other_title.setText(bean.getTitle());
                holder.tv_other_value.setText(bean.getShowValueL());
                break;
            // No-data rows have nothing to fill.
            case NODATA:
                break;
            case BOTTOM:
                holder.tv_bottom.setText(bean.getTipL());
                break;
            case OTHER:
                setOther_1(holder, bean);
                break;

        }
    }

    /**
     * A missing right value shows empty text. Binding also hides the tip and resets the cell
     * underlines, which is how notifyItemChanged in onClick closes a previously open row.
     */
    private void setOther_1(ViewHolder holder, MainBean bean) {
        holder.tv_left.setText(bean.getShowValueL());
        holder.tv_center.setText(bean.getShowValueC());
        if (bean.getShowValueR() != null) {
            holder.tv_right.setText(bean.getShowValueR());
        } else {
            holder.tv_right.setText("");
        }
        setTip(holder);

        initSelectView(holder.tv_left);
        initSelectView(holder.tv_center);
        initSelectView(holder.tv_right);
    }

    /**
     * Always hides the tip panel, whatever the bean holds.
     */
    private void setTip(ViewHolder holder) {
        holder.ll_tip.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One holder class serves every layout, so views absent from a layout are null. The checks
     * below test tv_left only and expect tv_right and tv_center to be present with it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_left, tv_center, tv_right, tv_bottom;

        private LinearLayout ll_tip;

        private TextView tv_other_title, tv_other_value;

        private TextView tv_other_bottom;

        private ScheduleGradeView_Body sdg_standard;

        private TextView tv_tip;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_left = itemView.findViewById(R.id.tv_left);
            tv_right = itemView.findViewById(R.id.tv_right);
            tv_center = itemView.findViewById(R.id.tv_center);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
            ll_tip = itemView.findViewById(R.id.ll_tip);
            tv_other_title = itemView.findViewById(R.id.tv_other_title);
            tv_other_value = itemView.findViewById(R.id.tv_other_value);
            tv_other_bottom = itemView.findViewById(R.id.tv_other_bottom);
            // The typeface is applied only to the value texts.
            if (tv_left != null) {
                tv_left.setTypeface(typeface);
                tv_right.setTypeface(typeface);
                tv_center.setTypeface(typeface);
            }
            if (tv_other_value != null) {
                tv_other_value.setTypeface(typeface);
            }


            sdg_standard = itemView.findViewById(R.id.sdg_standard);
            tv_tip = itemView.findViewById(R.id.tv_tip);


            if (tv_left != null) {
                tv_left.setOnClickListener(this);
                tv_right.setOnClickListener(this);
                tv_center.setOnClickListener(this);
            }
        }

        /**
         * Resets the underline on all three cells first, so at most one cell of this row shows the
         * arrow after the click.
         */
        @Override
        public void onClick(View view) {
            initSelectView(tv_left);
            initSelectView(tv_center);
            initSelectView(tv_right);
            // Tapping a different row asks for the old one to be rebound, which closes its panel,
            // and starts with no cell open. Example: row 2's centre is open and row 5's left is
            // tapped; row 2 is rebound, position becomes 5 and whoclick -1, then the left branch
            // opens row 5's tip and sets whoclick to 1.
            if (position != getLayoutPosition()) {
                if (position != -1) {
                    notifyItemChanged(position);
                }
                position = getLayoutPosition();
                mainBean = list.get(position);
                whoclick = -1;
            }
            if (view.getId() == R.id.tv_left) {
                // Tapping the cell that is already open closes the panel; the next tap on it opens
                // it again.
                if (whoclick == 1) {
                    if (ll_tip.getVisibility() == View.VISIBLE) {
                        ll_tip.setVisibility(View.GONE);
                    }
                    whoclick = -1;
                } else {
                    if (ll_tip.getVisibility() != View.VISIBLE) {
                        ll_tip.setVisibility(View.VISIBLE);
                    }
                    selectView(tv_left);
                    showSelectView(mainBean.getTipL(), mainBean.getListL(), mainBean.getValueKgL());
                    whoclick = 1;
                }
            } else if (view.getId() == R.id.tv_center) {
                if (whoclick == 2) {
                    if (ll_tip.getVisibility() == View.VISIBLE) {
                        ll_tip.setVisibility(View.GONE);
                    }
                    whoclick = -1;
                } else {
                    if (ll_tip.getVisibility() != View.VISIBLE) {
                        ll_tip.setVisibility(View.VISIBLE);
                    }
                    selectView(tv_center);
                    showSelectView(mainBean.getTipC(), mainBean.getListC(), mainBean.getValueKgC());
                    whoclick = 2;
                }
            } else if (view.getId() == R.id.tv_right) {
                if (whoclick == 3) {
                    if (ll_tip.getVisibility() == View.VISIBLE) {
                        ll_tip.setVisibility(View.GONE);
                    }
                    whoclick = -1;
                } else {
                    // With no right value the panel is hidden and no arrow is drawn, yet whoclick
                    // still becomes 3, so the next tap on that cell takes the closing branch.
                    if (mainBean.getShowValueR() != null) {
                        if (ll_tip.getVisibility() != View.VISIBLE) {
                            ll_tip.setVisibility(View.VISIBLE);
                        }
                        selectView(tv_right);
                        showSelectView(mainBean.getTipR(), mainBean.getListR(), mainBean.getValueKgR());
                    } else {
                        ll_tip.setVisibility(View.GONE);
                    }
                    whoclick = 3;
                }
            }

        }

        /**
         * The grade bar is hidden when the range list is null or empty; otherwise it gets the
         * ranges and the score to mark.
         */
        private void showSelectView(String tip, List<ScheduleViewBean> list, float score) {
            tv_tip.setText(tip);
            if (list == null || list.isEmpty()) {
                sdg_standard.setVisibility(View.GONE);
            } else {
                sdg_standard.setVisibility(View.VISIBLE);
                sdg_standard.setList(list);
                sdg_standard.setValue(score);
            }
        }
    }

    /**
     * Resource id 0 means no drawable, so only the bottom arrow is set.
     */
    private void selectView(TextView view) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.height_body_fat_scale_arrow_details_ic);
    }

    /**
     * Puts the thin bottom line back under a cell, replacing any arrow.
     */
    private void initSelectView(TextView view) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, context.getResources().getDrawable(R.drawable.hbfs_bg_1dp));
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Sets position to -1, so a later click does not ask to rebind a row index taken from the old
     * list; it does not notify the RecyclerView.
     */
    public void setList(List<MainBean> list) {
        this.list = list;
        position = -1;
    }
}
