/*
 * Shows and edits one of two contact lists kept on a connected watch: the SOS contact or the watch
 * phone book, chosen by the "TYPE" intent extra. For the phone book, initData loads rows from the
 * local database and asks for contacts permission. For SOS, onServiceSuccess attaches this screen
 * to the watch data object and requests the current contact, whose answer arrives in
 * onCallbackSos. Rows are added from a typed dialog or from the system contact picker via
 * onActivityResult, and removed from the adapter's delete callback. Each edit changes
 * mWatchPhoneBookTableList in place, sends the change to the watch, writes the database and posts
 * REFRESH_DATA so uiHandlerMessage redraws the screen.
 */
package com.solretro.moduleleapwatch.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.adapter.WatchPhoneBookAdapter;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.bean.WatchContactsDataBean;
import com.solretro.moduleleapwatch.config.Config;
import com.solretro.moduleleapwatch.dialog.WatchAddPhoneNumberDialogFragment;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchContactsUtils;
import com.solretro.modulepermission.permission.CheckPermissionUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.WatchPhoneBookTable;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WatchPhoneBookSosActivity extends WatchBleAppBaseActivity implements WatchPhoneBookAdapter.OnItemClickListener, OnCallbackDis, OnWatchDataCallback {
    private RecyclerView rv_watch_phone_book;
    private TextView tv_watch_add_phone_ok;
    /**
     * Handed to the adapter in initData; the code always mutates this same instance rather than
     * replacing it, then posts REFRESH_DATA to redraw.
     */
    private List<WatchPhoneBookTable> mWatchPhoneBookTableList;
    private WatchPhoneBookAdapter mWatchPhoneBookAdapter;
    private int mType;//手表电话本 1：sos，2：手机电话本
    /**
     * Used both to check READ_CONTACTS and to request it in initContactsPermissions.
     */
    private String[] READ_CONTACTS_PERMISSION = new String[]{
            Manifest.permission.READ_CONTACTS
    };
    /**
     * Request code for the contact picker; onActivityResult only reads a contact when the result
     * carries this code.
     */
    private static final int READ_CONTACTS_DATA = 2;
    /**
     * How phone-book changes reach the watch: 1 resends the whole list with
     * appAddContactsData(false, list), any other value sends single add and delete calls. Read
     * from SPWatch at the end of initData; until then it keeps 1.
     */
    private int mPhoneBookOperateType = 1;
    /**
     * Also picks the add button's path: until this is 1, phone-book adds go through the typed
     * dialog instead of the contact picker.
     */
    private int mContactsPermissionsOk = -1;//-1标识未获取权限，1标识权限可用



    /**
     * The only message code uiHandlerMessage handles; posted after every change to the list.
     */
    private static final int REFRESH_DATA = 1;
    /**
     * Created lazily by showLoading and reused for every later SOS request.
     */
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Single-contact payload built by addContacts and sent when the send mode is not 1.
     */
    private WatchContactsDataBean mWatchContactsDataBean;
    private TextView tv_watch_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_phone_book_sos;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Runs on the handler after each edit, so the empty text, add button and rows are updated
        // together.
        switch (msg.what) {
            case REFRESH_DATA:
                if (mWatchPhoneBookTableList == null || mWatchPhoneBookTableList.size() == 0) {
                    tv_watch_no_data.setVisibility(View.VISIBLE);
                } else {
                    tv_watch_no_data.setVisibility(View.GONE);
                }

                // Hides the add button once the limit is reached: one row for SOS, 50 for the
                // phone book. With 50 phone-book rows the button is GONE; with 49 it shows.
                if ((mType == Config.WATCH_SOS && mWatchPhoneBookTableList.size() >= 1) || (mWatchPhoneBookTableList.size() >= 50)) {
                    tv_watch_add_phone_ok.setVisibility(View.GONE);
                } else {
                    tv_watch_add_phone_ok.setVisibility(View.VISIBLE);
                }

                // notifyDataSetChanged redraws every row because edits can append, replace or
                // remove at any index.
                if (mWatchPhoneBookAdapter != null) {
                    mWatchPhoneBookAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        tv_watch_add_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SOS always uses the typed dialog, and so does the phone book while permission is
                // not granted. Otherwise the system contact picker opens and its result returns in
                // onActivityResult under READ_CONTACTS_DATA.
                if (mType == Config.WATCH_SOS || mContactsPermissionsOk != 1) {
                    String title = getString(R.string.watch_contact_information_sos);
                    if (mType == Config.WATCH_PHONE_BOOK) {
                        title = getString(R.string.watch_contact_information);
                    }
                    // Both text fields start empty for a new entry.
                    WatchAddPhoneNumberDialogFragment.newInstance()
                            .setTitle(title)
                            .setContentB("", "", 30)
                            .setCancel("", 0)
                            .setOk("", 0)
                            .setOnDialogListener(new WatchAddPhoneNumberDialogFragment.OnDialogListener() {
                                @Override
                                public void tvSucceedListener(View view, String phone_number, String nickname) {
                                    // Without the watch data object the input is neither checked
                                    // nor sent, and the dialog result is dropped.
                                    if (mZalvoTiaWatchData != null) {
                                        if (TextUtils.isEmpty(phone_number) || TextUtils.isEmpty(nickname)) {
                                            MyToast.makeText(mContext, getString(R.string.watch_input_phone_number_and_name), 0);
                                            return;
                                        }
                                        // On the phone book the typed contact is added to it; on
                                        // the SOS screen it is sent as the SOS contact, a type 1
                                        // entry with avatar "1".
                                        if (mType == Config.WATCH_PHONE_BOOK) {
                                            addContacts(phone_number, nickname);
                                            return;
                                        }
                                        mZalvoTiaWatchData.appSetSos(phone_number, nickname);
                                        WatchPhoneBookTable watchPhoneBookTable = new WatchPhoneBookTable(phone_number, 1, nickname, "1");
                                        // The row is shown at once without waiting for the watch;
                                        // savePhoneBook returns early for SOS, so it is kept only
                                        // in memory.
                                        mWatchPhoneBookTableList.add(watchPhoneBookTable);
                                        savePhoneBook(watchPhoneBookTable);
                                        mHandler.sendEmptyMessage(REFRESH_DATA);
                                    }
                                }
                            })
                            .show(getSupportFragmentManager());
                } else {
                    AppStart.startContactsActivity(WatchPhoneBookSosActivity.this, READ_CONTACTS_DATA);
                }
            }
        });
    }

    /**
     * 保存手机电话本
     */
    private void savePhoneBook(WatchPhoneBookTable watchPhoneBookTable) {
        // SOS rows are never stored here; only phone-book rows reach the database through this
        // method.
        if (mType == Config.WATCH_SOS) {
            return;
        }
        DBHelper.getInstance().getWatch().addWatchPhoneBook(watchPhoneBookTable);
    }

    /**
     * Check changes from the adapter have no effect on this screen.
     */
    @Override
    public void onCheckedChanged(int position, boolean isChecked) {

    }

    /**
     * Only the SOS list reacts to taps. The dialog opens prefilled with the row's name and number
     * and sends the edited pair with appSetSos; in the phone-book list a tap does nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (mType == Config.WATCH_SOS) {
            WatchPhoneBookTable watchPhoneBookTable = mWatchPhoneBookTableList.get(position);
            WatchAddPhoneNumberDialogFragment.newInstance()
                    .setTitle("")
                    .setContentB(watchPhoneBookTable.getName(), watchPhoneBookTable.getPhoneNumber(), 30)
                    .setCancel("", 0)
                    .setOk("", 0)
                    .setOnDialogListener(new WatchAddPhoneNumberDialogFragment.OnDialogListener() {
                        @Override
                        public void tvSucceedListener(View view, String phone_number, String nickname) {
                            if (mZalvoTiaWatchData != null) {
                                mZalvoTiaWatchData.appSetSos(phone_number, nickname);
                            }
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Guards the first read; the confirm callback checks the index again because the list can
        // change while the dialog is open.
        if (mWatchPhoneBookTableList.size() <= position) {
            return;
        }
        // Captured before the dialog so the number and database row are still known after the list
        // entry is removed.
        WatchPhoneBookTable watchPhoneBookTable = mWatchPhoneBookTableList.get(position);
        HintDataDialogFragment.newInstance()//
                .setTitle(getString(R.string.watch_weather_tips), 0)//
                .setContent(getString(R.string.watch_delete_tips), true)//
                .setOk("", 0)//
                .setCancel("", 0)//
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        if (mWatchPhoneBookTableList.size() > position) {
                            mWatchPhoneBookTableList.remove(position);
                        }
                        if (mZalvoTiaWatchData != null) {
                            // SOS deletes by number only. For the phone book, mode 1 resends the
                            // list after removal as a full replacement; deleting one of three
                            // contacts sends the remaining two. Other modes delete just this
                            // number.
                            if (mType == Config.WATCH_SOS) {
                                mZalvoTiaWatchData.appDeleteSos(watchPhoneBookTable.getPhoneNumber());
                            } else {
                                if (mPhoneBookOperateType == 1) {
                                    List<WatchContactsDataBean> list = new ArrayList<>();
                                    for (WatchPhoneBookTable watchPhoneBookTable : mWatchPhoneBookTableList) {
                                        WatchContactsDataBean bean = new WatchContactsDataBean(watchPhoneBookTable.getName(), watchPhoneBookTable.getPhoneNumber());
                                        list.add(bean);
                                    }
                                    mZalvoTiaWatchData.appAddContactsData(false, list);
                                } else {
                                    mZalvoTiaWatchData.appDeleteContactsData(watchPhoneBookTable.getPhoneNumber());
                                }
                            }
                        }
                        // The database delete runs for both types, and also when no watch object
                        // is bound.
                        DBHelper.getInstance().getWatch().deleteWatchPhoneBook(watchPhoneBookTable);
                        mHandler.sendEmptyMessage(REFRESH_DATA);
                    }
                })//
                .show(getSupportFragmentManager());

    }

    @Override
    protected void initData() {
        // A missing extra falls back to the SOS screen.
        mType = getIntent().getIntExtra("TYPE", Config.WATCH_SOS);
        mWatchPhoneBookTableList = new ArrayList<>();
        mWatchPhoneBookAdapter = new WatchPhoneBookAdapter(mContext, mWatchPhoneBookTableList, this);
        rv_watch_phone_book.setAdapter(mWatchPhoneBookAdapter);

        // Only the phone book is loaded from the database and needs contacts permission for the
        // picker. The SOS list starts empty and is filled by onCallbackSos once the service
        // connects.
        if (mType == Config.WATCH_PHONE_BOOK) {
            List<WatchPhoneBookTable> list = DBHelper.getInstance().getWatch().getWatchPhoneBook(mType);
            mWatchPhoneBookTableList.addAll(list);
            initContactsPermissions();
            if (mTvTopTitle != null) {
                mTvTopTitle.setText(R.string.watch_phone_book);
            }
        } else {
            if (mTvTopTitle != null) {
                mTvTopTitle.setText(R.string.watch_sos);
            }
        }
        // Posted so the empty text and add button match the rows just loaded.
        mHandler.sendEmptyMessage(REFRESH_DATA);
        mPhoneBookOperateType = SPWatch.getInstance().getWatchPhoneBookType();
    }

    @Override
    protected void initView() {
        rv_watch_phone_book = findViewById(R.id.rv_watch_phone_book);
        tv_watch_add_phone_ok = findViewById(R.id.tv_watch_add_phone_ok);
        tv_watch_no_data = findViewById(R.id.tv_watch_no_data);

        rv_watch_phone_book.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_phone_book.addItemDecoration(new MyItemDecoration(mContext, 1, 1, mContext.getResources().getColor(R.color.colorBackground)));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //requestCode  请求码
        //resultCode 返回码,在联系人选择界面点击列表项处理完毕后通过setResult传入，再传回到onActivityResult中的
        //data 返回的数据
        if (resultCode != RESULT_OK) {
            return;
        }
        String phone = "";
        String name = "";
        if (requestCode == READ_CONTACTS_DATA && data != null) {
            Uri uri = data.getData();
            // info[0] is read as the name and info[1] as the number; a contact missing either one
            // is dropped.
            String[] info = WatchContactsUtils.getInstance().getContactsNameAndNumber(mContext, uri);
            name = info[0];
            phone = info[1];
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
                return;
            }
            addContacts(phone, name);
        }
    }

    /**
     * 添加联系人
     *
     * @param phone 手机号
     * @param name  名字
     */
    private void addContacts(String phone, String name) {
        // Builds the candidate row with a random avatar index of 0, 1 or 2 (nextInt(3)) and this
        // screen's type.
        WatchPhoneBookTable watchPhoneBookTable = new WatchPhoneBookTable();
        watchPhoneBookTable.setName(name);
        watchPhoneBookTable.setAvatar(new Random().nextInt(3) + "");
        watchPhoneBookTable.setPhoneNumber(phone);
        watchPhoneBookTable.setPhoneNumberType(mType);
        // Returns before touching the list when no watch object is bound, so nothing is added
        // locally either.
        if (mZalvoTiaWatchData == null) {
            return;
        }
        WatchPhoneBookTable mWatchPhoneBookTable = null;

        int position = -1;

        // Looks for a row with the same number, ignoring case. Same number and same name
        // (case-sensitive) is a duplicate and returns. Same number with another name renames that
        // row in place and remembers its index. With ("Ann", "123") stored, adding ("Bob", "123")
        // renames the row to Bob, and adding ("Ann", "123") does nothing.
        for (int i = 0; i < mWatchPhoneBookTableList.size(); i++) {
            WatchPhoneBookTable w = mWatchPhoneBookTableList.get(i);
            if (w.getPhoneNumber().equalsIgnoreCase(watchPhoneBookTable.getPhoneNumber())) {
                if (w.getName().equals(watchPhoneBookTable.getName())) {
                    L.i("添加的电话本手机号码与名称已包含");
                    return;
                }
                w.setName(watchPhoneBookTable.getName());
                mWatchPhoneBookTable = w;
                position = i;
                break;
            }
        }
         mWatchContactsDataBean = new WatchContactsDataBean(watchPhoneBookTable.getName(), watchPhoneBookTable.getPhoneNumber());


        // New number: append it, then send either the whole list (mode 1) or only this contact.
        if (mWatchPhoneBookTable == null) {
            mWatchPhoneBookTableList.add(watchPhoneBookTable);
            if (mPhoneBookOperateType == 1) {
                List<WatchContactsDataBean> list = new ArrayList<>();
                for (WatchPhoneBookTable watchPhoneBook : mWatchPhoneBookTableList) {
                    WatchContactsDataBean bean = new WatchContactsDataBean(watchPhoneBook.getName(), watchPhoneBook.getPhoneNumber());
                    list.add(bean);
                }
                mZalvoTiaWatchData.appAddContactsData(false, list);
            } else {
                mZalvoTiaWatchData.appAddContactsData(true, mWatchContactsDataBean);
            }
            savePhoneBook(watchPhoneBookTable);
        } else {
            // The row was already renamed inside the loop, so this writes the same object back.
            // Mode 1 resends the whole list; other modes delete the number on the watch and add it
            // again under the new name.
            mWatchPhoneBookTableList.set(position, mWatchPhoneBookTable);
            if (mPhoneBookOperateType == 1) {
                List<WatchContactsDataBean> list = new ArrayList<>();
                for (WatchPhoneBookTable watchPhoneBook : mWatchPhoneBookTableList) {
                    WatchContactsDataBean bean = new WatchContactsDataBean(watchPhoneBook.getName(), watchPhoneBook.getPhoneNumber());
                    list.add(bean);
                }
                mZalvoTiaWatchData.appAddContactsData(false, list);
            } else {
                mZalvoTiaWatchData.appDeleteContactsData(mWatchPhoneBookTable.getPhoneNumber());
                mZalvoTiaWatchData.appAddContactsData(true, mWatchContactsDataBean);
            }
            savePhoneBook(mWatchPhoneBookTable);
        }
        // Posted after either branch; duplicates returned earlier and post nothing.
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    /**
     * 初始化手机联系人权限
     */
    protected void initContactsPermissions() {
        // Marks permission as usable at once when READ_CONTACTS is already held; otherwise
        // requests it through CheckPermissionUtils with an explanation string.
        if (!CheckPermissionUtils.checkPermissionIsOk(mContext, READ_CONTACTS_PERMISSION)) {
            //检查未开启的权限
            CheckPermissionUtils utils = new CheckPermissionUtils(this, READ_CONTACTS_PERMISSION, mContext.getString(R.string.watch_read_contacts_permission));
            utils.requestPermission(isPermission -> onPermissionsOk());

        } else {
            //权限是可用的
            onPermissionsOk();
        }
    }

    /**
     * 联系人权限获取成功
     */
    @Override
    protected void onPermissionsOk() {
        // Switches the add button from the typed dialog to the contact picker for the phone book.
        mContactsPermissionsOk = 1;
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // Without a watch data object the disconnect hint is shown and no callbacks are
            // registered, so every later add or delete sends nothing.
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            // Both registrations are undone in unbindServices.
            mZalvoTiaWatchData.addOnCallback(this);

            CallbackDisIm.getInstance().addListListener(this);
            // Only SOS asks the watch for its contents; the loading dialog stays until
            // onCallbackSos dismisses it or its timeout runs out.
            if (mType == Config.WATCH_SOS) {
                mZalvoTiaWatchData.appGetSos();
                showLoading();
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String address, int connectStatus) {
        // Only a disconnect of this watch's address, compared ignoring case, shows the hint.
        if (mZalvoTiaWatchData != null && mZalvoTiaWatchData.getMac().equalsIgnoreCase(address)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    /**
     * Puts the watch's SOS answer into the single SOS row; the type argument is not used. If the
     * first row's number or name differs (both compared ignoring case), it is overwritten with the
     * new pair, avatar "1" and type 1. An empty list gets a new row.
     */
    @Override
    public void onCallbackSos(int type, String phone_number, String nickname) {
        dismissLoading();
        // Only both fields empty means no SOS contact and clears the list; a name without a number
        // still builds a row.
        if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(phone_number)) {
            mWatchPhoneBookTableList.clear();
            mHandler.sendEmptyMessage(REFRESH_DATA);
            return;
        }
        if (mWatchPhoneBookTableList.size() > 0) {
            WatchPhoneBookTable watchPhoneBookTable = mWatchPhoneBookTableList.get(0);
            if (!watchPhoneBookTable.getPhoneNumber().equalsIgnoreCase(phone_number) || !watchPhoneBookTable.getName().equalsIgnoreCase(nickname)) {
                watchPhoneBookTable.setPhoneNumber(phone_number);
                watchPhoneBookTable.setName(nickname);
                watchPhoneBookTable.setAvatar("1");
                watchPhoneBookTable.setPhoneNumberType(1);
            }
        } else {
            WatchPhoneBookTable watchPhoneBookTable = new WatchPhoneBookTable(phone_number, 1, nickname, "1");
            mWatchPhoneBookTableList.add(watchPhoneBookTable);
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onCallbackPhoneBook(int type, int status) {

    }

    /**
     * 显示loading框
     */
    private void showLoading() {
        // The timeout is set once, when the dialog is first created.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
            mDialogFragment.setTimeOut(5);
        }
        mDialogFragment.show(getSupportFragmentManager());

    }

    /**
     * 关闭loading框
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }
}
