/*
 * Checks that a receipt reaches a USB printer that appears only after the app has started. The
 * test first waits for USB printing to be off. It then registers a printer-class device with
 * Robolectric's UsbManager shadow, broadcasts ACTION_USB_DEVICE_ATTACHED, and waits for
 * PrintManager to turn USB printing on. Next it takes, by reflection, the connection UsbPrinter
 * opened for the device and drains its outgoing stream on a background thread into a buffer. Only
 * then does it print a sample order, decoding the buffer as GBK to find the receipt text; draining
 * has to start first, or the app's writes would stall.
 */
package com.velritia.cashiercounter.printing;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Pair;

import com.velritia.cashiercounter.BackendRunner;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

import app.printer.PrintManager;
import app.printer.UsbPrinter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A USB receipt printer attached through Robolectric's USB host. */
@RunWith(BackendRunner.class)
public class UsbPrintTest {

    @Before
    public void setUp() {
        Receipts.setUpStore();
        Receipts.forgetPrinters();
    }

    @After
    public void tearDown() {
        Receipts.forgetPrinters();
    }

    @Test
    public void receiptReachesUsbPrinterAttachedLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At app start there is no USB printer, so USB printing is off.
        assertTrue(TestBackend.await(() -> !PrintManager.isUsbEnabled()));

        // The device takes the first vendor and product ids from the app's own usb_vid and usb_pid
        // arrays.
        UsbDevice device = printerDevice(app.getResources().getIntArray(R.array.usb_vid)[0],
                app.getResources().getIntArray(R.array.usb_pid)[0]);
        // The second argument grants permission for the device, so no permission request is needed
        // to open it.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        // The intent carries no device extra; only its action reports the attach.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        assertTrue(TestBackend.await(PrintManager::isUsbEnabled));

        // Started before printOrder, so the reader is already draining the connection when the app
        // writes the receipt.
        ByteArrayOutputStream paper = drain(device);
        PrintManager.printOrder(Receipts.order("NO2001"), Receipts.lines(), 1);

        // Waits for 交易时间 to arrive. The three checks after it read the same buffer without waiting
        // again.
        assertTrue(TestBackend.await(() -> gbk(paper).contains("交易时间")));
        assertTrue(gbk(paper).contains("好味小馆"));
        assertTrue(gbk(paper).contains("订单编号:NO2001"));
        assertTrue(gbk(paper).contains("蛋挞"));
    }

    /** A printer-class device with one bulk OUT endpoint. */
    private static UsbDevice printerDevice(int vendorId, int productId) {
        // Address 0x01 has the direction bit 0x80 clear, so this is an OUT endpoint. The remaining
        // arguments give the bulk transfer type, a 64-byte maximum packet and interval 0.
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        // Interface 0, alternate setting 0, with the printer class plus subclass 1 and protocol 2
        // as its descriptor values.
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{out});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0, 0);
        configuration.setInterfaces(new Parcelable[]{printer});
        // UsbDevice.Builder and build(IUsbSerialReader) are hidden framework APIs. The reader
        // answers every package with serial "1" and has no binder.
        return new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, productId, 0, 0, 0, "POS", "POS-80", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader() {
            @Override
            public String getSerial(String packageName) {
                return "1";
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

    /** Keeps what the app sends on the device's bulk endpoint (Robolectric's pipe blocks when not read). */
    private static ByteArrayOutputStream drain(UsbDevice device) {
        // Reads UsbPrinter's private printers map by reflection and takes the connection field of
        // the second element of the pair kept for this device. printers.get(device) is null until
        // UsbPrinter has taken the device, which is why drain runs only after isUsbEnabled has
        // turned true.
        Map<UsbDevice, Pair<?, ?>> printers = ReflectionHelpers.getField(UsbPrinter.getInstance(), "printers");
        UsbDeviceConnection connection = ReflectionHelpers.getField(printers.get(device).second, "connection");
        // The read end of what the app writes to this connection through the shadow.
        InputStream in = shadowOf(connection).getOutgoingDataStream();
        ByteArrayOutputStream paper = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[1024];
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    synchronized (paper) {
                        // Writes under the buffer's lock, the same one gbk takes to read it.
                        paper.write(buf, 0, n);
                    }
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        return paper;
    }

    private static String gbk(ByteArrayOutputStream paper) {
        synchronized (paper) {
            return new String(paper.toByteArray(), Charset.forName("GBK"));
        }
    }
}
