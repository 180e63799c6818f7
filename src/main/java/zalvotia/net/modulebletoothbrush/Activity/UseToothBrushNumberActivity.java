package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.widget.ArcProgressBar;

/**
 * <p>
 * 牙刷使用次数
 */
public class UseToothBrushNumberActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_value;
    private ArcProgressBar arc_progress_bar;
    private int myNumber;
    private Device device;

    private TextView tv_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_use_number;
    }

    @Override
    protected void initView() {
        tv_public_title.setText(getResources().getString(R.string.tooth_brush_use_number));
        arc_progress_bar = findViewById(R.id.arc_progress_bar);
        tv_value = findViewById(R.id.tv_value);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        device = DBHelper.getInstance().findDevice(SPToothbrush.getInstance().getDeviceId());
        // Without a bound device the screen keeps its layout defaults and the count is never read.
        if (device == null) {
            return;
        }
        refreshUi();
    }

    private void refreshUi() {
        // Reads the stored count each time so the screen matches the saved config, not a cached
        // value.
        myNumber = getToothConfigBean().getUseNumber();
        // The arc is scaled to 180 uses; a count of 0 draws an empty arc and 180 a full one.
        arc_progress_bar.setMaxProgress(180);
        tv_value.setText(myNumber + "");
        arc_progress_bar.setProgress(myNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickRight() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            showDialog();
        }
    }

    /**
     * 弹出Dailog
     */
    private void showDialog() {
        // Only the confirm button changes anything; cancelling leaves the count as it was.
        HintDataDialogFragment fragment = HintDataDialogFragment.newInstance();
        fragment.setTitle(getResources().getString(R.string.tooth_brush_replace_toothbrush_title))
                .setOk(getResources().getString(R.string.ok_bt), getResources().getColor(R.color.public_white), getResources().getDrawable(R.drawable.booth_bg_btn_green))
                .setCancel(getResources().getString(R.string.cancel_bt), getResources().getColor(R.color.publicWarningRed))
                .setContent(getString(R.string.tooth_brush_replace_toothbrush), true, 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        // Confirming replacement resets both the field and the saved config to 0,
                        // then the text and arc, so all three agree.
                        myNumber = 0;
                        getToothConfigBean().setUseNumber(0);
                        tv_value.setText(myNumber + "");
                        arc_progress_bar.setProgress(0);
                    }

                    @Override
                    public void onCancelListener(View view) {

                    }
                }).show(getSupportFragmentManager());
    }
}
