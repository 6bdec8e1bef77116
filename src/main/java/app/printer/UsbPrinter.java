/*
 * Drives every attached USB printer whose vendor/product id pair appears in the resource arrays,
 * sending each ReceiptPrinter call to all open devices in the printers map. connectUsbPrinters
 * finds the matching devices and, when needed, waits on a latch until the permission broadcast
 * arrives. It then stores an EscPosPrinter and its UsbConnection per device; closeDevices
 * disconnects and empties that map. Layout methods measure text in GBK bytes against a 32-byte
 * line. setPrintParams keeps style state that printText and printLeft apply to later lines.
 */
package app.printer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Pair;

import com.velritia.cashiercounter.App;
import com.velritia.cashiercounter.R;

import app.printer.driver.EscPosPrinter;
import app.printer.driver.UsbConnection;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Usb接口打印机，支持的设备由资源中的vid/pid指定
 */


public class UsbPrinter implements ReceiptPrinter {

    /**
     * Created on the first getInstance call and shared by PrintManager for both connecting and
     * printing.
     */
    private static UsbPrinter instance;
    /**
     * Widths are counted in GBK bytes: an ASCII character takes 1 byte and a Chinese character 2.
     * A 32-byte line therefore holds 32 ASCII or 16 Chinese characters.
     */
    private static Charset charset = Charset.forName("GBK");

    // Map printers to their UsbConnection instances.
    private Map<UsbDevice, Pair<EscPosPrinter, UsbConnection>> printers = new HashMap<>();
    /**
     * Replaced for each device that needs permission and counted down by permissionReceiver, so
     * only one pending request is tracked at a time.
     */
    private CountDownLatch permissionLatch;


    // 指定打印机的设置
    private int fontSize = 0;
    /**
     * setPrintParams sets this style state, and printText and printLeft apply it to every later
     * line until it changes.
     */
    private int widthZoom = 0;
    private int heightZoom = 0;
    private int alignment = 0;
    private int styleFlags = 0;

    // 支持的打印机 vid/pid，按下标一一对应
    private int[] vendorIds = App.getAppContext().getResources().getIntArray(R.array.usb_vid);
    /**
     * Matching walks vendorIds by index and reads productIds at the same index, so productIds must
     * be at least as long as vendorIds.
     */
    private int[] productIds = App.getAppContext().getResources().getIntArray(R.array.usb_pid);


    private UsbPrinter() {
    }

    /**
     * 获取单例
     */
    public static UsbPrinter getInstance() {
        if (null == instance) {
            instance = new UsbPrinter();
        }
        return instance;
    }

    /**
     * 连接到USB设备
     */
    public boolean connectUsbPrinters(Context context) throws InterruptedException {
        // Blocks the calling thread while permission dialogs are open; PrintManager.connectUsb
        // runs it on the IO scheduler.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbDevice> retrievedPrinterDevices = listPrinterDevices(usbManager);

        // listPrinterDevices returns null when the system lists no USB devices and an empty list
        // when none match; both mean no printer.
        if (retrievedPrinterDevices == null || retrievedPrinterDevices.size() == 0) {
            return false;
        } else {
            int count = 0;
            for (UsbDevice usbDevice : retrievedPrinterDevices) {
                if (ensurePermission(usbManager, context, usbDevice)) {
                    count++;
                }
            }
            // count grows whenever ensurePermission returns true, which only reports whether any
            // printer is open. After one success, later devices count too.
            return count > 0 ? true : false;
        }
    }

    /**
     * 确认权限
     *
     * @throws InterruptedException
     */
    private boolean ensurePermission(UsbManager usbManager, Context context, UsbDevice usbDevice) throws InterruptedException {
        if (!usbManager.hasPermission(usbDevice)) {
            // A new latch is made for each request. await blocks until the permission broadcast
            // arrives, whether the user granted or denied, and openDevice is tried either way. The
            // receiver is delivered on the main thread, so calling this there would never return.
            permissionLatch = new CountDownLatch(1);
            requestPermission(context, usbManager, usbDevice);
            permissionLatch.await();
            return openDevice(context, usbManager, usbDevice);
        } else {
            return openDevice(context, usbManager, usbDevice);
        }
    }

