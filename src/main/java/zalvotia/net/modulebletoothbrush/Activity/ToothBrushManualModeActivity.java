/*
 * Edits the brush's manual mode. Two seek bars pick a frequency and a duty value, which can be
 * tried out on the connected brush or set as its default, and the mode's display name can be
 * renamed. Starting values come from the shared tooth config bean. The activity registers itself
 * as the BLE mode callback, so setting a default runs as a chain: setManualParameter is sent, a
 * cmd 9 success sends setDefault, and a cmd 2 success writes the new values back to the config
 * bean.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.Dialog.TipDialogFragment;
import zalvotia.net.modulebletoothbrush.Dialog.TryOutDialogFragment;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.View.BubbleSeekBar;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;

public class ToothBrushManualModeActivity extends BaseActivity implements View.OnClickListener, ToothBrushBleData.ToothBrushModeCallback {
    private BubbleSeekBar sb_duty, sb_hz;
    private View v_rename;
    private TextView tv_select, tv_try, tv_mode_name;

    /**
     * Raw seek bar progress. It is converted with ModeUtil only when sent to the brush, and
     * written to the config bean only after a successful cmd 2 result.
     */
    private int hz, duty;
    /**
     * Brushing duration read from the config bean and passed unchanged with every manual-parameter
     * and set-default command.
     */
    private int defaultTime;
    private String modeName;
    /**
     * Each dialog is built once and reused. Its listener reads hz, duty and defaultTime when
     * clicked, so slider moves made after the first show still reach the command.
     */
    private TipDialogFragment tipDialogFragment;
    private TryOutDialogFragment tryOutDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_toothbrush_manual_mode;
    }

    @Override
    protected void initView() {
        sb_duty = findViewById(R.id.sb_duty);
        sb_hz = findViewById(R.id.sb_hz);
        tv_select = findViewById(R.id.tv_select);
        tv_try = findViewById(R.id.tv_try);
        tv_mode_name = findViewById(R.id.tv_mode_name);
        v_rename = findViewById(R.id.v_rename);
        v_rename.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        tv_try.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode_manual));//手动模式
        defaultTime = getToothConfigBean().getCurrentDuration();
        modeName = getToothConfigBean().getManualName();

        // A null or empty saved name falls back to the localized manual-mode title.
        if (!TextUtils.isEmpty(modeName)) {
            tv_mode_name.setText(modeName);
        } else {
            tv_mode_name.setText(R.string.tooth_brush_mode_manual);//手动模式
        }

        hz = getToothConfigBean().getManualHz();
        duty = getToothConfigBean().getManualDuty();
        // Registering here routes the results of this screen's commands to this activity. With no
        // BLE instance no callback is set.
        if (ToothBrushBleData.getInstance() != null) {
            ToothBrushBleData.getInstance().setToothBrushModeCallback(this);
        }
        sb_hz.setProgress(hz);
        sb_duty.setProgress(duty);

        sb_hz.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            // Only the final value of a drag is kept; intermediate progress is ignored, so hz
            // changes once per gesture.
            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                hz = progress;
            }
        });

        sb_duty.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                duty = progress;
            }
        });
    }

    @Override
    protected void onClickRight() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_rename) {
            reNameDialog();
        } else if (view.getId() == R.id.tv_try) {
            // Try-out and set-default both need a live BLE instance; without one the user only
            // sees the unconnected toast.
            if (ToothBrushBleData.getInstance() != null) {
                showTryOutDialog();
            } else {
                MyToast.makeText(this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
            }
        } else if (view.getId() == R.id.tv_select) {
            if (ToothBrushBleData.getInstance() != null) {
                showSetDefaultDialog();
            } else {
                MyToast.makeText(this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
            }
        }
    }


    private void showSetDefaultDialog() {
        if (tipDialogFragment == null) {
            tipDialogFragment = new TipDialogFragment("", "", new TipDialogFragment.OnClickListener() {
                @Override
                public void onSetDefault() {
                    if (ToothBrushBleData.getInstance() != null) {
                        // Sends the converted hz and duty with the duration. The dialog closes at
                        // once, and the outcome arrives later in
                        // onSetDefaultModeAndManualModeResult.
                        ToothBrushBleData.getInstance().setManualParameter(ModeUtil.getHzValue(hz), ModeUtil.getDutyValue(duty), defaultTime);
                    }
                    tipDialogFragment.dismiss();
                }

                @Override
                public void onCancel() {
                    tipDialogFragment.dismiss();
                }
            });
        }
        tipDialogFragment.show(getSupportFragmentManager());
    }

    private void showTryOutDialog() {
        if (tryOutDialogFragment == null) {
            tryOutDialogFragment = new TryOutDialogFragment(255, new TryOutDialogFragment.OnClickListener() {
                @Override
                public void onClick() {
                    if (ToothBrushBleData.getInstance() != null) {
                        // Closing the try-out dialog sends the all-zero try-out command.
                        ToothBrushBleData.getInstance().setTryOut(0, 0, 0, 0);
                    }
                    tryOutDialogFragment.dismiss();
                }
            });
        }
        if (ToothBrushBleData.getInstance() != null) {
            // The try-out command is sent on every show, before the dialog appears, with mode id
            // 255, level 2 and the converted slider values. Reopening after moving a slider
            // therefore tries the new values.
            ToothBrushBleData.getInstance().setTryOut(255, 2, ModeUtil.getHzValue(hz), ModeUtil.getDutyValue(duty));
        }
        tryOutDialogFragment.setModeId(255);
        tryOutDialogFragment.show(getSupportFragmentManager());
    }


    private void reNameDialog() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getResources().getString(R.string.friend_add_friend_remark), null)//备注标题
                .setContent(tv_mode_name.getText().toString().trim(), "", 1).setCancel("", 0)
                .setOk("", 0, getResources().getDrawable(R.drawable.ble_booth_bg_btn))
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String content) {
                        // Names over 16 characters are rejected with a toast and nothing is
                        // stored; for example, a 17-character name leaves the old name in place.
                        // The check uses String length, so it counts UTF-16 units.
                        if (content.length() > 16) {
                            Toast.makeText(ToothBrushManualModeActivity.this, getResources().getString(R.string.tooth_brush_input_limit), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tv_mode_name.setText(content);
                        modeName = content;
                        // The name is saved to the config bean at once, independent of any BLE
                        // result.
                        getToothConfigBean().setManualName(modeName);
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public void onSetDefaultModeAndManualModeResult(byte cmd, int result) {
        //0 成功 阿拉伯数字
        if (cmd == 9) {//设置
            if (result == 0) {
                if (ToothBrushBleData.getInstance() != null) {
                    ToothBrushBleData.getInstance().setDefault(defaultTime, 255, 2);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (cmd == 2) {
            if (result == 0) {
                // On a cmd 2 success, mode 255, level 2 and the slider values become the stored
                // state. Until then, slider changes live only in this activity's fields and are
                // lost on leaving.
                SPToothbrush.getInstance().saveDefaultTwoLevelMode(255);
                //两级模式，id，默认自定义的手动模式
                getToothConfigBean().setCurrentMode(255);
                getToothConfigBean().setModeLevel(2);
                getToothConfigBean().setManualHz(hz);
                getToothConfigBean().setManualDuty(duty);

                // 设置成功更新图标
                if (ToothBrushBleData.getInstance() != null) {
                    ToothBrushBleData.getInstance().setTwoLevelDefault(255);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onTryOutResult(int result) {
        String content = null;
        // Results 1 to 5 each map to a failure message. Any other result leaves content null, so
        // nothing is shown and the try-out dialog stays open.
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
            // Guarded because a result can arrive before the dialog has ever been created.
            if (tryOutDialogFragment != null) {
                tryOutDialogFragment.dismiss();
            }
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }
}
