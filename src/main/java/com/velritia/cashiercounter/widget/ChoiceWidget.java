/*
 * Holds one lazily created, non-cancelable ProgressDialog that is reused by every show and hide.
 * The prompt methods each build a new BaseDialog or BaseTitleDialog, hand it a ChoiceItem with
 * title, content, hint and listener, and show it. Overloads without a content argument pass null
 * for it.
 */
package com.velritia.cashiercounter.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.velritia.cashiercounter.base.BaseDialog;
import com.velritia.cashiercounter.base.BaseTitleDialog;

/**
 * Loading indicator and prompt dialogs of one screen. Nothing touches the context before the first
 * call, because activities create this in a field initializer.
 */
public class ChoiceWidget {

    private final Context context;
    /**
     * Created on the first show() and then kept; hide() only dismisses it, so a later show()
     * reuses the same dialog.
     */
    private ProgressDialog loadingDialog;

    public ChoiceWidget(Context context) {
        this.context = context;
    }

    public void show() {
        show(null);
    }

    public void show(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            // Back presses and outside taps do not close the dialog; only hide() does.
            loadingDialog.setCancelable(false);
        }
        // The message is replaced on every call, even while the dialog is already showing; show()
        // with no argument sets a null message.
        loadingDialog.setMessage(msg);
        // Repeated show() calls update the text without showing the dialog a second time.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hide() {
        // Does nothing before the first show() or when the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Input prompt; the right button passes the typed text.
     */
    public void showInputDialog(String title, String hint, BaseDialog.ChoiceListener listener) {
        showInputDialog(title, null, hint, listener);
    }

    public void showInputDialog(String title, String content, String hint, BaseDialog.ChoiceListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCallback(new ChoiceItem<String>(title, content, hint, listener));
        dialog.show();
    }

    /**
     * Two-button choice without input.
     */
    public void showChoiceDialog(String title, BaseDialog.ChoiceListener listener) {
        showChoiceDialog(title, null, listener);
    }

    public void showChoiceDialog(String title, String content, BaseDialog.ChoiceListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        // Same as showInputDialog except that the hint is null.
        dialog.setCallback(new ChoiceItem<String>(title, content, null, listener));
        dialog.show();
    }

    /**
     * Two-button confirmation with a title and an optional message.
     */
    public BaseTitleDialog showConfirmDialog(String title, String content, BaseDialog.ChoiceListener listener) {
        BaseTitleDialog dialog = new BaseTitleDialog(context);
        dialog.setCallback(new ChoiceItem<String>(title, content, null, listener));
        dialog.show();
        // Returned so the caller can keep a handle on the shown dialog.
        return dialog;
    }

    /**
     * One prompt (title, message, input hint, buttons, listener) or one row of dialog_choice.
     * Empty button texts keep the layout's own texts; input type 0 keeps the layout's input type.
     */
    public static class ChoiceItem<T> {

        private String title;
        private String content;
        private String hint;
        /**
         * The constructor sets only title, content, hint and listener. The other fields keep their
         * defaults: left button visible, null texts and value, input type 0 and single false. Of
         * all the fields, only title has a setter here.
         */
        private boolean leftVisible = true;
        private String leftText;
        private String rightText;
        private int inputType;
        private BaseDialog.ChoiceListener listener;
        private String value;
        private boolean single;
        private String description;
        private String label;

        public ChoiceItem(String title, String content, String hint, BaseDialog.ChoiceListener listener) {
            this.title = title;
            this.content = content;
            this.hint = hint;
            this.listener = listener;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public String getHint() {
            return hint;
        }

        public boolean isLeftVisible() {
            return leftVisible;
        }

        public String getLeftText() {
            return leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public int getInputType() {
            return inputType;
        }

        public BaseDialog.ChoiceListener getListener() {
            return listener;
        }

        public String getValue() {
            return value;
        }

        public boolean isSingle() {
            return single;
        }

        public String getDescription() {
            return description;
        }

        public String getLabel() {
            return label;
        }
    }
}
