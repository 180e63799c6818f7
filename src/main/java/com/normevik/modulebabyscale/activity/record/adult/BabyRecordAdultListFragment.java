/*
 * Lists a sub-user's stored records for one device, keeps only those whose TimeUtils.getRecordAge
 * value against the user's birthday is at least 5, and lets the user select and delete them. The
 * device and sub-user ids travel through the fragment arguments set in newInstance. initData reads
 * them, builds the adapter over mList and loads the data, so it needs initView to have found the
 * views first. setDeleteStatus switches the adapter into selection mode, and the delete bar then
 * asks for confirmation before deleting the chosen records through BabyUploadDownloadRecord. On
 * success it broadcasts the change, drops the records from mList and asks the host activity to
 * refresh.
 */
package com.normevik.modulebabyscale.activity.record.adult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.BabyAppBaseFragment;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.activity.record.BabyRecordDataActivity;
import com.normevik.modulebabyscale.config.BabyConfig;
import com.normevik.modulebabyscale.http.BabyUploadDownloadRecord;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LoadingDialogUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BabyRecordAdultListFragment extends BabyAppBaseFragment implements View.OnClickListener {
    private RecyclerView rv_data;
    private long mDeviceId;
    private long mSubUserId;
    private BabyRecordAdultListAdapter mAdapter;
    private List<BabyRecord> mList;
    private LinearLayout layout_baby_record_delete_all;
    private ImageView img_baby_record_delete_all;
    private LoadingDialogUtil mLoadingDialogUtil;
    private User mUser;

    /**
     * Both ids are read back in initData, with -1 as the default when a key is absent.
     */
    public static BabyRecordAdultListFragment newInstance(long deviceId, long subUserId) {
        Bundle args = new Bundle();
        args.putLong("device_id", deviceId);
        args.putLong("subUserId", subUserId);
        BabyRecordAdultListFragment fragment = new BabyRecordAdultListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adult_record_list;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_baby_record_delete_all) {
            showDeleteDialog();
        }
    }

    @Override
    protected void initListener() {
        layout_baby_record_delete_all.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without arguments this block is skipped and mList and mAdapter stay null, yet
        // refreshData and setDeleteStatus both need them.
        if (getArguments() != null) {
            mDeviceId = getArguments().getLong("device_id", -1);
            mSubUserId = getArguments().getLong("subUserId", -1);
            // The user row supplies the birthday that refreshData compares each record's creation
            // time against.
            mUser = DBHelper.getInstance().findUserId(mSubUserId);
            mList = new ArrayList<>();
            mAdapter = new BabyRecordAdultListAdapter(mContext, mList);
            rv_data.setLayoutManager(new LinearLayoutManager(mContext));
            rv_data.setAdapter(mAdapter);
            // The adapter reports whether any row is selected, and the delete icon switches
            // between its active and inactive drawables to match.
            mAdapter.setOnSelectListener(new BabyRecordAdultListAdapter.OnSelectListener() {
                @Override
                public void onSelect(boolean isSelect) {
                    if (isSelect) {
                        img_baby_record_delete_all.setImageResource(R.drawable.history_edit_delete_bt);
                    } else {
                        img_baby_record_delete_all.setImageResource(R.drawable.history_edit_delete_invalid);
                    }
                }
            });
            refreshData();
        }
    }

    @Override
    protected void initView(View view) {
        rv_data = view.findViewById(R.id.rv_data);
        layout_baby_record_delete_all = view.findViewById(R.id.layout_baby_record_delete_all);
        img_baby_record_delete_all = view.findViewById(R.id.img_baby_record_delete_all);
    }

    /**
     * Reloads the records taken at an age of 5 or more.
     */
    private void refreshData() {
        // mList is the adapter's own backing list, so it is cleared and refilled in place rather
        // than replaced.
        mList.clear();
        List<BabyRecord> list = DBHelper.getInstance().getBaby().getAdultDataDesc(mDeviceId, mSubUserId);
        List<BabyRecord> differenceList = new ArrayList<>();
        for (BabyRecord baby : list) {
            // If the age can't be computed, for example when mUser was not found, the exception is
            // logged and age stays 1, so that record is left out.
            int age = 1;
            try {
                age = TimeUtils.getRecordAge(mUser.getBirthday(), baby.getCreateTime());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            if (age >= 5) {
                differenceList.add(baby);
            }
        }
        mList.addAll(differenceList);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Enters or leaves selection mode, and either way empties the selection and shows the icon as
     * inactive. It needs initData to have built mAdapter.
     */
    public void setDeleteStatus(boolean isDelete) {
        if (isDelete) {
            layout_baby_record_delete_all.setVisibility(View.VISIBLE);
            img_baby_record_delete_all.setImageResource(R.drawable.history_edit_delete_invalid);
        } else {
            layout_baby_record_delete_all.setVisibility(View.GONE);
        }
        mAdapter.setIsDelete(isDelete);
        mAdapter.setDeleteList(new ArrayList<>());
        mAdapter.notifyDataSetChanged();

    }

    private void showDeleteDialog() {
        List<BabyRecord> mListDelete = new ArrayList<>();
        // The confirmation opens only when at least one row is selected; otherwise a log line is
        // written and nothing changes.
        if (mAdapter.getDeleteList().size() > 0) {
            HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(mContext.getResources().getString(R.string.baby_scale_confirm_delete), true)
                    .setOk(mContext.getResources().getString(R.string.ok_bt), mContext.getResources().getColor(R.color.public_white), mContext.getResources().getDrawable(R.drawable.bg_btn_rectangle_red))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            // The adapter's delete list holds positions into mList, so they are
                            // resolved to records before mList is changed.
                            for (int position : mAdapter.getDeleteList()) {
                                BabyRecord record = mList.get(position);
                                mListDelete.add(record);
                            }
                            showDialog();
                            BabyRecordDataActivity.isDelete = true;
                            BabyUploadDownloadRecord.getInstance().deleteRecord(mListDelete, new BabyUploadDownloadRecord.onDeleteRecord() {
                                @Override
                                public void deleteSuccess() {
                                    dismissDialog();
                                    BabyRecordDataActivity.isDelete = true;

                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BabyConfig.BABY_RECORD_DELETE));
                                    // Removes each resolved record from the local list by equals,
                                    // without reloading from the database.
                                    mList.removeAll(mListDelete);
                                    mAdapter.setDeleteList(new ArrayList<>());
                                    img_baby_record_delete_all.setImageResource(R.drawable.history_edit_delete_invalid);
                                    // After redrawing, the host activity is cast to
                                    // BabyRecordAdultActivity and told to refresh, so this
                                    // fragment must be hosted by that activity.
                                    mAdapter.notifyDataSetChanged();
                                    ((BabyRecordAdultActivity) getActivity()).refreshData();
                                }

                                @Override
                                public void deleteFailure() {
                                    // On failure only the loading dialog closes, and the selection
                                    // and list stay as they were.
                                    dismissDialog();
                                }
                            });

                        }
                    })
                    .show(getChildFragmentManager());
        } else {
            L.i(TAG, "\u672a\u9009\u4e2d");
        }
    }

    private void showDialog() {
        // The loading helper is created on first use and reused for later deletes.
        if (mLoadingDialogUtil == null) {
            mLoadingDialogUtil = new LoadingDialogUtil(getFragmentManager());
        }
        mLoadingDialogUtil.showLoading();
    }

    private void dismissDialog() {
        if (mLoadingDialogUtil != null) {
            mLoadingDialogUtil.dismissLoading();

        }
    }
}