    private boolean openDevice(Context context, UsbManager usbManager, UsbDevice usbDevice) {
        EscPosPrinter printer = new EscPosPrinter();
        // A newly created EscPosPrinter is checked here. If its state already reports ready, true
        // is returned without opening a connection or adding to the map.
        if (printer.getState().isReady()) return true;
        UsbConnection connection = new UsbConnection();
        printer.setTransport(connection);
        // On success the pair is stored under the device. A previous pair for the same device is
        // replaced and its connection disconnected, so a device never holds two connections.
        if (connection.connect(usbManager, usbDevice, context)) {
            Pair<EscPosPrinter, UsbConnection> old = printers.put(usbDevice, new Pair<>(printer, connection));
            if (old != null) {
                old.second.disconnect();
            }
        }
        // Returns whether the map holds any printer, not whether this device connected.
        return printers.size() > 0 ? true : false;
    }

    /**
     * 请求usb设备授权
     */
    private void requestPermission(Context context, UsbManager usbManager, UsbDevice usbDevice) {
        // The broadcast action is the package name, the same string the filter and
        // permissionReceiver match on.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(context.getApplicationInfo().packageName), 0);
        IntentFilter permissionFilter = new IntentFilter(context.getApplicationInfo().packageName);
        // Registered on the application context; the receiver unregisters itself once its
        // broadcast arrives.
        context.getApplicationContext().registerReceiver(permissionReceiver, permissionFilter);
        usbManager.requestPermission(usbDevice, permissionIntent);
    }

    /**
     * 广播接收授权通知
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Unregisters before counting down, then wakes the thread waiting in ensurePermission.
            if (context.getApplicationInfo().packageName.equals(action)) {
                context.getApplicationContext().unregisterReceiver(permissionReceiver);
                permissionLatch.countDown();
            }
        }
    };

    /**
     * 发现usb打印机
     *
     * @return the list of discovered printers.
     */
    private List<UsbDevice> listPrinterDevices(UsbManager usbManager) {
        // Each device is checked against every vid/pid pair. A device matching two pairs is added
        // twice, but openDevice keys the map by device, so it ends up with one entry.
        List<UsbDevice> printerDevices = new ArrayList<>();
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        if (deviceList == null || deviceList.size() == 0) {
            return null;
        }

        UsbDevice[] usbDevices = deviceList.values().toArray(new UsbDevice[0]);

        for (UsbDevice usbDevice : usbDevices) {

            for (int i = 0; i < vendorIds.length; i++) {
                if (usbDevice.getVendorId() == vendorIds[i] && usbDevice.getProductId() == productIds[i]) {
                    printerDevices.add(usbDevice);
                }
            }

        }

        return printerDevices;
    }


