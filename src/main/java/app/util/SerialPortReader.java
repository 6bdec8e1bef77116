/*
 * Background thread that polls a serial port for scale readings and reports each one as a weight
 * to a listener, called on this thread rather than the UI thread. Every 300 ms it reads up to 128
 * bytes, pulls out a run of ASCII digits and divides it by 1000. The loop ends when release() sets
 * the stopped flag, when the interrupt flag is set at the top of the loop, or at once if the port
 * gave no input stream.
 */
package app.util;

import android.serialport.SerialPort;
import android.text.TextUtils;

import app.util.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class SerialPortReader extends Thread{
    private InputStream inputStream;
    private WeightListener listener;
    private SerialPort serialPort;
    private volatile boolean stopped = false;

    public SerialPortReader(SerialPort serialPort, WeightListener listener){
        this.listener = listener;
        this.serialPort = serialPort;
        if (serialPort != null){
            inputStream = serialPort.getInputStream();
        }
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            if (stopped) {
                break;
            }
            try {
                byte[] buffer = new byte[128];
                if (inputStream == null) {
                    this.interrupt();
                    break;
                }
                int size = inputStream.read(buffer);
                if (size > 0) {
                    ByteBuffer allocate = ByteBuffer.allocate(size);
                    allocate.put(buffer, 0, size);
                    StringBuilder stringBuilder = new StringBuilder();
                    AppLogger.infoWithTag("SerialPortThread","--------------------");
                    for (byte b : allocate.array()) {
                        AppLogger.infoWithTag("SerialPortThread",String.valueOf(b));
                        // Digits accumulate until a non-digit arrives, which ends the scan if
                        // exactly four were gathered and otherwise starts over. For "+0123." the
                        // run "0123" stops at the dot and gives 123 / 1000 = 0.123. A run that
                        // reaches the end of the buffer is kept at any length.
                        if (b >= '0' && b <= '9') {
                            stringBuilder.append(b - '0');
                        } else {
                            if (stringBuilder.toString().length() == 4) {
                                break;
                            }
                            stringBuilder = new StringBuilder();
                        }
                    }
                    AppLogger.infoWithTag("SerialPortThread","--------------------");
                    String s = stringBuilder.toString();
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            int anInt = Integer.parseInt(s);
                            listener.onWeight((float) anInt / 1000);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
                Thread.sleep(300L);
            }catch (IOException | InterruptedException e){
                ErrorLogger.log(e);
            }
        }

    }

    public interface WeightListener {
        void onWeight(float weight);
    }

    public void release(){
        stopped = true;
        if (serialPort != null){
            serialPort.close();
        }
    }
}
