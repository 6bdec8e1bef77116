/*
 * Shows a download progress dialog. On creation it asks for permission to write external storage.
 * Once that is granted, it downloads the "url" argument into the file named by the "filename"
 * argument and sends percentage progress through a Handler to the progress bar and text. When the
 * download emits, it hands the written file to AppUtils.installApk and dismisses. The subscription
 * is kept in a field so that destroying the view disposes it, and a click on any bound view
 * dismisses the dialog.
 */
package com.velritia.cashiercounter.feature.main.setting.dialog;

import android.Manifest;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.api.download.ProgressListener;

import app.databinding.DialogSettingsDownloadBinding;

import io.reactivex.disposables.Disposable;

import app.util.AppUtils;

import api.CashierApi;

import app.util.ErrorLogger;

import io.reactivex.functions.Consumer;

import permission.PermissionRequester;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;

public class DownloadDialog extends BaseDialogFragment implements ViewClickListener {

    private DialogSettingsDownloadBinding binding;

    private Disposable disposable;

    @Override
    @android.support.annotation.NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the root becomes the dialog's content view rather than being
        // attached to an existing view hierarchy.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_settings_download, null, false);
        Dialog dialog = getDialog();
        dialog.setContentView(binding.getRoot());
        binding.setPresenter(this);
        // The download starts only from the permission callback, so it never begins before a
        // result arrives; a denial only replaces the description text.
        requestStoragePermission();
        return dialog;
    }

    private void requestStoragePermission() {
        new PermissionRequester(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // The raw Consumer receives an Object, which is cast to the Boolean grant
                        // result: true means the permission was granted.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(@NonNull Boolean granted) throws Exception {
                        if (!granted) {
                            binding.descriptionText.setText("无存储卡写入权限，无法下载最新版本");
                        } else {
                            startDownload();
                        }
                    }
                });
    }

    private void startDownload() {
        // Both "url" and "filename" must be in the arguments; filename is used as-is as the path
        // of the target File.
        String url = getArguments().getString("url");
        String filename = getArguments().getString("filename");
        assert filename != null;
        File file = new File(filename);
        // Any existing file is deleted and recreated empty so the download writes into a fresh
        // file; an IOException from createNewFile is only logged, and the download is still
        // started.
        if (file.exists()) file.delete();
        try {
            file.createNewFile();
        } catch (IOException e) {
            ErrorLogger.log(e);
        }

        CashierApi.download(url, file, new ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                        // progress in percent is passed as the message's what
                        Message message = Message.obtain();
                        // Long arithmetic multiplies before dividing, so large sizes do not
                        // overflow int: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. An
                        // unknown length (zero or negative) reports 0.
                        message.what = contentLength > 0 ? (int) (bytesRead * 100L / contentLength) : 0;
                        // Sending a message rather than touching views here moves the UI update
                        // onto the handler's looper thread.
                        progressHandler.sendMessage(message);
                    }
                })
                .subscribeWith(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        saveFile((InputStream) o);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onDestroyView can cancel a download that is still running.
                        disposable = d;
                    }

                    public void saveFile(@NonNull InputStream stream) {
                        // Installation reads from the file written by the download; the emitted
                        // stream is not read here.
                        AppUtils.installApk(DownloadDialog.this.getContext(), file);
                        DownloadDialog.this.dismiss();
                    }
                });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that initialises this field, which
     * is the thread that constructs the fragment.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int progress = msg.what;
            // msg.what carries a percentage in the range 0 to 100, as computed in onProgress.
            binding.progressBar.setProgress(progress);
            binding.progressText.setText(MessageFormat.format("{0}%", progress));
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field stays null when permission was denied, because no download was subscribed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing also leads to onDestroyView, which disposes any running download.
        dismiss();
    }
}
