/*
 * A two-button prompt dialog whose title, message, optional input field and left button are
 * configured from a ChoiceWidget.ChoiceItem<String>. setCallback has to run before the first show,
 * because onCreate binds the views through ButterKnife and then calls bindData once; a later
 * setCallback does not refresh the views. Either button forwards to the item's listener, the right
 * one with the input text, and then dismisses the dialog.
 */
package com.velritia.cashiercounter.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.widget.ChoiceWidget;

public class BaseDialog extends BaseSimpleDialog {

    @BindView(R.id.choice_title)
    TextView tvTitle;

    @BindView(R.id.choice_content)
    TextView tvContent;

    @BindView(R.id.choice_input_lyt)
    FrameLayout fl;

    @BindView(R.id.choice_input)
    EditText etInput;

    @BindView(R.id.choice_left)
    TextView btnLfet;

    @BindView(R.id.choice_right)
    TextView btnRight;

    private ChoiceWidget.ChoiceItem<String> callback;

    public void setCallback(ChoiceWidget.ChoiceItem<String> callback) {
        this.callback = callback;
    }

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_dialog_category_edit);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);

        bindData();
    }

    /**
     * Returns without touching the views when no callback is set, leaving the layout's defaults.
     * Each optional part is hidden when its text is empty: for example, an item with content ""
     * and hint "qty" shows no message line but shows the input box with that hint.
     */
    private void bindData() {

        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(callback.getTitle())) {
            // Writes the default title back into the item, so the item itself carries it
            // afterwards.
            callback.setTitle("熊猫收银");
        }
        tvTitle.setText(callback.getTitle());

        tvContent.setText(callback.getContent());
        tvContent.setVisibility(TextUtils.isEmpty(callback.getContent()) ? View.GONE : View.VISIBLE);

        fl.setVisibility(TextUtils.isEmpty(callback.getHint()) ? View.GONE : View.VISIBLE);
        etInput.setHint(callback.getHint());
        etInput.setVisibility(TextUtils.isEmpty(callback.getHint()) ? View.GONE : View.VISIBLE);

        // The left button appears when either the flag or a non-empty left text asks for it; its
        // text is not set here.
        btnLfet.setVisibility(callback.isLeftVisible() || !TextUtils.isEmpty(callback.getLeftText()) ? View.VISIBLE : View.GONE);

        // Zero keeps the input type declared in the layout.
        if (callback.getInputType() != 0) {
            etInput.setInputType(callback.getInputType());
        }

    }

    /**
     * Both buttons land here and are told apart by id. The dialog dismisses after the listener
     * runs, and also when there is no callback or listener.
     */
    @OnClick({R.id.choice_left, R.id.choice_right})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.choice_left:
                if (callback != null && callback.getListener() != null) {
                    callback.getListener().onLeftClick();
                }
                dismiss();
                break;
            case R.id.choice_right:
                if (callback != null && callback.getListener() != null) {
                    callback.getListener().onRightClick(etInput.getText().toString());
                }
                dismiss();
                break;
        }


    }

    /**
     * Null until onCreate has bound the views.
     */
    public EditText getInput() {
        return etInput;
    }


    public interface ChoiceListener {

        void onLeftClick();

        void onRightClick(String data);

    }

}
