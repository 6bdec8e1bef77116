/*
 * Binds ScanQrcodeDialog's code field and routes close-button clicks to close(). unbind clears
 * both and throws if called a second time.
 */
package com.velritia.cashiercounter.feature.main.bill.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.cashiercounter.R;

public class ScanQrcodeDialog_ViewBinding implements Unbinder {
  private ScanQrcodeDialog target;

  private View viewBtnClose;

  @UiThread
  public ScanQrcodeDialog_ViewBinding(final ScanQrcodeDialog target, View source) {
    this.target = target;

    View view;
    target.edtQrcode = Utils.findRequiredViewAsType(source, R.id.edt_qrcode, "field 'edtQrcode'", EditText.class);
    // The close button has no field of its own, so its view is kept here only to detach the click
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrcodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any later use of edtQrcode inside the dialog sees null.
    target.edtQrcode = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
