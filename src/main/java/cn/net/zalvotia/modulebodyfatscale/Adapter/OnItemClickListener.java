/*
 * Callback for list items: a tap reports position, data format and id, and selecting data reports
 * a HistoryTypeBean.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;

public interface OnItemClickListener {
    void onItemClick(int position, String dataformat, long id);

    void onSelectData(HistoryTypeBean historyTypeBean);

}
