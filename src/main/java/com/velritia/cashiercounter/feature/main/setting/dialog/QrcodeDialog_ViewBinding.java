/*
 * Binds QrcodeDialog's iv field to the view with id iv_qrcode in the source layout, and fails if
 * that view is missing or is not an ImageView. unbind clears the field and drops the target
 * reference.
 */
package com.velritia.cashiercounter.feature.main.setting.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritia.cashiercounter.R;

public class QrcodeDialog_ViewBinding implements Unbinder {
  private QrcodeDialog target;

  @UiThread
  public QrcodeDialog_ViewBinding(QrcodeDialog target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeDialog target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
