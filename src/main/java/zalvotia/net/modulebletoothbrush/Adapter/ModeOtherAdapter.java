package zalvotia.net.modulebletoothbrush.Adapter;

import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfigBle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists brushing modes by integer id; the row whose id equals currentId shows the "default" state
 * and all other rows offer a select button.
 */
public class ModeOtherAdapter extends RecyclerView.Adapter<ModeOtherAdapter.ViewHolder> {

    private List<Integer>  list;
    private Context mContext;
    private int currentId;
    private OnItemClickListener onItemClickListener;


    /**
     * The list is kept by reference, not copied, so changes made to it by the caller show up on
     * the next bind.
     */
    public ModeOtherAdapter(Context mContext, List<Integer> list, int currentId, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.currentId = currentId;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 刷新
     *
     * @param currentId
     */
    public void setCurrentId(int currentId) {
        // This only stores the id and does not repaint; the caller has to request a redraw (for
        // example notifyDataSetChanged) before rows change their look.
        this.currentId = currentId;
    }


    /**
     * 设置以及试用
     */
    public interface OnItemClickListener {

        /**
         * 选择按钮点击
         *
         * @param currentId 当前选择id
         */
        void onSelect(int currentId);


        /**
         * 试用模式
         *
         * @param currentId 当前选择id
         */
        void onTry(int currentId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_toothbrush_mode_other, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Integer is compared to int here, so the list entry is unboxed; a null entry in the list
        // would throw.
        if (currentId == list.get(i)) {
            viewHolder.tv_default.setTextColor(mContext.getResources().getColor(R.color.blackTextColor));
            viewHolder.tv_default.setBackgroundResource(R.drawable.tooth_brush_bg_btn);
            viewHolder.tv_default.setText(mContext.getResources().getString(R.string.booth_brush_default));
        } else {
            viewHolder.tv_default.setTextColor(mContext.getResources().getColor(R.color.public_white));
            viewHolder.tv_default.setBackgroundResource(R.drawable.tooth_brush_bg_btn_green);
            viewHolder.tv_default.setText(mContext.getResources().getString(R.string.booth_brush_select));
        }

        // Id 0xff (255) is the manual mode: its try button reads "adjust", and its name is the
        // stored manual name unless that name is empty.
        if (list.get(i) == ModeUtil.MANUALMODE) {
            viewHolder.tv_try.setText(mContext.getResources().getString(R.string.tooth_brush_adjust));
            String manualName = ToothConfigBle.getInstance().getToothBrushConfigBean().getManualName();
            // Falls back to the built-in mode name when the stored manual name is null or empty.
            viewHolder.tv_mode_name.setText(manualName == null || manualName.isEmpty() ? mContext.getResources().getString(ModeUtil.getModeName(list.get(i))) : manualName);
        } else {
            viewHolder.tv_try.setText(mContext.getResources().getString(R.string.booth_brush_try));
            viewHolder.tv_mode_name.setText(mContext.getResources().getString(ModeUtil.getModeName(list.get(i))));
        }
        // The description is looked up for every id, including 0xff, so ModeUtil has to return a
        // valid string resource for every id in the list.
        viewHolder.tv_mode_stated.setText(mContext.getResources().getString(ModeUtil.getModeNameDescription(list.get(i))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_default;
        private TextView tv_try;
        private TextView tv_mode_name;
        private TextView tv_mode_stated;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_default = (TextView) itemView.findViewById(R.id.tv_default);
            tv_try = (TextView) itemView.findViewById(R.id.tv_try);
            tv_mode_name = (TextView) itemView.findViewById(R.id.tv_mode_name);
            tv_mode_stated = (TextView) itemView.findViewById(R.id.tv_mode_stated);
            tv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already current does nothing, so onSelect only
                    // fires when the choice really changes. This check reads list.get before the
                    // size check below runs.
                    if (currentId != list.get(getLayoutPosition())) {
                        if (list.size() > getLayoutPosition() && onItemClickListener != null) {
                            onItemClickListener.onSelect(list.get(getLayoutPosition()));
                        }
                    }
                }
            });

            tv_try.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check guards against a stale layout position after the list has
                    // shrunk.
                    if (list.size() > getLayoutPosition() && onItemClickListener != null) {
                        onItemClickListener.onTry(list.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
