package com.velritia.cashiercounter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.serialport.SerialPort;

import com.velritia.cashiercounter.push.PushRegistry;

import app.data.AppSession;
import app.printer.PrintManager;
import app.util.AppLogger;
import app.util.ErrorLogger;
import app.util.SerialPortReader;

import java.io.File;
import java.io.IOException;

/**
 * The application: keeps the application context and loads the saved session at start.
 */
public class App extends Application {
    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        try {
            AppSession.getInstance().init(this);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        PushRegistry.enableDebug(this, AppLogger.enabled);
        // Connect the printers at start, not only when the print settings open.
        new PrintManager().initAll(this);
    }

    private SerialPortReader scaleReader;
    private SerialPortReader.WeightListener weightListener;

    /**
     * Opens the scale on serial port 0 or 1 (/dev/ttyS0, /dev/ttyS1; the system property cashier.serialPorts can
     * name another path prefix) and reads its weights.
     */
    public void setPortIndex(int portIndex) {
        if (scaleReader != null) {
            scaleReader.release();
            scaleReader = null;
        }
        try {
            SerialPort port = new SerialPort(new File(System.getProperty("cashier.serialPorts", "/dev/ttyS") + portIndex), 9600);
            scaleReader = new SerialPortReader(port, weight -> new Handler(Looper.getMainLooper()).post(() -> {
                if (weightListener != null) {
                    weightListener.onWeight(weight);
                }
            }));
            scaleReader.start();
        } catch (IOException | SecurityException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The screen that weighs goods receives the scale's weights (on the main thread); null stops it.
     */
    public void setWeightListener(SerialPortReader.WeightListener listener) {
        weightListener = listener;
    }
}
