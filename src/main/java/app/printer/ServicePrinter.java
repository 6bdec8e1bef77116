/*
 * Prints through a bound printer service reached over Android IPC. The constructor binds it, and
 * the ServiceConnection stores the remote interface in service and initialises it once connected.
 * Every receipt method returns at once while service is null; otherwise it issues alignment,
 * text-size and print calls, passing noopCallback so that results are ignored. RemoteExceptions
 * are logged and swallowed, and output requested before the connection arrives is dropped.
 */
package app.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.velritia.cashiercounter.App;

import app.util.ErrorLogger;
import remote.PrinterCallback;
import remote.PrinterService;
import remote.PrinterService.PrinterServiceStub;

public class ServicePrinter implements ReceiptPrinter {
    private static ServicePrinter instance;

    private ServicePrinter() {
        bindPrinterService();
    }

    // Null until the service connects and after it disconnects: nothing is printed then.
    private PrinterService service;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The field is replaced each time the system delivers a connection, including after a
            // disconnect.
            ServicePrinter.this.service = PrinterServiceStub.asInterface(service);
            try {
                // A failed init is only logged and service stays set, so printing still proceeds.
                ServicePrinter.this.service.init(null);
            } catch (RemoteException e) {
                ErrorLogger.log(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ServicePrinter.this.service = null;
        }
    };

    /**
     * Shared by every call; it ignores all results and returns a null binder.
     */
    private static PrinterCallback noopCallback = new PrinterCallback() {
        @Override
        public void onResult(boolean isSuccess, int code, String msg) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    /**
     * Not synchronized: the first call constructs the instance, which starts the binding.
     */
    public static ServicePrinter getInstance() {
        if (instance == null) {
            instance = new ServicePrinter();
        }
        return instance;
    }

    public void bindPrinterService() {

        Intent intent = new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // startService makes the service a started one, so it keeps running after unbinding;
        // bindService then connects to it.
        App.getAppContext().startService(intent);
        App.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void reset() {
        if (service == null) return;
        try {
            service.reset(true);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    public void newLine() {
        if (service == null) return;
        try {
            service.lineFeed(1, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void flush() {
        if (service == null) return;
        try {
            // The centred methods use alignment 1 and the left-aligned ones use 0. Size 28 is the
            // body text size used here, and 38 is used for titles.
            service.setAlignment(1, noopCallback);
            service.setTextSize(28.0F, noopCallback);
            // This rule is 40 dashes, whereas the other printer classes draw 32.
            service.printText("----------------------------------------", noopCallback);
            service.lineFeed(1, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    public void printTitle(String title) {
        if (service == null) return;
        try {
            service.setAlignment(1, noopCallback);
            service.setTextSize(38.0F, noopCallback);
            service.printText(title, noopCallback);
            service.lineFeed(1, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    public void printText(String text) {
        if (service == null) return;
        try {
            service.setAlignment(1, noopCallback);
            service.setTextSize(28.0F, noopCallback);
            service.printText(text, noopCallback);
            service.lineFeed(1, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    public void printLeft(String text) {
        if (service == null) return;
        try {
            service.setAlignment(0, noopCallback);
            service.setTextSize(28.0F, noopCallback);
            service.printText(text, noopCallback);
            service.lineFeed(1, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    public void printRow(String name, String price) {
        if (service == null) return;
        try {
            service.setAlignment(0, noopCallback);
            service.setTextSize(28.0F, noopCallback);
            // Two columns of width 20: the name aligned 0, as in printLeft, and the price aligned
            // 2.
            service.printColumns(new String[]{name, price}, new int[]{20, 20}, new int[]{0, 2}, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    public void printColumns(String name, String count, String price) {
        if (service == null) return;
        try {
            service.setAlignment(0, noopCallback);
            service.setTextSize(28.0F, noopCallback);
            // The name takes 20 units and the count and price 10 each, with the last two aligned
            // 1.
            service.printColumns(new String[]{name, count, price}, new int[]{20, 10, 10}, new int[]{0, 1, 1}, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    public void printBitmap(String filename) {
        if (service == null) return;
        try {
            service.setAlignment(1, noopCallback);
            service.printBitmap(filename, 4, 0, noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }


    public void release() {
        if (service == null) return;
        try {
            service.release(noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void feedLines() {
        if (service == null) return;
        try {
            // Each call feeds lines and then cuts.
            service.feedLines();
            service.cutPaper(noopCallback);
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * Used to build the bold sequences that setPrintParams sends.
     */
    public static final byte ESC = 27;

    public static byte[] boldOnBytes() {
        byte[] bytes = new byte[]{ESC, 0x45, 0x01};
        return bytes;
    }

    public static byte[] boldOffBytes() {
        byte[] bytes = new byte[]{ESC, 0x45, 0x00};
        return bytes;
    }

    @Override
    public void setPrintParams(float height, boolean isBlod, boolean isUnderline) {
        // Only bold is applied, sent as raw bytes through sendBytes; height and isUnderline are
        // ignored.
        if (service == null) return;
        try {
            if (isBlod) {
                service.sendBytes(boldOnBytes(), ServicePrinter.noopCallback);
            } else {
                service.sendBytes(boldOffBytes(), ServicePrinter.noopCallback);
            }
        } catch (RemoteException e) {
            ErrorLogger.log(e);
        }
    }

}
