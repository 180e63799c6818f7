/*
 * Lets the user tick which data types are shown, listed in the order UserDataConfig returns.
 * initData builds mShown from the saved order string: an empty string ticks every type; otherwise
 * only types whose id is in the comma-separated list are ticked. Each tap toggles that row's type,
 * redraws the row and saves at once, so there is no separate save step. The saved string follows
 * the UserDataConfig order, not the order of the taps.
 */
package com.normevik.elink.activity.data;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.UserDataConfig;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑数据卡片: 勾选数据页显示的数据类型, 存为 SP 的数据顺序 (类型 id 以逗号分隔)
 */
public class NewEditCardActivity extends AppBaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Types in display order; an adapter position indexes straight into this list.
     */
    private List<DataTypeBean> mTypes;
    /**
     * Ids of the ticked types; the order here does not matter because saveOrder walks mTypes.
     */
    private final List<Integer> mShown = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_message;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_me_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The reused layout has a pull-to-refresh container; disabling it turns off refresh
        // gestures on this page.
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.data_edit_card_txt);
        }
        mTypes = UserDataConfig.getDataTypeOrder(mContext);
        String order = SP.getInstance().getDataOrder();
        for (DataTypeBean type : mTypes) {
            // For example, order "1,3" with types 1, 2 and 3 ticks 1 and 3. Unticking every type
            // saves an empty string, which this check reads back as all types ticked.
            if (TextUtils.isEmpty(order) || Arrays.asList(order.split(",")).contains(String.valueOf(type.getType()))) {
                mShown.add(type.getType());
            }
        }
        mRecyclerView.setAdapter(new RecyclerView.Adapter<TypeHolder>() {
            @NonNull
            @Override
            public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TypeHolder holder = new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_me, parent, false));
                holder.itemView.setOnClickListener(v -> {
                    // Read at click time, because a holder's position can change after it is
                    // bound; NO_POSITION means the row is not currently laid out.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Boxing to Integer makes remove(Object) remove the value rather than the
                        // element at that index; remove returns false when the type was not
                        // ticked, and it is then added.
                        Integer type = mTypes.get(position).getType();
                        if (!mShown.remove(type)) {
                            mShown.add(type);
                        }
                        notifyItemChanged(position);
                        saveOrder();
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
                DataTypeBean type = mTypes.get(position);
                holder.tv_title.setText(type.getName());
                // INVISIBLE keeps the tick's space, so the titles stay aligned whether or not a
                // row is ticked.
                holder.iv_select.setVisibility(mShown.contains(type.getType()) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public int getItemCount() {
                return mTypes.size();
            }
        });
    }

    /**
     * 按配置的类型顺序保存勾选的类型
     */
    private void saveOrder() {
        StringBuilder sb = new StringBuilder();
        for (DataTypeBean type : mTypes) {
            if (mShown.contains(type.getType())) {
                // The separator is added only before the second and later ids; for example, ticked
                // types 2 and 5 give "2,5".
                sb.append(sb.length() > 0 ? "," : "").append(type.getType());
            }
        }
        SP.getInstance().setDataOrder(sb.toString());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_select;

        TypeHolder(@NonNull View itemView) {
            super(itemView);
            // The shared row layout's logo is hidden on this page.
            itemView.findViewById(R.id.img_item_me_logo).setVisibility(View.GONE);
            tv_title = itemView.findViewById(R.id.tv_item_me_title);
            iv_select = itemView.findViewById(R.id.img_item_me_select);
        }
    }
}
