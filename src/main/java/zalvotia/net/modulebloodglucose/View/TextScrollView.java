package zalvotia.net.modulebloodglucose.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述  	可滚动选择的控件: the fascia gun module's scroll picker, with the name the glucose dialogs give
 * the centre row's colour.
 */

public class TextScrollView extends com.solretro.ailink.modulefasciagun.view.TextScrollView {

    public TextScrollView(Context context) {
        this(context, null);
    }

    public TextScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 中间选中行的字体颜色
     */
    public void setCenterTextColor(int color) {
        setCenterColorFont(color);
    }
}
