// Stand-in for the built-in printer service's interface (Sunmi's IWoyouService and its Stub, renamed).
// The stand-in service (PrinterServiceImpl) runs in the app's own process, so the Stub hands back the
// local object.
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterService extends IInterface {
    void init(PrinterCallback callback) throws RemoteException;
    void reset(boolean clean) throws RemoteException;
    void lineFeed(int lines, PrinterCallback callback) throws RemoteException;
    void setAlignment(int alignment, PrinterCallback callback) throws RemoteException;
    void setTextSize(float size, PrinterCallback callback) throws RemoteException;
    void printText(String text, PrinterCallback callback) throws RemoteException;
    void printColumns(String[] texts, int[] widths, int[] aligns, PrinterCallback callback) throws RemoteException;
    void printBitmap(String data, int moduleSize, int errorLevel, PrinterCallback callback) throws RemoteException;
    void release(PrinterCallback callback) throws RemoteException;
    void cutPaper(PrinterCallback callback) throws RemoteException;
    void feedLines() throws RemoteException;
    void sendBytes(byte[] data, PrinterCallback callback) throws RemoteException;

    abstract class PrinterServiceStub extends Binder implements PrinterService {
        private static final String DESCRIPTOR = "remote.PrinterService";

        public PrinterServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process gives null here, since its queryLocalInterface finds
            // no local object, where generated AIDL stubs wrap it in a proxy; this Stub has no
            // onTransact either.
            return (PrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
