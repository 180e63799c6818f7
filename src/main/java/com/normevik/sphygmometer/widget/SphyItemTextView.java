/*
 * Text view that shows a number with an optional unit, coloured by status. The last number and
 * unit are stored so either setter can rebuild the full text. The status colour comes from
 * CalcSphy and is set apart from the text.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.normevik.module4GSphygmometer.CalcSphy;

/**
 * 报告中的一项: number and unit, coloured by the blood-pressure status (CalcSphy).
 */
public class SphyItemTextView extends AppCompatTextView {
    /**
     * Both parts are kept so each setter can rebuild the text without losing the other part.
     */
    private String mNumber = "";
    private String mUnit = "";

    public SphyItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(String number) {
        mNumber = number;
        show();
    }

    public void setUnitString(String unit) {
        mUnit = unit;
        show();
    }

    public void setStatus(int status) {
        // statusColorRes returns a colour resource id, and ContextCompat resolves it against the
        // current theme.
        setTextColor(ContextCompat.getColor(getContext(), CalcSphy.INSTANCE.statusColorRes(status)));
    }

    private void show() {
        // An empty unit shows the number alone, with no trailing space.
        setText(mUnit.isEmpty() ? mNumber : mNumber + " " + mUnit);
    }
}
