/*
 * Lists the brush's first-level modes from the mode list saved in preferences and lets the user
 * try a mode or make it the default. The pending choice is kept in setDefaultId and
 * setDefaultLevel, which are shared by the adapters' click handlers, the tip and try-out dialogs
 * and the BLE callbacks. Choosing the customized entry swaps the first list for a second-level
 * list in the same screen. Manual mode either opens the manual-mode screen (try) or sends its
 * stored parameters first (set default). Each set-default command arms a three-second timeout
 * message that any reply cancels; a successful type 2 reply updates the config bean, the
 * highlighted row and, for second-level modes, preferences.
 */
package zalvotia.net.toothbrush.Activity;

import zalvotia.net.toothbrush.Adapter.ModeAdapter;
import zalvotia.net.toothbrush.Adapter.ModeOtherAdapter;
import zalvotia.net.toothbrush.Bean.ModeBean;
import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.Dialog.TextDialogFragment;
import zalvotia.net.toothbrush.Dialog.TipDialogFragment;
import zalvotia.net.toothbrush.Dialog.TryOutDialogFragment;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.ModeUtil;
import zalvotia.net.toothbrush.Utils.SPToothbrush;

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
    private RecyclerView rl_mode, rl_mode_1;
    private ModeAdapter modeAdapter;
    private ModeOtherAdapter modeOtherAdapter;
    private TipDialogFragment tipDialogFragment;
    private TryOutDialogFragment tryOutDialogFragment;
    /**
     * Ids of the first- and second-level modes as saved in preferences. twoModes feeds the
     * customized list and supplies the fallback default when none was saved.
     */
    private List<Integer> oneModes, twoModes;
    //mode 模式的id    level 模式的层级
    private int currentId, twoLevelCurrentID = 0, setDefaultId, setDefaultLevel, currentLevel;
    private int defaultTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_mode;
    }

    @Override
    protected void initView() {
        rl_mode = (RecyclerView) findViewById(R.id.rl_mode);
        rl_mode_1 = (RecyclerView) findViewById(R.id.rl_mode_1);
        rl_mode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rl_mode_1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    @Override
    protected void initData() {
        tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode));
        //从App sp文件夹里面取出设备发出来的模式列表
        ModeBean modeBean = SPToothbrush.getInstance().getModeList();
        // With no saved mode list the screen stays empty and modeAdapter stays null, which is why
        // updataView checks it.
        if (modeBean == null)
            return;
        oneModes = modeBean.getOneMode();
        if (oneModes == null)
            return;
        defaultTime = getToothConfigBean().getCurrentDuration();
        twoModes = modeBean.getTwoMode();
        // A level-2 default is stored as the current mode id, so it moves to twoLevelCurrentID and
        // no first-level row is highlighted.
        currentLevel = getToothConfigBean().getModeLevel();
        currentId = getToothConfigBean().getCurrentMode();
        if (currentLevel == 2) {
            twoLevelCurrentID = currentId;
            currentId = -1;
        }
        //level为0时置为1
        if (currentLevel == 0)
            currentLevel = 1;
        modeAdapter = new ModeAdapter(this, oneModes, currentId, new ModeAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int id) {
                // Both actions need a BLE instance; without one, only a not-connected toast is
                // shown. Items from this list are always level 1.
                if (ToothBrushBleData.getInstance() != null) {
                    setDefaultId = id;
                    setDefaultLevel = 1;
                    showSetDefaultDialog();
                } else {
                    MyToast.makeText(ToothBrushModeActivity.this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void onTry(int id) {
                if (ToothBrushBleData.getInstance() != null) {
                    setDefaultId = id;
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
    protected void onResume() {
        super.onResume();
        // Registration is repeated on every resume because the manual-mode screen registers itself
        // as callback while it is open. The refresh that follows picks up a default it may have
        // set.
        if (ToothBrushBleData.getInstance() != null)
            ToothBrushBleData.getInstance().setToothBrushModeCallback(this);
        updataView();
    }

    /**
     * Re-reads level and mode from the config bean and redraws both lists. For example, level 2
     * with mode 7 gives currentId -1 and twoLevelCurrentID 7, while a level-1 default resets
     * twoLevelCurrentID to 0 so no second-level row stays marked.
     */
    public void updataView() {
        currentLevel = getToothConfigBean().getModeLevel();
        currentId = getToothConfigBean().getCurrentMode();

        if (currentLevel == 2) {
            twoLevelCurrentID = currentId;
            currentId = -1;
        } else {
            twoLevelCurrentID = 0;
        }
        if (modeAdapter != null) {
            modeAdapter.setCurrentId(currentId);
            modeAdapter.notifyDataSetChanged();
        }
        if (modeOtherAdapter != null) {
            modeOtherAdapter.setCurrentId(twoLevelCurrentID);
            modeOtherAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showSetDefaultDialog() {
        // Built once; later calls only retitle it with the name of the mode now in setDefaultId.
        if (tipDialogFragment == null) {
            tipDialogFragment = new TipDialogFragment(getResources().getString(ModeUtil.getModeName(setDefaultId)), "", new TipDialogFragment.OnClickListener() {
                @Override
                public void onSetDefault() {
                    // Message 30 shows the failure dialog in uiHandlerMessage unless a reply
                    // removes it within three seconds.
                    mHandler.sendEmptyMessageDelayed(30, 3000);
                    //设置默认
                    if (ModeUtil.CUSTOMIZEDMODE == setDefaultId) {
                        //读取保存的默认二级模式的id
                        int id = SPToothbrush.getInstance().getDefaultTwoLevelMode();
                        if (id == 0) {//从设备返回值获取到的模式列表第一个二级模式
                            setDefaultId = twoModes.get(0);
                        } else {//曾经设置过二级默认模式
                            setDefaultId = id;
                        }
                        // From here the request concerns a second-level id, so a successful reply
                        // saves it to preferences and sends the second-level default.
                        setDefaultLevel = 2;
                        if (ToothBrushBleData.getInstance() != null) {
                            //后面为传入的二级模式的id
                            ToothBrushBleData.getInstance().setDefault(defaultTime, setDefaultId, setDefaultLevel);
                        }
                    } else {
                        if (setDefaultId == ModeUtil.MANUALMODE) {//手动模式
                            setDefaultId = ModeUtil.MANUALMODE;
                            if (ToothBrushBleData.getInstance() != null) {
                                // Manual mode first sends the positions saved by the manual-mode
                                // screen. The type 9 reply then sends setDefault with MANUALMODE
                                // and level 1, and the following type 2 reply makes it the current
                                // first-level mode.
                                ToothBrushBleData.getInstance().setManualParameter(ModeUtil.getHzValue(getToothConfigBean().getManualHz()), ModeUtil.getDutyValue(getToothConfigBean().getManualDuty()), defaultTime);

                            }
                        } else {
                            if (ToothBrushBleData.getInstance() != null) {
                                ToothBrushBleData.getInstance().setDefault(defaultTime, setDefaultId, setDefaultLevel);
                            }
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

    private void setManualMode() {
    }

    private void showTryOutDialog() {
        if (setDefaultId == ModeUtil.CUSTOMIZEDMODE) {//点击二级列表地start键
            showCustomModeView();
        } else if (setDefaultId == ModeUtil.MANUALMODE) {//手动模式:跳到手动模式界面
            startActivity(new Intent(ToothBrushModeActivity.this, ToothBrushManualModeActivity.class));
        } else {
            // Every other mode is tried through the shared dialog. The try-out starts on the brush
            // before the dialog shows, and closing the dialog sends all zeros.
            if (tryOutDialogFragment == null) {
                tryOutDialogFragment = new TryOutDialogFragment(setDefaultId, new TryOutDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (ToothBrushBleData.getInstance() != null)
                            ToothBrushBleData.getInstance().setTryOut(0, 0, 0, 0);
                        tryOutDialogFragment.dismiss();
                    }
                });
            }
            if (ToothBrushBleData.getInstance() != null)
                ToothBrushBleData.getInstance().setTryOut(setDefaultId, setDefaultLevel, 0, 0);

            tryOutDialogFragment.setModeId(setDefaultId);
            tryOutDialogFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * Swaps lists inside this screen instead of opening a new one, which is why myFinish checks
     * rl_mode's visibility to step back. The adapter is created on first use with the current
     * second-level default highlighted, and is only refreshed after that.
     */
    private void showCustomModeView() {
        tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode_customized));

        rl_mode.setVisibility(View.GONE);
        rl_mode_1.setVisibility(View.VISIBLE);
        if (modeOtherAdapter == null) {
            modeOtherAdapter = new ModeOtherAdapter(this, twoModes, twoLevelCurrentID, new ModeOtherAdapter.OnItemClickListener() {
                @Override
                public void onSelect(int id) {
                    // Rows in this list are always level 2.
                    setDefaultId = id;
                    setDefaultLevel = 2;
                    showSetDefaultDialog();
                }

                @Override
                public void onTry(int id) {
                    setDefaultId = id;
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
     * 重写返回事件，当前界面显示的自定义模式列表时，返回界面显示至模式界面
     */
    @Override
    protected void myFinish() {
        // updataView re-reads the config bean, so the first list shows any default set while the
        // second list was open.
        if (rl_mode.getVisibility() == View.GONE) {
            tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode));
            rl_mode_1.setVisibility(View.GONE);
            rl_mode.setVisibility(View.VISIBLE);
            updataView();
        } else {
            super.myFinish();
        }
    }

    @Override
    protected void onClickRight() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == 30) {
            //设置命令超时未收到回复
            TextDialogFragment.newInstance()
                    .setContent(getString(R.string.tooth_brush_set_cmd_fail_tip))
                    .setTitle(getResources().getString(R.string.tooth_brush_set_try_out_fail))
                    .show(getSupportFragmentManager());
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Dropping pending messages keeps the timeout dialog from appearing once the screen is
        // finishing.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onSetDefaultModeAndManualModeResult(byte type, int code) {
        // Any reply, success or not, cancels the three-second timeout.
        mHandler.removeMessages(30);
        if (type == 2) {
            if (code == 0) {
                //设置默认  保存对应的模式等级和模式  更新界面 从设备获取默认档位和时长
                getToothConfigBean().setModeLevel(setDefaultLevel);
                getToothConfigBean().setCurrentMode(setDefaultId);
                currentLevel = setDefaultLevel;
                // Second-level defaults are also saved in preferences, so choosing the customized
                // entry later reuses this id. They are then sent to the brush as the second-level
                // default.
                if (currentLevel == 2) {
                    SPToothbrush.getInstance().saveDefaultTwoLevelMode(setDefaultId);
                    twoLevelCurrentID = setDefaultId;
                    currentId = -1;
                    if (ToothBrushBleData.getInstance() != null)
                        ToothBrushBleData.getInstance().setTwoLevelDefault(twoLevelCurrentID);
                } else {
                    twoLevelCurrentID = 0;
                    currentId = setDefaultId;
                }
                // Only the visible list is refreshed; the other is brought up to date by
                // updataView or showCustomModeView when it is shown.
                if (rl_mode.getVisibility() == View.VISIBLE) {
                    if (modeAdapter != null) {
                        modeAdapter.setCurrentId(currentId);
                        modeAdapter.notifyDataSetChanged();
                    }
                }
                if (rl_mode_1.getVisibility() == View.VISIBLE) {
                    if (modeOtherAdapter != null) {
                        modeOtherAdapter.setCurrentId(twoLevelCurrentID);
                        modeOtherAdapter.notifyDataSetChanged();
                    }
                }
                // After every successful type 2 reply, the default gear and duration are read back
                // from the brush.
                ToothBrushBleData.getInstance().getDefaultGearAndDuration();
            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();

            }
        } else if (type == 9) {
            // Type 9 answers the manual parameters. On success, the pending mode and level are
            // sent as the default, which leads to the type 2 reply above.
            if (code == 0) {
                if (ToothBrushBleData.getInstance() != null)
                    ToothBrushBleData.getInstance().setDefault(defaultTime, setDefaultId, setDefaultLevel);
            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onTryOutResult(int what) {
        //根据试用失败码显示对应提示
        String result = null;
        // Codes outside 1 to 5 produce no message and leave the try-out dialog open.
        switch (what) {
            case 1:
                result = getResources().getString(R.string.tooth_brush_set_try_out_fail_1);

                break;
            case 2:
                result = getResources().getString(R.string.tooth_brush_set_try_out_fail_2);
                break;
            case 3:
                result = getResources().getString(R.string.tooth_brush_set_try_out_fail_3);
                break;
            case 4:
                result = getResources().getString(R.string.tooth_brush_set_try_out_fail_4);
                break;

            case 5:
                result = getResources().getString(R.string.tooth_brush_set_try_out_fail_5);
                break;
        }
        if (!TextUtils.isEmpty(result)) {
            if (tryOutDialogFragment != null) {
                tryOutDialogFragment.dismiss();
            }
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
    }
}
