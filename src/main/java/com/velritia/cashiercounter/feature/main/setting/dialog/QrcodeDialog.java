/*
 * Shows the store's QR code image in a dialog. The ImageView is bound with ButterKnife, the image
 * URL is read from the store in the current AppSession, and a square bitmap is loaded on an io
 * thread and then set on the main thread.
 */
package com.velritia.cashiercounter.feature.main.setting.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;

import app.data.AppSession;

import app.util.DensityUtils;

import app.imaging.BitmapLoader;
import app.rx.IoScheduler;
import app.rx.RxSchedulers;
import app.util.ErrorLogger;

import io.reactivex.Observable;

public class QrcodeDialog extends BaseDialogFragment {
    @BindView(R.id.iv_qrcode)
    ImageView iv;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_settings_store_qrocde, null, false);
        // Binding has to come before showQrcode so that iv is set by the time the bitmap arrives;
        // the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        Dialog dialog = getDialog();
        dialog.setContentView(view);
        showQrcode();
        return dialog;
    }

    private void showQrcode() {
        // A store must already be present in the session, since getStore() is dereferenced
        // directly.
        String imgUrl = AppSession.getInstance().getStore().getSent_erweima();
        // The side length is converted from dp to pixels and used for both width and height; for
        // example, 267 dp at density 2 requests 534 by 534 px.
        int r = DensityUtils.dp2px(getContext(), 267);
        // BitmapLoader blocks: load on io, show on the main thread.
        Observable.fromCallable(() -> BitmapLoader.load(imgUrl, r, r)).subscribeOn(IoScheduler.io())
                .observeOn(RxSchedulers.mainThread()).subscribe(bitmap -> iv.setImageBitmap(bitmap), ErrorLogger::log);
    }
}
