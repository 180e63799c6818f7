/*
 * Hosts one of several settings pages in a single activity, chosen by an int extra. Pages 2, 3 and
 * 5 are built in code as rows added to the page layout through row(). Any other value shows
 * MeInfoFragment, which reports changes back through refreshfromFragment. The caller reads the
 * result codes set here to decide what to refresh.
 */
package zalvotia.net.eightscale.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.modulebase.utils.SP;

import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Fragment.MeInfoFragment;
import zalvotia.net.eightscale.Interface.ToRefreshActivity;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;

/**
 * The settings pages EightSettingFragment opens (BaseConfig.TO_OTHER_ACTIVITY_TYPE): 2 the device
 * (its name, remove it), 3 themes, 4 the personal information (MeInfoFragment), 5 the reminder
 * shown after a weighing without impedance. It answers 4 when something shown elsewhere may have
 * changed (a theme, or any visit to the personal information, whose saves the home and the Settings
 * tab show), 2 when the device was removed.
 */
public class OtherActivity extends AppCompatActivity implements ToRefreshActivity {
    private LinearLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_other);
        page = findViewById(R.id.eight_other_ll);
        // The default is 4 when the extra is missing, and any value other than 2, 3 or 5 (1, for
        // example) also lands on the personal information page.
        switch (getIntent().getIntExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, 4)) {
            case 2:
                showDevice();
                break;
            case 3:
                showThemes();
                break;
            case 5:
                showReminder();
                break;
            default:
                MeInfoFragment fragment = new MeInfoFragment();
                fragment.setToRefreshActivity(this);
                // The result is set before anything changes, so even a visit that saves nothing
                // answers 4.
                setResult(4);
                // commitNow adds the fragment synchronously, before onCreate returns.
                getSupportFragmentManager().beginTransaction().add(R.id.eight_other_content, fragment).commitNow();
                break;
        }
    }

    private TextView row(CharSequence text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextColor(getResources().getColor(R.color.eight_text));
        // 14dp is converted to pixels, so at density 2.0 the padding is 28px; the cast truncates
        // any fraction.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // Each row appends itself to the page and is returned, so callers can add a listener or
        // colours.
        page.addView(row);
        return row;
    }

    private void showDevice() {
        final Device device = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        // With no stored device the page stays empty.
        if (device == null) {
            return;
        }
        row(getString(R.string.eight_body_fat_scale_device_name, device.getDeviceName()));
        row(getString(R.string.delete_device_tips_title)).setOnClickListener(v ->
                new DeviceHttpUtils().postDeleteDevice(SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                        device.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
                            @Override
                            public void onSuccess(DeleteDeviceBean bean) {
                                // Only code 200 deletes the device locally, answers 2 and closes;
                                // any other code leaves the page open and unchanged.
                                if (bean.getCode() == 200) {
                                    DBHelper.getInstance().deleteDevice(device);
                                    setResult(2);
                                    finish();
                                }
                            }
                        }));
    }

    private void showThemes() {
        int[] colors = getResources().getIntArray(R.array.theme_color);
        for (int i = 0; i < colors.length; i++) {
            // This final copy of the index is what the click lambda captures.
            final int theme = i;
            // Names are numbered from 1, so index 0 shows as theme 1.
            TextView row = row(getString(R.string.app_theme_name, i + 1));
            row.setBackgroundColor(colors[i]);
            row.setTextColor(0xFFFFFFFF);
            row.setOnClickListener(v -> {
                // The saved value is the position in theme_color, the same array
                // HistoryRecordActivity indexes.
                SPEightbodyfat.getInstance().saveThemeColor(theme);
                setResult(4);
                finish();
            });
        }
    }

    private void showReminder() {
        CheckBox box = new CheckBox(this);
        box.setText(R.string.eight_body_fat_scale_no_adc_remind);
        box.setChecked(SPEightbodyfat.getInstance().getRemindState());
        // Each toggle is saved at once; no result is set, so the caller is not told of the change.
        box.setOnCheckedChangeListener((b, checked) -> SPEightbodyfat.getInstance().saveRemindState(checked));
        page.addView(box);
    }

    @Override
    public void refreshfromFragment(int type, Fragment fragment, Object extra) {
        // the personal information or the member weighed changed
        setResult(4);
    }
}
