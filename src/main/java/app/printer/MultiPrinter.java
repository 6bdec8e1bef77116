/*
 * Sends each receipt operation to every connected network printer, keeping one EscPosPrinter and
 * its PrinterTransport per host in a shared map. restorePrinters and addPrinter fill that map
 * from, or add to, the host-to-port list persisted in PrinterStore, and a host enters the map only
 * after its connect succeeds. isConnected and listPrinters report that membership. The print
 * methods loop over the map's values and use text styles that setPrintParams keeps in instance
 * fields.
 */
package app.printer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.velritia.cashiercounter.App;
import com.velritia.cashiercounter.util.printer.bean.PrinterConfig;

import storage.PrinterStore;
import app.printer.driver.EscPosPrinter;
import app.printer.driver.PrinterTransport;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPrinter implements ReceiptPrinter {
    private static MultiPrinter instance;

    /**
     * Line widths below are counted in GBK bytes, so a Chinese character takes two columns and an
     * ASCII character one.
     */
    private static Charset charset = Charset.forName("GBK");
    private Map<String, Pair<EscPosPrinter, PrinterTransport>> printers = new HashMap<>();


    private MultiPrinter() {

    }

    public synchronized static MultiPrinter getInstance() {
        if (instance == null) {
            instance = new MultiPrinter();
        }
        return instance;
    }

    /**
     * Drops any current connections, then reconnects every stored host. A host that fails is
     * skipped but stays in the store. Returns true when at least one printer connected, and false
     * when none did or nothing is stored.
     */
    public boolean restorePrinters(Context context) {
        if (printers.size() > 0) {
            disconnectAll();
        }

        Map<String, Integer> printerStore = PrinterStore.load(context);
        if (null == printerStore || printerStore.size() == 0) {
            return false;
        }
        for (String key : printerStore.keySet()) {
            EscPosPrinter p = new EscPosPrinter();
            PrinterTransport t = new PrinterTransport();
            p.setTransport(t);
            boolean connected = t.connect(key, printerStore.get(key), context);
            if (connected) {
                printers.put(key, new Pair<>(p, t));
            }
        }
        if (printers.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Host and port are persisted only when the connection succeeds, so a failed attempt leaves
     * the store unchanged.
     */
    public boolean addPrinter(Context context, String host, int port) {
        EscPosPrinter p = new EscPosPrinter();
        PrinterTransport t = new PrinterTransport();
        p.setTransport(t);

        if(t.connect(host, port, context)) {
            PrinterStore.save(context, host, port);
            printers.put(host, new Pair<>(p, t));
            return true;
        } else {
            return false;
        }
    }

    public List<PrinterConfig> listPrinters(Context context) {
        List<PrinterConfig> configs = new ArrayList<>();
        Map<String, Integer> printerStore = PrinterStore.load(context);
        if (printerStore != null) {
            for (String key : printerStore.keySet()) {
                PrinterConfig c = new PrinterConfig();
                c.setAddress(key);
                c.setPort(printerStore.get(key));
                c.setEnabled(printers.containsKey(key));
                configs.add(c);
            }
        }
        return configs;
    }

    /**
     * Unlike disconnectPrinter, this also forgets the stored entry, so restorePrinters will not
     * reconnect it. A null or empty address does nothing.
     */
    public void removePrinter(Context context, String address) {
        if (!TextUtils.isEmpty(address)) {
            if (printers.containsKey(address)) {
                printers.get(address).second.disconnect();
                printers.remove(address);
            }
            PrinterStore.remove(context, address);
        }
    }

    public void disconnectPrinter(String address) {
        if (printers.containsKey(address)) {
            printers.get(address).second.disconnect();
            printers.remove(address);
        }
    }

    public boolean isConnected(String address) {
        return printers.containsKey(address);
    }

    @Override
    public void reset() {
        // A mapped printer is reconnected, with the stored port for its host, only when its
        // transport reports not connected. Each printer that is connected after that check is
        // centred and fed one line.
        Map<String, Integer> printerStore = PrinterStore.load(App.getAppContext());
        for (String key : printers.keySet()) {
            Pair<EscPosPrinter, PrinterTransport> p = printers.get(key);
            if (p.first.getTransport().isConnected()
                    || p.second.connect(key, printerStore.get(key), App.getAppContext())) {
                p.first.setAlignment(1);
                p.first.newLine();
            }
        }
    }

    @Override
    public void newLine() {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.newLine();
        }
    }

    @Override
    public void flush() {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.printText("--------------------------------",0,0,0,0,0);
            p.first.newLine();
        }
    }

    @Override
    public void printTitle(String title) {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            // The second and third style arguments sit where printText passes heightMode and
            // widthMode, so titles get mode 1, the same mode setPrintParams picks for a non-zero
            // height.
            p.first.printText(title,0,1,1,0,0);
            p.first.newLine();
            p.first.newLine();
        }
    }

    @Override
    public void printText(String text) {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.setAlignment(1);

            p.first.printText(text,spacingX,heightMode,widthMode,spacingY,styleFlags);
            p.first.newLine();
        }
    }

    /**
     * Text style arguments passed by printText and printLeft. They all start at 0 and change only
     * in setPrintParams.
     */
    private int spacingX = 0;
    private int heightMode = 0;
    private int widthMode = 0;
    private int spacingY = 0;
    private int styleFlags = 0;
    @Override
    public void printLeft(String text) {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.setAlignment(0);
            p.first.printText(text,spacingX,heightMode,widthMode,spacingY,styleFlags);
            p.first.newLine();
        }
    }

    @Override
    public void printRow(String col3, String price) {
        int col3len = col3.getBytes(charset).length;
        int pricelen = price.getBytes(charset).length;
        // Pads name and price to the next multiple of 32 bytes so the price lands at the right
        // edge. For example, 10 and 6 bytes give 16 spaces for one line, a 40-byte total gives 24
        // spaces for two lines, and exactly 32 bytes gives a further 32.
        byte[] space = new byte[32 * ((col3len + pricelen) / 32 + 1) - col3len - pricelen];
        Arrays.fill(space, (byte) ' ');
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.printText((col3 + new String(space) + price),0,0,0,0,0);
            p.first.newLine();
        }
    }


    @Override
    public void printColumns(String col1, String col2, String col3) {
        // splitLine prints a name over 9 bytes on its own left-aligned line first, and what it
        // returns is the part that still shares the row with the other columns.
        String remains = col1;

        remains = splitLine(remains, 9);

        // col1 pad
        byte[] space13 = new byte[Math.max(0, 12 - remains.getBytes(charset).length)];
        Arrays.fill(space13, (byte) ' ');
        // Worked row: "Tea", "2" and "5.00" become "Tea", 9 spaces and "2" (13 bytes), then 15
        // spaces and "5.00", for 32 bytes in all. A remainder wider than 12 bytes gets no padding
        // and pushes the later columns right.
        remains += new String(space13) + col2;

        // col3
        byte[] space2 = new byte[Math.max(0, 32 - remains.getBytes(charset).length - col3.getBytes(charset).length)];
        Arrays.fill(space2, (byte) ' ');
        remains += new String(space2) + col3;
        printText(remains);
    }

    @Override
    public void printBitmap(String filename) {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.setAlignment(1);
            p.first.printQrCode(filename,6,3,1);

            p.first.newLine();
        }
    }


    @Override
    public void release() {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.kickDrawer(0, 100);
        }
    }

    @Override
    public void feedLines() {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.first.newLine();
            p.first.newLine();
            p.first.newLine();
            p.first.feedAndCut(1,5);
        }
    }

    @Override
    public void setPrintParams(float height, boolean isBlod, boolean isUnderline) {
        // Any non-zero height turns on mode 1 for both height and width. Bold sets 0x08 and
        // underline ORs in 0x80, so both together give 0x88. Each call replaces the earlier flags.
        heightMode = height == 0 ? 0 : 1;
        widthMode = height == 0 ? 0 : 1;
        if (isBlod) {
            styleFlags = 0x08;
        } else {
            styleFlags  =0;
        }

        if (isUnderline) {
            styleFlags |= 0x80;
        }
    }

    /**
     * Split a line by text length of 32 * 9 left align
     *
     * @param text      text
     * @param maxWidth  column width
     * @return          the remainder of the text
     */
    private String splitLine(String text, int maxWidth) {
        char[] chars = text.toCharArray();
        int len = 0;
        int p = 0;

        // Counts characters until their GBK bytes reach 32, so a two-byte character can make the
        // first piece 33 bytes. The cut index p is used only when the whole text exceeds 32 bytes.
        while (len < 32 && p < text.length()) {
            len += String.valueOf(chars[p]).getBytes(charset).length;
            p++;
        }
        // There are three outcomes. Text up to maxWidth bytes is returned untouched. Text up to 32
        // bytes is printed whole and "" is returned. Longer text has its first piece printed and
        // the rest returned, and that rest may itself still exceed 32 bytes.
        if (text.getBytes(charset).length > maxWidth) {
            if (text.getBytes(charset).length > 32) {
                // split
                printLeft(text.substring(0, p));
                return text.substring(p);
            } else {
                // fits on one line, print it whole
                printLeft(text);
                return "";
            }
        } else {
            // shorter, keep all
            return text;
        }
    }

    /**
     * Closes every transport and empties the map but leaves the stored list untouched.
     * restorePrinters calls this before rebuilding the map.
     */
    public void disconnectAll() {
        for (Pair<EscPosPrinter, PrinterTransport> p : printers.values()) {
            p.second.disconnect();
        }
        printers.clear();
    }
}
