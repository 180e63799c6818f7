/*
 * Lists the brush's modes and lets the user try one out or make it the default over BLE. The
 * single-level modes from the saved mode list fill the first RecyclerView. Choosing the customized
 * entry swaps in a second list of two-level modes, and choosing the manual entry opens
 * ToothBrushManualModeActivity. A tapped mode is staged in setDefaultId and setDefaultLevel before
 * a command goes out. Results come back through the ToothBrushModeCallback methods, which store
 * the new mode in the config bean and refresh the highlighted item; a set-default with no result
 * within 3 seconds shows a failure dialog.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.Adapter.ModeAdapter;
import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Adapter.ModeOtherAdapter;
import zalvotia.net.modulebletoothbrush.Bean.ModeBean;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.Dialog.TextDialogFragment;
import zalvotia.net.modulebletoothbrush.Dialog.TipDialogFragment;
import zalvotia.net.modulebletoothbrush.Dialog.TryOutDialogFragment;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.dialog.MyToast;

import java.util.List;

public class ToothBrushModeActivity extends BaseActivity implements ToothBrushBleData.ToothBrushModeCallback {
    private RecyclerView rl_mode;
    private RecyclerView rl_mode_1;//自定义模式选择

    private ModeAdapter modeAdapter;//基础模式适配器
    private ModeOtherAdapter modeOtherAdapter;//自定义模式适配器
    private TryOutDialogFragment tryOutDialogFragment;//试用弹窗
    private TipDialogFragment tipDialogFragment;//设置弹窗

    /**
     * Staged target of the pending command. It is read again when the asynchronous result arrives,
     * so a new selection made before then changes what gets stored.
     */
    private int setDefaultId;//将要设置的模式ID
    private int setDefaultLevel;//将要设置的模式级别
    /**
     * Highlighted id in the basic list; it is -1 when the current mode is two-level, so no basic
     * item is marked.
     */
    private int currentId;//当前模式ID
    private int currentLevel;//当前模式级别
    private int defaultTime;
    /**
     * Highlighted id in the custom list; it is 0 when the current mode is single-level.
     */
    private int twoLevelCurrentID = 0;//自定义模式ID

    private boolean isLeave = false;//是否离开当前页面

    private List<Integer> oneModes;//单级模式
    private List<Integer> twoModes;//两级模式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_toothbrush_mode;
    }

    @Override
    protected void initView() {
        rl_mode = findViewById(R.id.rl_mode);
        rl_mode_1 = findViewById(R.id.rl_mode_1);
        rl_mode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rl_mode_1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode));
        // Without a saved mode list or its single-level entries the screen stays empty: no adapter
        // is made, defaultTime stays 0 and twoModes stays null.
        ModeBean modeBean = SPToothbrush.getInstance().getModeList();
        if (modeBean == null) {//返回参数为空
            return;
        }
        oneModes = modeBean.getOneMode();
        if (oneModes == null) {//返回参数为空
            return;
        }
        defaultTime = getToothConfigBean().getCurrentDuration();
        twoModes = modeBean.getTwoMode();
        currentLevel = getToothConfigBean().getModeLevel();//当前模式级别
        currentId = getToothConfigBean().getCurrentMode();//当前模式ID
        // A two-level current mode is shown in the custom list. For example, level 2 with mode 7
        // gives twoLevelCurrentID 7 and currentId -1.
        if (currentLevel == 2) {
            twoLevelCurrentID = currentId;
            currentId = -1;
        }
        // A stored level of 0 is treated as single-level.
        if (currentLevel == 0) {//为0时默认为单级模式
            currentLevel = 1;
        }
        modeAdapter = new ModeAdapter(this, oneModes, currentId, new ModeAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int selectId) {
                // Both actions need a live BLE instance. The tapped id is staged as a level 1
                // target before the dialog reads it.
                if (ToothBrushBleData.getInstance() != null) {
                    setDefaultId = selectId;
                    setDefaultLevel = 1;
                    showSetDefaultDialog();
                } else {
                    MyToast.makeText(ToothBrushModeActivity.this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onTry(int selectId) {
                if (ToothBrushBleData.getInstance() != null) {
                    setDefaultId = selectId;
                    setDefaultLevel = 1;
                    showTryOutDialog();
                } else {
                    MyToast.makeText(ToothBrushModeActivity.this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
                }
            }
        });
        rl_mode.setAdapter(modeAdapter);
    }

    @Override
    protected void onClickRight() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering on every resume takes the callback back from
        // ToothBrushManualModeActivity, which sets itself as the callback when it opens.
        if (ToothBrushBleData.getInstance() != null) {
            ToothBrushBleData.getInstance().setToothBrushModeCallback(this);
        }

        upDataView();
    }

    /**
     * Rereads level and mode from the config bean, so a default set on the manual screen shows up
     * after returning. Each adapter is refreshed only if it already exists.
     */
    public void upDataView() {
        currentLevel = getToothConfigBean().getModeLevel();//当前模式级别
        currentId = getToothConfigBean().getCurrentMode();//当前模式ID
        if (currentLevel == 2) {
            twoLevelCurrentID = currentId;
            currentId = -1;
        } else {
            twoLevelCurrentID = 0;
        }
        if (null != modeAdapter) {
            modeAdapter.setCurrentId(currentId);
            modeAdapter.notifyDataSetChanged();
        }

        if (null != modeOtherAdapter) {
            modeOtherAdapter.setCurrentId(twoLevelCurrentID);
            modeOtherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isLeave = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Drops any pending TIMEOUT message so the failure dialog is not shown while the screen is
        // closing.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showSetDefaultDialog() {
        // The dialog and its listener are created once. The title is reset on each show, because
        // the constructor title reflects only the first selection.
        if (tipDialogFragment == null) {
            tipDialogFragment = new TipDialogFragment(getResources().getString(ModeUtil.getModeName(setDefaultId)), "", new TipDialogFragment.OnClickListener() {
                @Override
                public void onSetDefault() {
                    //默认模式
                    mHandler.sendEmptyMessageDelayed(BaseConfig.TIMEOUT, 3000);
                    // A TIMEOUT message has just been posted for 3 seconds, and each result
                    // callback removes it. The customized entry sets the remembered two-level
                    // default; a saved value of 0 means none, so the first two-level mode is used,
                    // which needs twoModes to be non-empty.
                    if (ModeUtil.CUSTOMIZEDMODE == setDefaultId) {
                        int id = SPToothbrush.getInstance().getDefaultTwoLevelMode();
                        if (id == 0) {
                            setDefaultId = twoModes.get(0);
                        } else {
                            setDefaultId = id;
                        }
                        setDefaultLevel = 2;
                        if (ToothBrushBleData.getInstance() != null) {
                            ToothBrushBleData.getInstance().setDefault(defaultTime, setDefaultId, setDefaultLevel);
                        }

                    } else if (setDefaultId == ModeUtil.MANUALMODE) {//手动模式设置
                        // The manual entry sends the stored manual parameters. setDefault follows
                        // only after that command's cmd 9 success, reusing setDefaultId and
                        // setDefaultLevel.
                        setDefaultId = ModeUtil.MANUALMODE;
                        setManualMode();

                    } else {//其他设置
                        if (ToothBrushBleData.getInstance() != null) {
                            ToothBrushBleData.getInstance().setDefault(defaultTime, setDefaultId, setDefaultLevel);
                        }
                    }
                    tipDialogFragment.dismiss();
                }

                @Override
                public void onCancel() {
                    tipDialogFragment.dismiss();
                }
            });
        }
        tipDialogFragment.setTv_title(getResources().getString(ModeUtil.getModeName(setDefaultId)));
        tipDialogFragment.show(getSupportFragmentManager());
    }

    private void showTryOutDialog() {
        // Try-out branches by target. The customized entry switches to the two-level list, the
        // manual entry opens its own editing screen, and any other mode sends a try-out and shows
        // the dialog.
        if (setDefaultId == ModeUtil.CUSTOMIZEDMODE) {
            showCustomModeView();
        } else if (setDefaultId == ModeUtil.MANUALMODE) {
            Intent intent = new Intent(this, ToothBrushManualModeActivity.class);
            startActivity(intent);
        } else {
            if (tryOutDialogFragment == null) {
                tryOutDialogFragment = new TryOutDialogFragment(setDefaultId, new TryOutDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (ToothBrushBleData.getInstance() != null) {
                            // Closing the dialog sends the all-zero try-out command.
                            ToothBrushBleData.getInstance().setTryOut(0, 0, 0, 0);
                        }
                        tryOutDialogFragment.dismiss();
                    }
                });
            }
            if (ToothBrushBleData.getInstance() != null) {
                // Frequency and duty are sent as 0 here; only the manual screen sends its own
                // values.
                ToothBrushBleData.getInstance().setTryOut(setDefaultId, setDefaultLevel, 0, 0);
            }
            tryOutDialogFragment.setModeId(setDefaultId);
            tryOutDialogFragment.show(getSupportFragmentManager());
        }
    }

    private void showCustomModeView() {
        // Hiding rl_mode marks the custom view as open; myFinish and the result callback test
        // these visibilities.
        tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode_customized));
        rl_mode.setVisibility(View.GONE);
        rl_mode_1.setVisibility(View.VISIBLE);
        // The custom adapter is built once; after that, only its highlighted id is refreshed.
        if (modeOtherAdapter == null) {
            modeOtherAdapter = new ModeOtherAdapter(this, twoModes, twoLevelCurrentID, new ModeOtherAdapter.OnItemClickListener() {
                @Override
                public void onSelect(int selectId) {
                    // Taps here stage a level 2 target, so showSetDefaultDialog and
                    // showTryOutDialog act on the selected two-level id.
                    setDefaultId = selectId;
                    setDefaultLevel = 2;
                    showSetDefaultDialog();
                }

                @Override
                public void onTry(int selectId) {
                    setDefaultId = selectId;
                    setDefaultLevel = 2;
                    showTryOutDialog();
                }
            });
            rl_mode_1.setAdapter(modeOtherAdapter);
        } else {
            modeOtherAdapter.setCurrentId(twoLevelCurrentID);
            modeOtherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 手动模式
     */
    private void setManualMode() {
        // Values come from the config bean, so the last successfully set manual values are sent,
        // not unsaved slider positions from the manual screen.
        int hz = getToothConfigBean().getManualHz();
        int duty = getToothConfigBean().getManualDuty();
        if (ToothBrushBleData.getInstance() != null) {
            ToothBrushBleData.getInstance().setManualParameter(ModeUtil.getHzValue(hz), ModeUtil.getDutyValue(duty), defaultTime);
        }
    }

    @Override
    protected void myFinish() {
        // In the custom view, finishing returns to the basic list and refreshes it instead of
        // closing the activity.
        if (rl_mode.getVisibility() == View.GONE) {//自定义模式视图时返回基础模式视图
            tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode));
            rl_mode_1.setVisibility(View.GONE);
            rl_mode.setVisibility(View.VISIBLE);
            upDataView();
        } else {
            super.myFinish();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Reached only when no result callback removed the TIMEOUT posted by onSetDefault within 3
        // seconds.
        if (msg.what == BaseConfig.TIMEOUT) {
            TextDialogFragment.newInstance()
                    .setContent(getString(R.string.tooth_brush_set_cmd_fail_tip))
                    .setTitle(getResources().getString(R.string.tooth_brush_set_try_out_fail))
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public void onSetDefaultModeAndManualModeResult(byte cmd, int result) {
        // Any result, including a failure, cancels the pending timeout dialog.
        mHandler.removeMessages(BaseConfig.TIMEOUT);
        //0 成功 阿拉伯数字
        if (cmd == 2) {//设置
            // On success the staged target becomes current in the config bean. A level 2 target is
            // also remembered as the default two-level mode, which the customized entry reuses the
            // next time it is set.
            if (result == 0) {
                //设置成功更新当前模式的图标
                getToothConfigBean().setModeLevel(setDefaultLevel);
                getToothConfigBean().setCurrentMode(setDefaultId);
                currentLevel = setDefaultLevel;
                if (currentLevel == 2) {
                    SPToothbrush.getInstance().saveDefaultTwoLevelMode(setDefaultId);
                    twoLevelCurrentID = setDefaultId;
                    currentId = -1;//将这边设置为-1，自定义模式栏目不用设置选中，也就改变其内容区域的图标
                    if (ToothBrushBleData.getInstance() != null) {
                        ToothBrushBleData.getInstance().setTwoLevelDefault(setDefaultId);
                    }
                } else {
                    twoLevelCurrentID = 0;
                    currentId = setDefaultId;
                }
                // Only the visible list is refreshed here. The hidden one is refreshed from these
                // fields when myFinish or showCustomModeView shows it again.
                if (rl_mode.getVisibility() == View.VISIBLE) {
                    if (null != modeAdapter) {
                        modeAdapter.setCurrentId(currentId);
                        modeAdapter.notifyDataSetChanged();
                    }
                }
                if (rl_mode_1.getVisibility() == View.VISIBLE) {
                    if (null != modeOtherAdapter) {
                        modeOtherAdapter.setCurrentId(twoLevelCurrentID);
                        modeOtherAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (cmd == 9) {
            // A cmd 9 success continues the manual chain by sending setDefault with the staged id
            // and level.
            if (result == 0) {
                if (ToothBrushBleData.getInstance() != null) {
                    ToothBrushBleData.getInstance().setDefault(defaultTime, setDefaultId, setDefaultLevel);
                }

            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onTryOutResult(int result) {
        String content = null;
        // Results 1 to 5 dismiss the try-out dialog and toast a matching message; other values are
        // ignored and the dialog stays open.
        switch (result) {
            case 1:
                content = getResources().getString(R.string.tooth_brush_set_try_out_fail_1);
                break;
            case 2:
                content = getResources().getString(R.string.tooth_brush_set_try_out_fail_2);
                break;
            case 3:
                content = getResources().getString(R.string.tooth_brush_set_try_out_fail_3);
                break;
            case 4:
                content = getResources().getString(R.string.tooth_brush_set_try_out_fail_4);
                break;
            case 5:
                content = getResources().getString(R.string.tooth_brush_set_try_out_fail_5);
                break;
        }
        if (!TextUtils.isEmpty(content)) {
            if (tryOutDialogFragment != null) {
                tryOutDialogFragment.dismiss();
            }
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }

}
