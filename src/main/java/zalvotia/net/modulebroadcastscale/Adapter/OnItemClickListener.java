/*
 * Callbacks for the category tiles: a tap with index, title and time, and the bean bound as
 * highlighted.
 */
package zalvotia.net.modulebroadcastscale.Adapter;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;

public interface OnItemClickListener {
    void onItemClick(int position, String title, long time);

    void onSelectData(HistoryTypeBean historyTypeBean);
}
