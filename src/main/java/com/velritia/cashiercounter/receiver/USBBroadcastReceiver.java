/*
 * Reacts to USB attach broadcasts by asking PrintManager to open a USB printer connection, and
 * shows a toast through the receiving context when the callback reports success. A failed
 * connection and a detach broadcast both end without any action.
 */
package com.velritia.cashiercounter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.velritia.cashiercounter.App;
import com.velritia.cashiercounter.widget.ToastUtil;

import app.printer.PrintCallback;
import app.printer.PrintManager;

public class USBBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                // The application context from App is handed to PrintManager; the broadcast's own
                // context is used only for the toast.
                PrintManager.connectUsb(App.getAppContext(), new PrintCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(context,"Usb打印开启成功");
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
                break;
            case UsbManager.ACTION_USB_DEVICE_DETACHED:

                break;
        }
    }
}
