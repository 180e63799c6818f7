/*
 * Lists blood-pressure records in the local database that still need a family member, and lets the
 * user claim them to a member or ignore them. Selection is kept in the adapter as a set of bpIds
 * rather than positions, so it stays correct as rows are removed. Claim and ignore send one server
 * request per selected bpId. Each success updates or deletes the local record, broadcasts
 * REFRESH_4G_BLOOD_PRESSURE_CLAIM, drops the bpId from the selection and the row from the list,
 * and closes the screen once no row is left. A failed request changes nothing.
 */
package com.normevik.module4GSphygmometer.claim;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.sphy.SphyHttpUtils;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;
import com.normevik.module4GSphygmometer.CalcSphy;
import com.normevik.module4GSphygmometer.R;
import com.normevik.module4GSphygmometer.SphyBaseActivity;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.module4GSphygmometer.db.SPSphy;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.SP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 血压认领
 */
public class SphyClaimActivity extends SphyBaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_back, iv_all;
    private RecyclerView recycler_view;
    private TextView tv_claim, tv_ignore;
    private ViewStub empty_view;
    private Adapter mAdapter;
    /**
     * Rows shown on screen; the same list instance is held by the adapter, so every change here
     * needs a notify call.
     */
    private List<SphyRecord> mList;
    /**
     * Request code for the add-family-member page opened from the claim dialog.
     */
    private static final int REQUEST_ADD_USER = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sphymometer_4g_activity_claim);
        mContext = this;
        iv_back = findViewById(R.id.iv_back);
        iv_all = findViewById(R.id.iv_all);
        recycler_view = findViewById(R.id.recycler_view);
        tv_claim = findViewById(R.id.tv_claim);
        tv_ignore = findViewById(R.id.tv_ignore);
        empty_view = findViewById(R.id.empty_view);

        iv_back.setOnClickListener(this);
        iv_all.setOnClickListener(this);
        tv_claim.setOnClickListener(this);
        tv_ignore.setOnClickListener(this);

        mList = new ArrayList<>();
        mAdapter = new Adapter(this, mList);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view.setAdapter(mAdapter);
        // Loads the pending records once; the list is not reloaded when the screen resumes.
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_all) {
            allSelect();
        } else if (id == R.id.tv_claim) {
            claim();
        } else if (id == R.id.tv_ignore) {
            ignore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_USER && resultCode == RESULT_OK) {
            // The newly added member's id arrives under the "subUserId" extra; a missing extra
            // defaults to -1 and claims nothing. Otherwise the still-selected records are claimed
            // straight to that new member.
            long subUserId = data.getLongExtra("subUserId", -1);
            if (subUserId != -1) {
                httpClaim(subUserId);
            }
        }
    }

    private void refresh() {
        // Replaces the rows with the records the database reports as awaiting a claim, and clears
        // the selection because the old bpIds may no longer be listed.
        List<SphyRecord> list = DBHelper.getInstance().getSphy().getClaimSphyData();
        mList.clear();
        mList.addAll(list);
        mAdapter.clearChooseList();
        mAdapter.notifyDataSetChanged();
    }

    private void allSelect() {
        // This is the adapter's own set, so clearing or filling it changes the selection directly;
        // setChooseList() then stores the same instance again.
        Set<Long> list = mAdapter.getChooseList();
        // Toggle by count: with 3 rows and 1 chosen, all 3 bpIds are added; tapping again finds 3
        // == 3 and clears them all.
        if (list.size() == mList.size()) {
            list.clear();
        } else {
            list.clear();
            for (int i = 0; i < mList.size(); i++) {
                list.add(mList.get(i).getBpId());
            }
        }
        mAdapter.setChooseList(list);
        mAdapter.notifyDataSetChanged();
    }

    private void claim() {
        // With nothing selected the dialog is not opened.
        boolean isChoose = mAdapter.getChooseList().size() > 0;
        if (!isChoose) {
            return;
        }
        DialogUtil.showClaimDialog(SphyClaimActivity.this, new DialogUtil.DialogListener() {
            @Override
            public void onLong(long subUserId) {
                // A non-negative id comes from the dialog's confirm button. A negative one comes
                // from its add-member entry, which opens the add-member page for a result instead
                // of claiming.
                if (subUserId >= 0) {
                    httpClaim(subUserId);
                } else {
                    // The limit of eight members matches the count at which the dialog hides its
                    // add-member entry.
                    if (DBHelper.getInstance().findUser().size() < 8) {
                        AppStart.addFamilyPeople(SphyClaimActivity.this, 48, REQUEST_ADD_USER);
                    } else {
                        Toast.makeText(mContext, getString(R.string.blood_pressure_max_user), Toast.LENGTH_LONG).show();
                    }

                }
            }

        });
    }

    /**
     * Unlike httpClaim, each request passes no subUserId and the value 2 instead of 1.
     */
    private void ignore() {
        Set<Long> chooseList = mAdapter.getChooseList();
        for (Long bpId : chooseList) {
            new SphyHttpUtils().updateClaim(SP.getInstance().getAppUserId(),
                    SP.getInstance().getToken(),
                    SPSphy.getInstance().getSphyDeviceId(), bpId,
                    null,
                    2, new SphyHttpUtils.OnSphyClaimListListener() {
                        @Override
                        public void onSuccess(HttpSphyClaimBean bean) {
                            Log.i("Tag1", "血压计：成功忽略数据：" + String.valueOf(bpId));

                            // The row's index is recorded before removal so the adapter can be
                            // told which position disappeared. If the bpId is no longer listed,
                            // index stays 0, but the removal loop below then finds nothing and no
                            // removal is reported.
                            int index = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                SphyRecord record = mList.get(i);
                                if (record.getBpId().equals(bpId)) {
                                    index = i;
                                    // An ignored record is deleted from the local database rather
                                    // than kept.
                                    DBHelper.getInstance().getSphy().deleteSphyRecord(record);
                                    sendBroadcast(new Intent("REFRESH_4G_BLOOD_PRESSURE_CLAIM"));
                                    break;
                                }

                            }
                            // Removes the bpId from the selection, so later taps or callbacks no
                            // longer act on this record.
                            Iterator<Long> iterator = chooseList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().equals(bpId)) {
                                    iterator.remove();
                                }
                            }

                            Iterator<SphyRecord> iterator1 = mList.iterator();
                            while (iterator1.hasNext()) {
                                SphyRecord item = iterator1.next();
                                if (item.getBpId().equals(bpId)) {
                                    iterator1.remove();
                                    mAdapter.notifyItemRemoved(index);
                                }
                            }

                            // The screen closes once the last pending record has been handled.
                            if (mList.size() > 0) {
                                empty_view.setVisibility(View.GONE);
                            } else {
                                finish();
                            }

                        }

                        @Override
                        public void onFailed(HttpSphyClaimBean bean) {
                        }

                    });

        }
    }

    /**
     * Sends one claim request per selected bpId, all to the same subUserId; each request completes
     * on its own, so some records may be claimed while others stay listed after a failure.
     */
    private void httpClaim(long subUserId) {
        Set<Long> chooseList = mAdapter.getChooseList();
        for (Long bpId : chooseList) {
            new SphyHttpUtils().updateClaim(SP.getInstance().getAppUserId(),
                    SP.getInstance().getToken(),
                    SPSphy.getInstance().getSphyDeviceId(), bpId,
                    subUserId,
                    1, new SphyHttpUtils.OnSphyClaimListListener() {
                        @Override
                        public void onSuccess(HttpSphyClaimBean bean) {
                            Log.i("Tag1", "血压计：成功认领数据：" + String.valueOf(bpId));


                            int index = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                SphyRecord record = mList.get(i);
                                if (record.getBpId().equals(bpId)) {
                                    index = i;
                                    // The local record stops being pending and is bound to the
                                    // current device and the chosen member before it is saved. It
                                    // is also passed to UserDataHelper.saveBPM.
                                    record.setNeedClaim(false);
                                    record.setDeviceId(SPSphy.getInstance().getSphyDeviceId());
                                    record.setSubUserId(subUserId);
                                    DBHelper.getInstance().getSphy().addSphyData(record);
                                    UserDataHelper.getInstance().saveBPM(record);
                                    sendBroadcast(new Intent("REFRESH_4G_BLOOD_PRESSURE_CLAIM"));
                                    break;
                                }
                            }

                            Iterator<Long> iterator = chooseList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().equals(bpId)) {
                                    iterator.remove();
                                }
                            }

                            Iterator<SphyRecord> iterator1 = mList.iterator();
                            while (iterator1.hasNext()) {
                                SphyRecord item = iterator1.next();
                                if (item.getBpId().equals(bpId)) {
                                    iterator1.remove();
                                    // The index comes from the lookup loop above, which ran before
                                    // this row was removed from mList.
                                    mAdapter.notifyItemRemoved(index);
                                }
                            }

                            if (mList.size() > 0) {
                                empty_view.setVisibility(View.GONE);
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onFailed(HttpSphyClaimBean bean) {
                        }

                    });

        }
    }


    /**
     * Row adapter for the pending records; mChooseList holds the selected bpIds and is read and
     * replaced by the activity through the accessors below.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private Context mContext;
        private List<SphyRecord> mList;
        private SimpleDateFormat mSdf;

        private Set<Long> mChooseList;

        public Set<Long> getChooseList() {
            return mChooseList;
        }

        public void setChooseList(Set<Long> chooseList) {
            mChooseList = chooseList;
        }

        public void clearChooseList() {
            mChooseList.clear();
        }


        public Adapter(Context context, List<SphyRecord> list) {
            mContext = context;
            mList = list;

            // Shows time first, then date, separated by two spaces; Locale.US keeps the digits and
            // separators the same whatever the device locale.
            mSdf = new SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US);
            mChooseList = new HashSet<>();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sphymometer_4g_item_claim, parent, false));
            // Tapping the check icon toggles this row's bpId in the selection and rebinds only
            // this row. A position below 0 means the holder is not bound to a row, and the tap is
            // ignored.
            holder.iv_choose.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }

                if (mChooseList.contains(mList.get(position).getBpId())) {
                    mChooseList.remove(mList.get(position).getBpId());
                } else {
                    mChooseList.add(mList.get(position).getBpId());
                }

                mAdapter.notifyItemChanged(position);
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View view_start;
            private TextView tv_date, tv_pressure, tv_pressure_unit, tv_bpm, tv_bpm_unit;
            private ImageView iv_choose;

            public ViewHolder(View itemView) {
                super(itemView);
                view_start = itemView.findViewById(R.id.view_start);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_pressure = itemView.findViewById(R.id.tv_pressure);
                tv_pressure_unit = itemView.findViewById(R.id.tv_pressure_unit);
                tv_bpm = itemView.findViewById(R.id.tv_bpm);
                tv_bpm_unit = itemView.findViewById(R.id.tv_bpm_unit);
                iv_choose = itemView.findViewById(R.id.iv_choose);
            }

            void bind(int pos) {
                SphyRecord bean = mList.get(pos);

                tv_date.setText(mSdf.format(bean.getCreateTime()));

                // In unit 0 the stored strings are parsed and truncated, so "120.0" shows as 120;
                // other units show the strings as stored.
                if (bean.getUnit() == 0) {
                    tv_pressure.setText((int) Float.parseFloat(bean.getSys()) + "/" + (int) Float.parseFloat(bean.getDia()));
                } else {
                    tv_pressure.setText(bean.getSys() + "/" + bean.getDia());
                }
                tv_pressure_unit.setText(SphyUnitUtil.getBloodPressureUnitStr(bean.getUnit()));

                tv_bpm.setText(String.valueOf(bean.getPul()));
                tv_bpm_unit.setText(getString(R.string.bpm));
                //状态
                float sys = SphyUnitUtil.getToMmhg(bean.getSys(), bean.getPoint(), bean.getUnit());
                float dia = SphyUnitUtil.getToMmhg(bean.getDia(), bean.getPoint(), bean.getUnit());

                int status = CalcSphy.INSTANCE.status((int) sys, (int) dia);

                int statusColor = ContextCompat.getColor(Adapter.this.mContext, CalcSphy.INSTANCE.statusColorRes(status));
                // mutate() gives this row its own drawable state, so the colour filter does not
                // tint the same resource used by other rows.
                Drawable drawableStart = ContextCompat.getDrawable(Adapter.this.mContext, R.drawable.sphymometer_4g_bg_start).mutate();
                drawableStart.setColorFilter(statusColor, PorterDuff.Mode.SRC_ATOP);
                view_start.setBackground(drawableStart);

                // The icon follows the bpId set rather than the position, so the selection
                // survives rows being removed above it.
                if (mChooseList.contains(bean.getBpId())) {
                    iv_choose.setImageDrawable(ContextCompat.getDrawable(Adapter.this.mContext, R.drawable.ailink_4g_blood_pressure_select_on));
                } else {
                    iv_choose.setImageDrawable(ContextCompat.getDrawable(Adapter.this.mContext, R.drawable.ailink_4g_blood_pressure_select_off));
                }
            }
        }
    }

}
