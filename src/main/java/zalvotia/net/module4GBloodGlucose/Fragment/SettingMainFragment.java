/*
 * Hosts the user and device settings pages as two child fragments in one container and switches
 * between them with two tab labels. Both children are added once and afterwards only shown or
 * hidden, so each keeps its state while the other is visible. The tab colours follow the selected
 * page, and the device page is selected when the view is first created.
 */
package zalvotia.net.module4GBloodGlucose.Fragment;

import zalvotia.net.module4GBloodGlucose.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class SettingMainFragment extends Fragment implements View.OnClickListener{

    private Context mContext;
    private TextView tv_user;
    private TextView tv_device;
    /**
     * Tracks which tab is visible so that tapping the current tab again does nothing; it starts
     * true, but onViewCreated switches straight to the device tab.
     */
    private boolean mCurIsUser=true;
    private SettingDeviceFragment mFragmentDevice;
    private SettingUserFragment mFragmentUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blood_glucosr_4g_fragment_setting_main, container,false);
        mContext=getContext();

        tv_user = view.findViewById(R.id.tv_user);
        tv_device = view.findViewById(R.id.tv_device);
        tv_user.setOnClickListener(this);
        tv_device.setOnClickListener(this);

        mFragmentUser = null;
        mFragmentDevice = null;
        // After recreation the child fragment manager already holds the restored children, so they
        // are reused rather than added a second time to frame_setting.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SettingUserFragment) {
                mFragmentUser = (SettingUserFragment) f;
            } else if (f instanceof SettingDeviceFragment) {
                mFragmentDevice = (SettingDeviceFragment) f;
            }
        }

        if (mFragmentUser == null) {
            mFragmentUser = new SettingUserFragment();
            // Both children go into the same container; which one is visible is decided only by
            // showFragment.
            getChildFragmentManager().beginTransaction().add(R.id.frame_setting,mFragmentUser).commitAllowingStateLoss();
        }
        if (mFragmentDevice == null) {
            mFragmentDevice = new SettingDeviceFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frame_setting,mFragmentDevice).commitAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Index 1 selects the device page, which also sets mCurIsUser to false.
        showFragment(1);
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i== R.id.tv_user) {
            if(!mCurIsUser){
                showFragment(0);
            }

        } else if (i== R.id.tv_device) {
            if(mCurIsUser){
                showFragment(1);
            }

        }
    }
    /**
     * Index 0 shows the user page and 1 the device page; any other value changes nothing. Show and
     * hide are committed as separate transactions, and commitAllowingStateLoss lets them run even
     * after state has been saved, at the risk of their being lost on restore.
     */
    private void showFragment(int index){
        if(index==0){
            mCurIsUser=true;
            getChildFragmentManager().beginTransaction().show(mFragmentUser).commitAllowingStateLoss();
            getChildFragmentManager().beginTransaction().hide(mFragmentDevice).commitAllowingStateLoss();
            // The selected tab gets the theme text colour on a white button background; the other
            // gets white text and no background.
            tv_user.setTextColor(ContextCompat.getColor(mContext, R.color.bloodglucos_them));
            tv_user.setBackground(ContextCompat.getDrawable(mContext,R.drawable.blood_glucosr_4g_btn_white));
            tv_device.setTextColor(ContextCompat.getColor(mContext, R.color.blood_glucose_4g_white));
            tv_device.setBackground(null);
        }else if(index==1){
            mCurIsUser=false;
           getChildFragmentManager().beginTransaction().show(mFragmentDevice).commitAllowingStateLoss();
            getChildFragmentManager().beginTransaction().hide(mFragmentUser).commitAllowingStateLoss();
            tv_user.setTextColor(ContextCompat.getColor(mContext, R.color.blood_glucose_4g_white));
            tv_user.setBackground(null);
            tv_device.setTextColor(ContextCompat.getColor(mContext, R.color.bloodglucos_them));
            tv_device.setBackground(ContextCompat.getDrawable(mContext,R.drawable.blood_glucosr_4g_btn_white));

        }
    }
}
