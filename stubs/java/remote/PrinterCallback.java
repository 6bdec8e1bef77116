// Stand-in for the built-in printer service's result callback (Sunmi's ICallback, renamed).
package remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterCallback extends IInterface {
    void onResult(boolean isSuccess, int code, String msg) throws RemoteException;
}
