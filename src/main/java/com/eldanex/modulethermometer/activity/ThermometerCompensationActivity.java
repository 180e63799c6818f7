/*
 * Edits the compensation switch and target temperature kept in SPThermometer. Values are saved
 * only when confirm is tapped, and the screen closes only after something has been saved.
 */
package com.eldanex.modulethermometer.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.UnitUtils;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.util.SPThermometer;

/**
 * 温度补偿: on or off, and the temperature (℃) the first compensated reading is brought to; the home screen
 * reads both when the settings close.
 */
public class ThermometerCompensationActivity extends BaseLanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermometer_compensation);
        Switch swCompensation = findViewById(R.id.sw_compensation);
        EditText etCompensation = findViewById(R.id.et_compensation);
        swCompensation.setChecked(SPThermometer.getInstance().getHasCompensation());
        float target = SPThermometer.getInstance().getCompensation();
        // A stored target of 0 is shown as an empty field; any other target is shown with one
        // decimal place.
        etCompensation.setText(target == 0 ? "" : UnitUtils.getHoldDecimal(1, target));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            try {
                float temp = Float.parseFloat(etCompensation.getText().toString());
                // within the thermometer's range, 32-42.99 ℃
                if (temp < 32f || temp > 42.99f) {
                    // Out-of-range input, e.g. 31.5 or 43, leaves the screen open with nothing
                    // saved.
                    return;
                }
                // Target and switch are saved together; e.g. 37.5 with the switch on stores 37.5
                // and true.
                SPThermometer.getInstance().setCompensation(temp);
                SPThermometer.getInstance().setHasCompensation(swCompensation.isChecked());
            } catch (NumberFormatException e) {
                if (swCompensation.isChecked()) {
                    return;
                }
                SPThermometer.getInstance().setHasCompensation(false);
            }
            finish();
        });
    }
}
