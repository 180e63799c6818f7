/*
 * Edits and applies the brush's manual mode: a frequency and a duty position, chosen on two seek
 * bars, plus a display name, all seeded from the shared config bean. Try-out sends the converted
 * values straight to the brush under second-level id 255, and closing the try-out dialog sends all
 * zeros. Setting the default takes two steps over the BLE callback registered in initData. First
 * the manual parameters are sent, answered by type 9, then the default itself, answered by type 2.
 * After that, preferences and the config bean record id 255 at level 2, and the second-level
 * default is sent.
 */
package zalvotia.net.toothbrush.Activity;

import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.Dialog.TipDialogFragment;
import zalvotia.net.toothbrush.Dialog.TryOutDialogFragment;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.ModeUtil;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.View.BubbleSeekBar;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.modulebase.dialog.MoveDataDialogFragment;

public class ToothBrushManualModeActivity extends BaseActivity implements View.OnClickListener, ToothBrushBleData.ToothBrushModeCallback {
    private BubbleSeekBar sb_duty;
    private BubbleSeekBar sb_hz;
    /**
     * hz and duty hold seek bar positions, not device values; ModeUtil converts them only when a
     * command is built. defaultTime is the current brushing duration from the config bean and is
     * sent unchanged with every default command.
     */
    private int hz, duty, defaultTime;
    private TextView tv_select, tv_try, tv_mode_name;
    private TipDialogFragment tipDialogFragment;
    private TryOutDialogFragment tryOutDialogFragment;
    private View v_rename;
    /**
     * Mirrors the text shown in tv_mode_name after a rename; the config bean keeps the stored
     * copy.
     */
    private String modeName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_manual_mode;
    }

    @Override
    protected void initView() {
        sb_duty = (BubbleSeekBar) findViewById(R.id.sb_duty);
        sb_hz = (BubbleSeekBar) findViewById(R.id.sb_hz);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_try = (TextView) findViewById(R.id.tv_try);
        tv_mode_name = (TextView) findViewById(R.id.tv_mode_name);
        v_rename = findViewById(R.id.v_rename);
        v_rename.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        tv_try.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_public_title.setText(getResources().getString(R.string.tooth_brush_mode_manual));
        defaultTime = getToothConfigBean().getCurrentDuration();
        modeName = getToothConfigBean().getManualName();
        // An empty stored name leaves the layout's own text in place, and the rename dialog then
        // offers that text as its starting content.
        if (!TextUtils.isEmpty(modeName))
            tv_mode_name.setText(modeName);
        hz = getToothConfigBean().getManualHz();
        duty = getToothConfigBean().getManualDuty();
        // Without a BLE instance no callback is registered, so set-default and try-out replies
        // cannot reach this screen.
        if (ToothBrushBleData.getInstance() != null)
            ToothBrushBleData.getInstance().setToothBrushModeCallback(this);
        // The seek bars start at the saved positions, so an untouched screen re-sends the saved
        // values.
        sb_hz.setProgress(hz);
        sb_duty.setProgress(duty);
        sb_hz.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                // Only the final progress is kept; the live and action-up callbacks leave hz
                // unchanged, so hz changes only when this callback reports.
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
                // Same rule as for hz: duty follows only the final reported progress.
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
    public void onClick(View v) {
        if (v.getId() == R.id.v_rename) {
            reNameDialog();
        } else if (v.getId() == R.id.tv_try) {
            showTryOutDialog();
        } else if (v.getId() == R.id.tv_select) {
            showSetDefaultDialog();
        }
    }

    private void showSetDefaultDialog() {
        // The dialog is built once and reused. Its listener reads hz, duty and defaultTime at the
        // moment it is pressed, so seek bar moves made after the first show still reach the
        // command.
        if (tipDialogFragment == null) {
            tipDialogFragment = new TipDialogFragment("", "", new TipDialogFragment.OnClickListener() {
                @Override
                public void onSetDefault() {

                    if (ToothBrushBleData.getInstance() != null) {
                        // Sends only the manual parameters. The reply arrives as type 9 in
                        // onSetDefaultModeAndManualModeResult, which then sends the default
                        // itself.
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
            // 255 is the second-level id used for manual mode throughout this screen. The dialog
            // is created once, and its mode id is set again on each show.
            tryOutDialogFragment = new TryOutDialogFragment(255, new TryOutDialogFragment.OnClickListener() {
                @Override
                public void onClick() {
                    if (ToothBrushBleData.getInstance() != null)
                        ToothBrushBleData.getInstance().setTryOut(0, 0, 0, 0);
                    tryOutDialogFragment.dismiss();
                }
            });
        }
        // The try-out starts on the brush before the dialog opens, at level 2 with both positions
        // converted through ModeUtil.
        if (ToothBrushBleData.getInstance() != null)
            ToothBrushBleData.getInstance().setTryOut(255, 2, ModeUtil.getHzValue(hz), ModeUtil.getDutyValue(duty));

        tryOutDialogFragment.setModeId(255);
        tryOutDialogFragment.show(getSupportFragmentManager());
    }

    private void reNameDialog() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getResources().getString(R.string.friend_add_friend_remark), null)
                .setContent(tv_mode_name.getText().toString().trim(), "", 1)
                .setCancel("", 0)
                .setOk("", 0, getResources().getDrawable(R.drawable.booth_bg_btn))
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String content) {
                        // Names longer than 16 characters are rejected with a toast and nothing is
                        // stored. For example, a 17-character entry keeps the old name, while
                        // exactly 16 characters is accepted and stored as entered.
                        if (content.length() > 16) {
                            Toast.makeText(ToothBrushManualModeActivity.this, getResources().getString(R.string.tooth_brush_input_limit), Toast.LENGTH_SHORT).show();

                        } else {
                            tv_mode_name.setText(content);
                            modeName = content;
                            getToothConfigBean().setManualName(content);
                        }

                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public void onSetDefaultModeAndManualModeResult(byte type, int code) {
        // Type 9 answers the manual parameters sent from showSetDefaultDialog. Only a zero code
        // moves on to the default command; any other code ends the exchange with a toast.
        if (type == 9) {
            if (code == 0) {
                //后面为传入的二级模式的id
                if (ToothBrushBleData.getInstance() != null)
                    ToothBrushBleData.getInstance().setDefault(defaultTime, 255, 2);
            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();

            }
        } else if (type == 2) {
            // Type 2 acknowledges the default itself. Manual mode is recorded as second-level id
            // 255, both in preferences and in the config bean (with the frequency and duty set),
            // before the second-level default is sent to the brush.
            if (code == 0) {
                int twoLevelModeId = 255;
                SPToothbrush.getInstance().saveDefaultTwoLevelMode(twoLevelModeId);
                getToothConfigBean().setCurrentMode(255);
                getToothConfigBean().setModeLevel(2);
                // These are seek bar positions, so the config bean keeps positions, which initData
                // later restores to the seek bars.
                getToothConfigBean().setManualHz(hz);
                getToothConfigBean().setManualDuty(duty);

                if (ToothBrushBleData.getInstance() != null) {
                    //后面为传入的二级模式的id
                    ToothBrushBleData.getInstance().setTwoLevelDefault(twoLevelModeId);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.tooth_brush_set_try_out_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onTryOutResult(int what) {
        //根据试用失败码显示对应提示
        String result = null;
        // Only codes 1 to 5 have a message. Any other code leaves result null, so the try-out
        // dialog stays open and no toast appears.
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
