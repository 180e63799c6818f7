/*
 * Writes family and room data returned by the server into the local database through DBHelper.
 * saveRoom then sends a local broadcast so screens listening for it can rebuild their room tabs.
 */
package com.normevik.elink.db;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.AddFamilyBean;
import com.normevik.httplib.app.bean.RoomDataBean;
import com.normevik.modulebase.config.BroadcastConfig;

import java.util.List;

/**
 * 服务器返回的家庭、房间存到本地数据库
 */
public class SaveDataUtils {
    /**
     * Only used to get the LocalBroadcastManager, whose broadcasts stay inside this app's process.
     */
    private Context mContext;

    public SaveDataUtils(Context context) {
        mContext = context;
    }

    public void saveFamily(AddFamilyBean bean) {
        // A response without data writes nothing.
        if (bean.getData() != null) {
            DBHelper.getInstance().addFamily(TableUtils.getFamily(bean.getData()));
        }
    }

    /**
     * 房间变了, 首页重建房间页签
     */
    public void saveRoom(List<RoomDataBean> beans) {
        DBHelper.getInstance().addRoom(TableUtils.getRoom(beans));
        // The intent carries no extras; receivers must reread what they need.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_LIST));
    }
}
