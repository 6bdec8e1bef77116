/*
 * Titled prompt dialog built from a raw ChoiceWidget.ChoiceItem. onCreate inflates
 * dialog_base_title, binds its views through ButterKnife and copies the item's texts into them
 * once. The item must be set before the first show, because bindData and both click handlers read
 * it without a null check. Each button calls the item's listener, the right one with the edit
 * field's text, and then dismisses the dialog.
 */
package com.velritia.cashiercounter.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.widget.ChoiceWidget;

public class BaseTitleDialog extends BaseSimpleDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.edt_content)
    EditText edtContent;

    @BindView(R.id.btn_left)
    Button btnLeft;

    @BindView(R.id.btn_right)
    Button btnRight;

    private ChoiceWidget.ChoiceItem  callback;

    public void setCallback(ChoiceWidget.ChoiceItem callback) {
        this.callback = callback;
    }

    public BaseTitleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_title);
        ButterKnife.bind(this);
        bindData();
    }

    private void bindData() {
        // The title and button texts keep the layout's values when the item's texts are empty,
        // while an empty content or hint hides that view entirely.
        if (!TextUtils.isEmpty(callback.getTitle())) {
            tvTitle.setText(callback.getTitle());
        }
        if (!TextUtils.isEmpty(callback.getContent())) {
            tvContent.setText(callback.getContent());
        }else {
            tvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(callback.getHint())) {
            edtContent.setHint(callback.getHint());
        }else {
            edtContent.setVisibility(View.GONE);
        }

        // Unlike BaseDialog, only isLeftVisible decides here; a left text alone does not show the
        // button.
        btnLeft.setVisibility(callback.isLeftVisible() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(callback.getLeftText())) {
            btnLeft.setText(callback.getLeftText());
        }
        if (!TextUtils.isEmpty(callback.getRightText())) {
            btnRight.setText(callback.getRightText());
        }
    }

    @OnClick(R.id.btn_left)
    public void onLeftClick() {
        if (callback.getListener() != null) {
            callback.getListener().onLeftClick();
        }
        dismiss();
    }

    @OnClick(R.id.btn_right)
    public void onRightClick() {
        if (callback.getListener() != null) {
            // Passes the field's current text even when the field is hidden.
            callback.getListener().onRightClick(edtContent.getText().toString());
        }
        dismiss();
    }



}
