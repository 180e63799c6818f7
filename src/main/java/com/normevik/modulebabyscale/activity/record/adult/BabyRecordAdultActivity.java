/*
 * Shows one sub-user's stored records for one device in three swipeable tabs: a record list and
 * two line charts, using record types 1 and 4 under the weight and BMI titles. The device and
 * sub-user ids come from the launching intent, and each tab fragment is built with them. The
 * toolbar's right button appears only on the list tab, where it toggles the list fragment's delete
 * mode. On every resume the records are scanned, and the switch icon is shown when any of them has
 * a computed age below 5; tapping the icon opens BabyRecordDataActivity for the same device and
 * sub-user.
 */
package com.normevik.modulebabyscale.activity.record.adult;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.BabyAppBaseActivity;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.activity.record.BabyRecordDataActivity;
import com.normevik.modulebabyscale.activity.record.adapter.BabyRecordPagerAdapter;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BabyRecordAdultActivity extends BabyAppBaseActivity implements View.OnClickListener {
    private String[] mListTitle;
    private List<Fragment> mList;
    private TabLayout tab_baby_record;
    private ViewPager vp_baby_record;
    private ImageView iv_switch;
    private TextView tv_public_title,tv_public_title_hint;

    private BabyRecordPagerAdapter mAdapter;
    private BabyRecordAdultListFragment mAdultRecordFragment;
    private BabyRecordAdultLineFragment mAdultWeightFragment, mAdultBmiFragment;
    private MenuItem mBtnRight;
    /**
     * Current delete mode of the list tab; it is flipped only in onClickRight and passed to the
     * list fragment after each flip.
     */
    private boolean mIsDelete = false;
    private long mSubUserId, mDeviceId;
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_record_adult;
    }

    @Override
    protected void initListener() {
        iv_switch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both ids fall back to -1 when the intent lacks the extra, and a -1 sub-user id is still
        // passed to findUserId.
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mSubUserId = getIntent().getLongExtra("subUserId", -1);
        mUser = DBHelper.getInstance().findUserId(mSubUserId);
        // The nickname, the birthday used in refreshBabyData and the id used in onClick all read
        // from mUser, so the screen closes at once when no user is found.
        if (mUser == null) {
            finish();
            return;
        }
        tv_public_title.setText(mUser.getNickname());
        tv_public_title_hint.setVisibility(View.INVISIBLE);
        mAdultRecordFragment = BabyRecordAdultListFragment.newInstance(mDeviceId, mSubUserId);
        // Type 1 makes the fragment plot converted weight, and type 4 makes it plot BMI.
        mAdultWeightFragment = BabyRecordAdultLineFragment.newInstance(mDeviceId, mSubUserId, 1);
        mAdultBmiFragment = BabyRecordAdultLineFragment.newInstance(mDeviceId, mSubUserId, 4);
        mList = new ArrayList<>();
        mList.add(mAdultRecordFragment);
        mList.add(mAdultWeightFragment);
        mList.add(mAdultBmiFragment);
        // Titles pair with mList by index, so the order here must match the order in which
        // fragments were added.
        mListTitle = new String[]{getString(R.string.baby_scale_record_bt),
                getString(R.string.baby_scale_baby_weitht),
                getString(R.string.baby_scale_baby_bmi)};
        mAdapter = new BabyRecordPagerAdapter(getSupportFragmentManager(), mListTitle, mList);
        // The pager gets its adapter after being linked to the tab layout, and the tab layout then
        // builds its tabs from that adapter.
        tab_baby_record.setupWithViewPager(vp_baby_record);
        vp_baby_record.setAdapter(mAdapter);

        vp_baby_record.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The menu may not exist yet when a page is selected. The edit button is shown
                // only on page 0, the list fragment, which is the only tab with a delete mode.
                if (mBtnRight != null) {
                    mBtnRight.setVisible(position == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {
        tv_public_title = findViewById(R.id.tv_public_title);
        tv_public_title_hint = findViewById(R.id.tv_public_title_hint);
        tab_baby_record = findViewById(R.id.tab_baby_record);
        vp_baby_record = findViewById(R.id.vp_baby_record);
        iv_switch = findViewById(R.id.iv_switch);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch) {
            Intent intent = new Intent(this, BabyRecordDataActivity.class);
            intent.putExtra("device_id", mDeviceId);
            // The sub-user id is read back from the loaded User rather than taken from mSubUserId.
            intent.putExtra("subUserId", mUser.getSubUserId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        // Kept so the page listener and onClickRight can show, hide and re-icon the button later.
        mBtnRight = menu.findItem(R.id.img_public_right);
        if (mBtnRight != null) {
            mBtnRight.setVisible(true);
            mBtnRight.setEnabled(true);
            mBtnRight.setIcon(R.drawable.history_edit);
        }
        return true;
    }

    @Override
    protected void onClickRight() {
        if (mList == null || mList.size() <= 0) {
            return;
        }
        // The button is hidden on the chart tabs, so a click there leaves the delete mode
        // unchanged.
        if (!mBtnRight.isVisible()) {

            return;
        }
        // The icon is set for the state being entered: the done icon when entering delete mode,
        // and the edit icon when leaving it.
        if (mIsDelete) {
            mBtnRight.setIcon(R.drawable.history_edit);
        } else {
            mBtnRight.setIcon(R.drawable.history_edit_done_bt);
        }
        mIsDelete = !mIsDelete;
        mAdultRecordFragment.setDeleteStatus(mIsDelete);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the switch icon reflects records added or removed
        // elsewhere.
        refreshBabyData();
    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        // Refreshes only the two chart fragments, not the list. The null checks cover calls made
        // before initData has created them.
        if (mAdultWeightFragment != null) {
            mAdultWeightFragment.refreshData();
        }
        if (mAdultBmiFragment != null) {
            mAdultBmiFragment.refreshData();
        }
    }

    /**
     * 检测宝宝数据
     */
    private void refreshBabyData(){
        // Each record's age is computed from the user's birthday and the record's creation time.
        List<BabyRecord> list=DBHelper.getInstance().getBaby().getAdultDataDesc(mDeviceId,mSubUserId);
        boolean isBaby=false;
        for (BabyRecord babyRecord:list){
            // A default of 1 means a record whose age cannot be computed counts as under 5 and
            // shows the switch icon.
            int ageDay=1;
            try {
                ageDay= TimeUtils.getRecordAge(mUser.getBirthday(),babyRecord.getCreateTime());
            }catch (Exception e){
                Log.e(TAG,e.toString());
            }
            // The scan stops at the first young record; for example, with ages 30 and then 3,
            // isBaby becomes true on the second record.
            if(ageDay<5){
                isBaby=true;
                break;
            }
        }
        if(isBaby){
            iv_switch.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's layout space, so the toolbar does not shift.
            iv_switch.setVisibility(View.INVISIBLE);
        }
    }
}
