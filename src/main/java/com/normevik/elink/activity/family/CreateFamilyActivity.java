/*
 * Screen for creating a family. The user enters a name, ticks preset rooms or adds named rooms,
 * then confirms. Confirming posts the family first; on a 200 reply it posts the selected rooms
 * under the returned homeId and saves both locally. mList backs the adapter, and mListSelect holds
 * the same bean objects that are currently ticked. The OK button's tag holds the Boolean enable
 * state written by showBtn and read in onClick. The loading dialog shown before the family request
 * is dismissed by the failure paths or by the room request's callbacks.
 */
package com.normevik.elink.activity.family;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.family.adapter.CreateFamilyAdapter;
import com.normevik.elink.bean.CreateFamilyRoomBean;
import com.normevik.elink.bean.CreateRoomBean;
import com.normevik.elink.db.SaveDataUtils;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.AddFamilyBean;
import com.normevik.httplib.app.bean.AddRoomBean;
import com.normevik.httplib.app.bean.RoomDataBean;
import com.normevik.httplib.app.family.FamilyHttpUtils;
import com.normevik.httplib.app.family.RoomHttpUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 创建家庭
 */
public class CreateFamilyActivity extends AppBaseActivity implements
        View.OnClickListener, CreateFamilyAdapter.OnItemClickListener {

    private EditText mEtCreateFamilyName;
    private RecyclerView mRecyclerView;
    private TextView mTvCreateFamilyOk;
    private TextView mTvAddRoom;
    private CreateFamilyAdapter mAdapter;
    /**
     * 圈子名字
     */
    private Set<String> mFamilyNameList;
    /**
     * 全部列表
     */
    private List<CreateFamilyRoomBean> mList;
    /**
     * 选中的列表
     */
    private List<CreateFamilyRoomBean> mListSelect;
    private TextView tv_create_family_room_hint;
    private MoveDataDialog moveDataDialog;

    /**
     * 用户ID
     */
    private long appUserId;
    private FamilyHttpUtils mFamilyHttpUtils;

    /**
     * 房间
     */
    private RoomHttpUtils mRoomHttpUtils;
    /**
     * Read from SP in initData. If it is empty, or the user id is 0, both network methods return
     * before sending anything.
     */
    private String toKen;
    private LoadingIosDialogFragment mDialogFragment;
    private SaveDataUtils mSaveDataUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_family;
    }

    @Override
    protected void initView() {
        mEtCreateFamilyName = findViewById(R.id.et_create_family);
        tv_create_family_room_hint = findViewById(R.id.tv_create_family_room_hint);
        mRecyclerView = findViewById(R.id.rv_create_family);
        mTvCreateFamilyOk = findViewById(R.id.tv_create_family_ok);
        mTvAddRoom = findViewById(R.id.tv_add_people);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new MyItemDecoration(mContext,
                1, 1, getResources().getColor(R.color.btnDisenableColor)));
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.add_family);
        }
        // Existing lists are cleared rather than replaced, so a repeated initData starts from
        // empty lists.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        if (mListSelect == null) {
            mListSelect = new ArrayList<>();
        } else {
            mListSelect.clear();
        }
        // initRoomList touches views bound in initView, so those views must already be found when
        // it runs.
        initRoomList();

        initFamilyNameList();
        mAdapter = new CreateFamilyAdapter(mList, this, mContext);
        mRecyclerView.setAdapter(mAdapter);
        mTvAddRoom.setText(R.string.add_room_bt);
        appUserId = SP.getInstance().getAppUserId();
        toKen = SP.getInstance().getToken();
    }

    private void initRoomList() {
        //显示房间的数据
        if (AppConfig.INSTANCE.getSHOW_ROOM()) {
            //控制APP显示哪些房间
            String[] familyRoomList = mContext.getResources().getStringArray(R.array.room_array);
            // Both arrays are read with the same index. The key array needs at least as many
            // entries as the title array; for example, three titles give three beans.
            String[] familyRoomKeyList = mContext.getResources().getStringArray(R.array.room_array_key);
            for (int i = 0; i < familyRoomList.length; i++) {
                // Every preset room starts selected and goes into both lists as the same object.
                CreateFamilyRoomBean bean = new CreateFamilyRoomBean(familyRoomList[i], familyRoomKeyList[i], true);
                mList.add(bean);
                mListSelect.add(bean);
            }
        } else {
            // With rooms hidden, both lists stay empty, so createRoom returns without a request.
            tv_create_family_room_hint.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mTvAddRoom.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化圈子名字列表
     */
    private void initFamilyNameList() {
        List<Family> familyList = DBHelper.getInstance().findFamilyList();
        if (familyList != null) {
            mFamilyNameList = new HashSet<>();
            for (Family family : familyList) {
                mFamilyNameList.add(family.getHomeName());
            }
        }
    }

    @Override
    protected void initListener() {
        mTvAddRoom.setOnClickListener(this);
        mEtCreateFamilyName.addTextChangedListener(mTextWatcher);
        mTvCreateFamilyOk.setOnClickListener(this);
        // Sets the button tag once before any typing, so the Boolean cast in onClick finds a value
        // even if the field is never edited.
        showBtn(mEtCreateFamilyName.getText().toString().trim());
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is trimmed, so a name of only spaces counts as empty.
            String name = mEtCreateFamilyName.getText().toString().trim();
            showBtn(name);
        }
    };

    /**
     * A non-empty trimmed name sets the blue background and tag true; an empty one sets gray and
     * tag false. For example, "  " trims to "" and gives gray and false.
     */
    private void showBtn(String name) {
        if (name.length() > 0) {
            mTvCreateFamilyOk.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            mTvCreateFamilyOk.setTag(true);
        } else {
            mTvCreateFamilyOk.setTag(false);
            mTvCreateFamilyOk.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_people: {
                //添加房间
                showNewRoomName("");
                break;
            }
            case R.id.tv_create_family_ok: {
                //创建圈子
                boolean aBoolean = (boolean) mTvCreateFamilyOk.getTag();
                if (aBoolean) {
                    String familyName = mEtCreateFamilyName.getText().toString().trim();
                    createFamily(familyName);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * 创建圈子
     */
    private void createFamily(String familyName) {
        // Exact, case-sensitive match against the trimmed name.
        if (mFamilyNameList.contains(familyName)) {
            MyToast.makeText(mContext, R.string.family_already_exists_tips, Toast.LENGTH_SHORT);
            return;
        }
        if (mFamilyHttpUtils == null) {
            mFamilyHttpUtils = new FamilyHttpUtils();
        }
        // Returns before showLoading, so no dialog is left open.
        if (appUserId == 0 || toKen.equals("")) {
            return;
        }
        showLoading();
        mFamilyHttpUtils.postAddFamily(appUserId, toKen, familyName, new FamilyHttpUtils.OnAddFamilyListener() {
            @Override
            public void onSuccess(AddFamilyBean bean) {
                int code = bean.getCode();
                // The activity finishes right after starting the room request and saving the
                // family. It does not wait for the room reply, whose callback still dismisses the
                // loading dialog.
                if (code == 200) {//添加家庭成功
                    //添加房间
                    createRoom(bean.getData().getHomeId(), mListSelect);
                    //保存家庭到本地
                    saveFamily(bean);
                    finish();
                } else {
                    dismissLoading();
                    httpDataProcess(code);
                }
            }

            @Override
            public void onFailed() {
                dismissLoading();
                // A network failure is reported to the shared handler as code 400.
                httpDataProcess(400);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. Callers pass the field itself.
     */
    private void createRoom(long homeId, List<CreateFamilyRoomBean> mListSelect) {
        if (mListSelect == null || mListSelect.isEmpty()) {
            return;
        }
        if (mRoomHttpUtils == null) {
            mRoomHttpUtils = new RoomHttpUtils();
        }
        if (appUserId == 0 || toKen.equals("")) {
            return;
        }
        CreateRoomBean[] roomBeans = new CreateRoomBean[mListSelect.size()];
        for (int i = 0; i < mListSelect.size(); i++) {
            // An empty key sends the title as the room name; otherwise the key is sent.
            if (mListSelect.get(i).getKey().equals("")) {
                roomBeans[i] = new CreateRoomBean(mListSelect.get(i).getTitle(), homeId);
            } else {
                roomBeans[i] = new CreateRoomBean(mListSelect.get(i).getKey(), homeId);
            }
        }
        // Sent as one JSON array, one object per selected room, in mListSelect order.
        String json = new Gson().toJson(roomBeans, CreateRoomBean[].class);

        mRoomHttpUtils.postAddRoom(appUserId, toKen, json, homeId, new RoomHttpUtils.OnAddRoomListener() {
            @Override
            public void onSuccess(AddRoomBean bean) {
                // Dismissed first, so every outcome of the room request closes the loading dialog.
                dismissLoading();
                int code = bean.getCode();
                if (code == 200) {//添加房间成功
                    // A 200 reply without data saves nothing.
                    if (bean.getData() != null) {
                        //保存数据
                        saveRoom(bean.getData());
                    }
                } else {
                    httpDataProcess(code);
                }
            }

            @Override
            public void onFailed() {
                dismissLoading();
                httpDataProcess(400);
            }
        });
    }

    /**
     * SaveDataUtils is created lazily and shared by saveFamily and saveRoom.
     */
    private void saveFamily(AddFamilyBean bean) {
        if (mSaveDataUtils == null) {
            mSaveDataUtils = new SaveDataUtils(mContext);
        }
        mSaveDataUtils.saveFamily(bean);
    }

    private void saveRoom(List<RoomDataBean> beans) {
        if (mSaveDataUtils == null) {
            mSaveDataUtils = new SaveDataUtils(mContext);
        }
        mSaveDataUtils.saveRoom(beans);
    }

    private void httpDataProcess(int code) {
        //接口返回错误码
        HttpCodeIm.getInstance().onCode(code);
    }

    /**
     * One dialog fragment is reused across requests.
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Flips the bean's flag and then adds it to or removes it from mListSelect to match.
        // Untick-then-tick moves a preset room to the end of mListSelect, which changes the order
        // of rooms sent.
        CreateFamilyRoomBean bean = mList.get(position);
        bean.setSelectOk(!bean.isSelectOk());
        mAdapter.notifyDataSetChanged();
        if (bean.isSelectOk()) {
            mListSelect.add(bean);
        } else {
            mListSelect.remove(bean);
        }
        // The button state depends only on the family name, so selection changes leave it as
        // before.
        showBtn(mEtCreateFamilyName.getText().toString().trim());
    }

    /**
     * Handles the add-room dialog's buttons. A confirmed name becomes a new selected room.
     */
    private class NewNameListener implements MoveDataDialog.DialogListener {

        @Override
        public void tvCancelListener(View v) {
            if (moveDataDialog!=null){
                moveDataDialog.dismiss();
            }
        }

        @Override
        public void tvSucceedListener(View v, String name) {
            // The name is not trimmed, so spaces pass. An empty name leaves the dialog open and
            // shows a toast.
            if (!name.isEmpty()) {
                if (moveDataDialog != null) {
                    moveDataDialog.dismiss();
                }

                // A new room is appended to mList and the same object to mListSelect, already
                // selected.
                mList.add(new CreateFamilyRoomBean(name, true));
                mListSelect.add(mList.get(mList.size() - 1));
                showBtn(mEtCreateFamilyName.getText().toString().trim());
                mAdapter.notifyDataSetChanged();

            } else {
                MyToast.makeText(CreateFamilyActivity.this, getResources().getString(R.string.pls_enter_room_name_txt), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void etModifyName(EditText editText) {

        }
    }

    /**
     * The dialog is built on first use and reused afterwards. Later calls re-initialise it with an
     * empty string in place of the resource text passed at creation.
     */
    private void showNewRoomName(String name) {

        if (moveDataDialog == null) {
            moveDataDialog = new MoveDataDialog(mContext, new NewNameListener(), getString(R.string.add_room_bt), getString(R.string.fill_in_name_of_family), name, 1);
            moveDataDialog.show();
        } else {
            moveDataDialog.initData(getString(R.string.add_room_bt), "", name, 1);
            moveDataDialog.show();
        }
    }

}
