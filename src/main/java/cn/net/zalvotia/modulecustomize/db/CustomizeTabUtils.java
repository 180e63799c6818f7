package cn.net.zalvotia.modulecustomize.db;

import com.google.gson.Gson;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.httplib.customize.bean.CustomizeInfoHttpBean;

/**
 * Turns the server's customization answer into the CustomizeInfo row kept in the database.
 */
public class CustomizeTabUtils {

    /**
     * @return the row with the answer's fields (same names), or null when it carries no data
     */
    public static CustomizeInfo getCustomizeInfo(CustomizeInfoHttpBean bean) {
        if (bean == null || bean.getData() == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(bean.getData()), CustomizeInfo.class);
    }
}
