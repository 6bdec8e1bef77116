/*
 * Connects to a USB printer through Android's USB host API. It searches the device's interfaces in
 * order for the first bulk OUT endpoint, opens the device, and claims that interface. write then
 * sends the bytes in bulk transfers of at most CHUNK bytes. disconnect releases the interface and
 * closes the connection. A connection counts as live purely because it was opened.
 */
package app.printer.driver;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;

/**
 * A USB printer: the first interface of the device with a bulk OUT endpoint, written with bulk
 * transfers.
 */
public class UsbConnection extends PrinterLink {
    private static final int TIMEOUT_MS = 3000;
    /**
     * Bytes per bulk transfer. Example: 40000 bytes go as 16384, 16384 and 7232.
     */
    private static final int CHUNK = 16384;

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;

    public boolean connect(UsbManager usbManager, UsbDevice usbDevice, Context context) {
        // The first bulk OUT endpoint found decides. If opening or claiming fails there, connect
        // returns false without trying later interfaces.
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            UsbInterface candidate = usbDevice.getInterface(i);
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint e = candidate.getEndpoint(j);
                if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && e.getDirection() == UsbConstants.USB_DIR_OUT) {
                    // openDevice gives null when the device cannot be opened.
                    UsbDeviceConnection opened = usbManager.openDevice(usbDevice);
                    if (opened == null) {
                        return false;
                    }
                    // force = true detaches a kernel driver bound to the interface so the app can
                    // claim it. The opened connection is closed on failure so it is not left open.
                    if (!opened.claimInterface(candidate, true)) {
                        opened.close();
                        return false;
                    }
                    connection = opened;
                    usbInterface = candidate;
                    endpoint = e;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isConnected() {
        // Only records that connect succeeded. Unplugging the device shows up as a failed transfer
        // in write, not here.
        return connection != null;
    }

    @Override
    public int write(byte[] buf, int off, int len) throws IOException {
        if (connection == null) {
            throw new IOException("usb printer not connected");
        }
        int written = 0;
        while (written < len) {
            // The offset overload of bulkTransfer writes each chunk straight from buf at off +
            // written, with no copy of the array.
            int n = connection.bulkTransfer(endpoint, buf, off + written, Math.min(CHUNK, len - written), TIMEOUT_MS);
            if (n < 0) {
                throw new IOException("usb bulk transfer failed");
            }
            written += n;
        }
        return written;
    }

    public void disconnect() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            // usbInterface and endpoint keep their old values, but the null connection makes
            // isConnected false and write throw.
            connection = null;
        }
    }
}
