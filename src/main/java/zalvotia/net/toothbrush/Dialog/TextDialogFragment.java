/*
 * Shows a title, a body text and one OK button that notifies an optional listener and then closes.
 * Title and content can be set through chained setters either before or after the view exists. The
 * values are stored in fields and pushed into the TextViews once those are bound. initData replays
 * the stored values after the view is built.
 */
package zalvotia.net.toothbrush.Dialog;

import zalvotia.net.toothbrush.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.dialog.BaseDialogFragment;

public class TextDialogFragment extends BaseDialogFragment {

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_ok;

    private String title;
    private String content;
    private TextDialogFragment.OnClickListener onClickListener;


    /**
     * Uses the no-argument constructor, and the caller configures the dialog through the setters
     * afterwards.
     */
    public static TextDialogFragment newInstance() {
        TextDialogFragment fragment = new TextDialogFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toothbrush_text;
    }

    @Override
    protected void initListener() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog closes either way after it returns.
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                dismiss();
            }
        });

    }

    @Override
    protected void initData() {
        // Replays text set before the views existed. If the views are still unbound, the setters
        // simply keep the values.
        setTitle(title);
        setContent(content);
    }

    @Override
    protected void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_ok = view.findViewById(R.id.tv_ok);
    }


    /**
     * Returns this so calls can chain, for example
     * newInstance().setTitle(t).setContent(c).setOnClickListener(l).
     */
    public TextDialogFragment setTitle(String title) {
        this.title = title;
        if (tv_title != null) {
            tv_title.setText(title);
        }
        return this;
    }

    public TextDialogFragment setContent(String content) {
        this.content = content;
        if (tv_content != null) {
            tv_content.setText(content);
        }
        return this;
    }


    public TextDialogFragment setOnClickListener(TextDialogFragment.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public interface OnClickListener {
        void onClick();
    }
}
