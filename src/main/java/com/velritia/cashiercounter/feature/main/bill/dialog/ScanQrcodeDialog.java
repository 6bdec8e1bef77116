package com.velritia.cashiercounter.feature.main.bill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;

/**
 * Dialog with a text field that receives scanned codes. Each submission passes the current text to
 * OnScanListener.
 */
public class ScanQrcodeDialog extends BaseDialogFragment {

    public interface OnScanListener {
        void onScan(String code);
    }

    @BindView(R.id.edt_qrcode)
    EditText edtQrcode;

    /**
     * The listener is static, so the most recent newInstance call sets it for every instance.
     */
    private static OnScanListener listener;

    // The listener that was current when this instance was created.
    private final OnScanListener boundListener = listener;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the dialog's content view is set from it below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_scan_qrcode, null, false);
        ButterKnife.bind(this, view);

        Dialog dialog = getDialog();
        dialog.setContentView(view);

        bindEditorAction();
        return dialog;
    }

    public static ScanQrcodeDialog newInstance(OnScanListener l) {
        listener = l;
        return new ScanQrcodeDialog();
    }

    @OnClick(R.id.btn_close)
    void close() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released so its owner is not kept once this dialog is gone, unless a newer instance set it.
        if (listener == boundListener) {
            listener = null;
        }
    }

    private void bindEditorAction() {
        edtQrcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the done action or an Enter key submits. event is null when the
                // action comes from the editor rather than from a key.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitQrcode();
                    // Returning true consumes the action so the field does not also handle it.
                    return true;
                }
                return false;
            }
        });
    }

    private void submitQrcode() {
        String code = edtQrcode.getText().toString();
        // An empty field is passed on as "". The listener must have been set through newInstance
        // before this runs.
        listener.onScan(code);
        // Cleared so the next scan does not append to the previous code.
        edtQrcode.setText("");
    }
}