    @Override
    public void reset() {
        // Starts a receipt on every open printer with centered alignment and one blank line.
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            pair.first.setAlignment(1);
            pair.first.newLine();
        }
    }

    @Override
    public void newLine() {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            pair.first.newLine();
        }
    }

    @Override
    public void flush() {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            // 32 dashes span the full 32-byte line.
            pair.first.printText("--------------------------------", 0, 0, 0, 0, 0);
            pair.first.newLine();
        }
    }

    @Override
    public void printTitle(String title) {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            // Titles print at zoom 1 in width and height, followed by a blank line.
            pair.first.printText(title, 0, 1, 1, 0, 0);
            pair.first.newLine();
            pair.first.newLine();
        }
    }

    @Override
    public void printRow(String a, String b) {
        // a and b must be non-null, and the gap makes the row end on a 32-byte boundary. For
        // example, "桌位" (4 bytes) and "A12" (3) give (7/32+1)*32-7 = 25 spaces, a 32-byte line.
        // When a and b already total exactly 32 bytes, 32 spaces are added and b ends at byte 64.
        int aLong = a.getBytes(charset).length;
        int bLong = b.getBytes(charset).length;
        int length = ((aLong + bLong) / 32 + 1) * 32 - aLong - bLong;
        byte[] bytes = new byte[length];
        // Byte 32 is the ASCII space, so new String(bytes) yields that many spaces.
        Arrays.fill(bytes, (byte) 32);

        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            pair.first.printText(a + new String(bytes) + b, 0, 0, 0, 0, 0);
            pair.first.newLine();
        }
    }

    @Override
    public void printColumns(String leftStr, String centerStr, String rightStr) {
        // Names up to 9 bytes stay in the left column. Longer ones are printed on their own line
        // by cutByWidth, and only what it returns, often "", stays in front of the quantity.
        String item = cutByWidth(leftStr, 9);
        // The center column starts at byte 12. Example: "名称" (4 bytes) gets 8 spaces. No padding
        // is added when item exceeds 12 bytes.
        int i = Math.max(0, 12 - item.getBytes(charset).length);
        byte[] bytes = new byte[i];
        Arrays.fill(bytes, (byte) 32);
        item = item + new String(bytes) + centerStr;

        // The right column ends at byte 32. "名称" plus 8 spaces plus "数量" is 16 bytes and "小计" is
        // 4, so 12 spaces. No padding is added when the text passes 32 bytes.
        i = Math.max(0, 32 - item.getBytes(charset).length - rightStr.getBytes(charset).length);
        bytes = new byte[i];
        Arrays.fill(bytes, (byte) 32);
        item = item + new String(bytes) + rightStr;

        // The row goes through printText, so it is centered and takes the current style flags from
        // setPrintParams.
        printText(item);
    }



    @Override
    public void printText(String text) {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            // Alignment is set on every call: printText uses 1 and printLeft uses 0. The alignment
            // field passed to printText stays 0.
            pair.first.setAlignment(1);
            pair.first.printText(text, fontSize, widthZoom, heightZoom, alignment, styleFlags);
            pair.first.newLine();
        }
    }

    @Override
    public void printLeft(String text) {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            pair.first.setAlignment(0);
            pair.first.printText(text, fontSize, widthZoom, heightZoom, alignment, styleFlags);
            pair.first.newLine();
        }
    }

    @Override
    public void printBitmap(String qrCode) {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            pair.first.setAlignment(1);
            // QR codes are centered, like printText output.
            pair.first.printQrCode(qrCode, 6, 3, 1);
            pair.first.newLine();
        }
    }

    @Override
    public void release() {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            // Sends a drawer kick to each printer; the connections stay open until closeDevices.
            pair.first.kickDrawer(0,100);
        }
    }

    @Override
    public void feedLines() {
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            pair.first.newLine();
            pair.first.newLine();
            pair.first.newLine();
            // Three blank lines are fed on every printer before feedAndCut.
            pair.first.feedAndCut(1, 5);
        }
    }

    @Override
    public void setPrintParams(float titleSize, boolean isBold, boolean isUnderLined) {
        // Any nonzero titleSize turns on zoom 1 in both directions: 0 gives 0 and 24 gives 1. The
        // callers in PrintManager pass 0.
        heightZoom = titleSize == 0 ? 0 : 1;
        widthZoom = titleSize == 0 ? 0 : 1;
        // 8 marks bold and 128 underline, as passed to printText. fontSize and alignment are not
        // touched here.
        if (isBold) {
            styleFlags = 8;
        } else {
            styleFlags = 0;
        }

        if (isUnderLined) {
            styleFlags |= 128;
        }

    }

    /**
     * 超出宽度时先打印一行，返回剩余部分
     */
    private String cutByWidth(String str, int position) {
        char[] chars1 = str.toCharArray();
        int number = 0;

        int i = 0;
        // Counts how many characters fit in 32 bytes. For example, 20 Chinese characters (40
        // bytes) stop after 16, with i = 32 and number = 16. A 2-byte character that starts at
        // byte 31 still counts, so the first part can reach 33 bytes.
        while (i < 32 && number < str.length()) {
            i += String.valueOf(chars1[number]).getBytes(charset).length;
            number++;
        }

        // Strings within position bytes are returned whole, and nothing is printed.
        if (str.getBytes(charset).length <= position) {
            return str;
        }

        // A string of up to 32 bytes gets a left-aligned line of its own, and "" is returned. A
        // longer string prints its first number characters and returns the rest, such as the last
        // 4 of 20 Chinese characters. Only one line is split off, so the rest can still exceed the
        // column.
        if (str.getBytes(charset).length <= 32) {
            printLeft(str);
            return "";
        }else {
            String s = str.substring(0, number);
            printLeft(s);

            return str.substring(number);
        }
    }

    /**
     * 关闭usb设备
     */
    public void closeDevices() {
        // Disconnects every stored connection and empties the map. Later print calls reach no
        // device until connectUsbPrinters runs again.
        for (Pair<EscPosPrinter, UsbConnection> pair : printers.values()) {
            pair.second.disconnect();
        }
        printers.clear();
    }


}
