package zalvotia.net.modulebletoothbrush.Adapter;

import zalvotia.net.modulebletoothbrush.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.httplib.device.ToothBrush.ProductsFeaturedBean;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

/**
 * Shows featured products as image plus title; tapping the image opens the product's buy URL in
 * the system browser.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {
    private List<ProductsFeaturedBean.ProductsFeature> list;
    private Context context;

    public ProductsAdapter(Context context, List<ProductsFeaturedBean.ProductsFeature> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProductsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_tooth_products, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tv_title.setText(list.get(i).getTitle());
        GlideShowImgUtil.showDefaultImg(context, R.drawable.no_data, list.get(i).getMainPicUrl(), viewHolder.iv_icon);
    }

    @Override
    public int getItemCount() {
        // Shows at most six items: a list of 10 gives 6 rows, a list of 4 gives 4 rows.
        return list.size() <= 6 ? list.size() : 6;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the URL matches the row as it is
                    // currently laid out, not as it was first bound.
                    AppStart.startSysWeb(context, list.get(getLayoutPosition()).getBuyUrl());
                }
            });
        }
    }

}
