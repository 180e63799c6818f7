/*
 * Shows a dialog pinned to the top of the screen at full width, listing the families stored in the
 * local database and passing the currently selected home id to the adapter. Picking a different
 * family saves its id to preferences, tells the registered onSelected callback and closes the
 * dialog. The create button opens the family creation screen instead. onCreateView builds the
 * views through init in the order views, data, listeners, and onActivityCreated adjusts the window
 * once the dialog exists.
 */
package com.normevik.elink.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.family.CreateFamilyActivity;
import com.normevik.elink.activity.main.adapter.HomeDialogAdapter;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.HeightRecyclerView;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddHomeDialog extends DialogFragment implements HomeDialogAdapter.OnItemClickListener {
    private Context mContext;
    private HeightRecyclerView mRecyclerView;
    private List<Family> mList;
    private HomeDialogAdapter mAdapter;
    private TextView mTvAddFamily;
    private long mFamilyId;

    /**
     * The callback is optional; onItemClick checks it for null before calling it.
     */
    public void setOnSelected(onSelected onSelected) {
        mOnSelected = onSelected;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyDialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The window exists only once the dialog has been created, so gravity and width are set
        // here. If either the dialog or its window is null, the default placement stays.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window == null)
            return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_home, container, false);
        mContext = view.getContext();
        init(view);
        return view;
    }

    private void init(View view) {
        // initView must run first because initData sets the adapter on the RecyclerView that
        // initView looks up.
        initView(view);
        initData();
        initListener();
    }

    private void initListener() {
        mTvAddFamily.setOnClickListener(v -> {
            startActivity(new Intent(mContext, CreateFamilyActivity.class));
            // The dialog closes as soon as the creation screen is launched.
            dismiss();
        });

    }

    private void initData() {
        {
            // An existing list is cleared before reloading, so creating the view again does not
            // duplicate families. A null result from the database leaves the list empty.
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
            List<Family> familyList = DBHelper.getInstance().findFamilyList();
            if (familyList != null)
                mList.addAll(familyList);
            // The saved selected home id goes to the adapter, and onItemClick later compares
            // against the adapter's copy of it.
            mFamilyId = SP.getInstance().getSelectedHomeId();
            mAdapter = new HomeDialogAdapter(mList, mContext, this, mFamilyId);
            mRecyclerView.setAdapter(mAdapter);
        }


    }

    private onSelected mOnSelected;

    @Override
    public void onItemClick(int position) {

        mFamilyId = mList.get(position).getHomeId();
        // Tapping the family that is already selected does nothing and leaves the dialog open.
        // Only a change is saved, reported and dismissed.
        if (mAdapter.getFamilyId() != mFamilyId) {
            mAdapter.setFamilyId(mFamilyId);
            SP.getInstance().putSelectedHomeId(mFamilyId);
            if (mOnSelected != null) {
                mOnSelected.selected(mFamilyId);
            }
            dismiss();
        }

    }

    public interface onSelected {
        void selected(long familyId);
    }

    private void initView(View view) {
        mTvAddFamily = view.findViewById(R.id.create_family);
        mRecyclerView = new WeakReference<HeightRecyclerView>(view.findViewById(R.id.recyclerView)).get();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a vertical divider, 1 thick, in the disabled button colour between rows.
        mRecyclerView.addItemDecoration(new MyItemDecoration(mContext, RecyclerView.VERTICAL, 1, getResources().getColor(R.color.btnDisenableColor)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // isAdded stops the same instance from being shown twice. Any exception from the fragment
        // transaction is printed, and the dialog is then not shown.
        try {
            if (!isAdded())
                super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
