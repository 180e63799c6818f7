/*
 * Shows a title, a body text and a single OK button, configured through newInstance followed by
 * chained setTitle, setContent and setOnClickListener calls. Each setter stores its value and
 * writes it to the TextView only once initView has found that view. initData replays the stored
 * strings, so values set before the view exists still appear. OK calls the listener if one is set
 * and then always dismisses.
 */
package zalvotia.net.modulebletoothbrush.Dialog;

import zalvotia.net.modulebletoothbrush.R;

import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.dialog.BaseDialogFragment;

/**
 * @ DES: 带有什么的Dialog
 */
public class TextDialogFragment extends BaseDialogFragment {
    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 内容
     */
    private TextView tv_content;
    /**
     * 提示你知道了
     */
    private TextView tv_ok;
    private OnClickListener onClickListener;
    private String title, content;

    public static TextDialogFragment newInstance() {
        return new TextDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toothbrush_text;
    }

    @Override
    protected void initListener() {
        // Dismisses after the callback whether or not a listener is set.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Pushes the stored strings into the now-bound views. A setter called before the view
        // existed only saved its value.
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
     * 设置标题
     *
     * @param title
     * @return
     */
    public TextDialogFragment setTitle(String title) {
        // Returns this so calls can be chained after newInstance.
        this.title = title;
        if (tv_title != null) {
            tv_title.setText(title);
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     * @return
     */
    public TextDialogFragment setContent(String content) {
        // A null content is stored and passed to setText as is.
        this.content = content;
        if (tv_content != null) {
            tv_content.setText(content);
        }
        return this;
    }

    /**
     * 点击事件
     *
     * @param onClickListener
     * @return
     */
    public TextDialogFragment setOnClickListener(OnClickListener onClickListener) {
        // Stored only, and read at click time, so it can be set before or after the view is built.
        this.onClickListener = onClickListener;
        return this;
    }


    public interface OnClickListener {
        void onClick();
    }
}
