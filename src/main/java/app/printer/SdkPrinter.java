/*
 * Drives a built-in device printer by writing raw command bytes, with text encoded in GBK, to the
 * output stream of a device Printer object. open only checks that the printer is reachable and
 * closes it again. reset creates the Printer instance that write2 uses, so it must run before
 * other output. Alignment and size settings persist on the printer, so later text inherits them,
 * and failures in the receipt methods are logged and swallowed.
 */
package app.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.velritia.cashiercounter.App;
import com.velritia.cashiercounter.util.printer.bean.Alignment;
import com.velritia.cashiercounter.util.printer.bean.FontSize;
import com.quarovel.device.Printer;

import app.imaging.BitmapLoader;
import app.util.ErrorLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class SdkPrinter implements ReceiptPrinter {
    private static SdkPrinter instance;

    private Printer printer;


    private static Charset charset = Charset.forName("GBK");

    public static SdkPrinter getInstance() {
        if (instance == null) {
            instance = new SdkPrinter();
        }
        return instance;
    }

    private SdkPrinter() {

    }

    /**
     * Any failure, including a missing device package, returns false; otherwise the result is
     * ready(). The finally block closes the printer on both paths, so the field is left holding a
     * closed instance.
     */
    public boolean open() {
        boolean ok = false;
        try {
            App.getAppContext().createPackageContext("com.quarovel.device", Context.CONTEXT_RESTRICTED);
            printer = Printer.newInstance();
            ok = printer != null && printer.ready();
        } catch (Throwable e) {
            return false;
        } finally {
            // Do NOT keep printer open!
            if (printer != null) {
                printer.close();
            }
        }
        return ok;
    }

    /**
     * Until open or reset has assigned printer, the field is null and this throws
     * NullPointerException.
     */
    public void write2(byte[] bytes) throws IOException {
        printer.getOutputStream().write(bytes);
    }


    public void close() {
        printer.close();
    }

    public void setBold(boolean enabled) throws IOException {
        write2(new byte[]{0x1B, 0x45, (byte) (enabled ? 1 : 0)});
    }

    public void setUnderline(boolean enabled) throws IOException {
        write2(new byte[]{0x1B, 0x2D, (byte) (enabled ? 1 : 0)});
    }

    public void setFontSize(FontSize size) throws IOException {
        // Only Large doubles the size and any other value keeps the normal scale, so Large gives n
        // = 0x11 and everything else gives 0x00.
        final int sn;
        switch (size) {
            case Large:
                sn = 2;
                break;
            default:
                sn = 1;
        }
        // same scale for width (high nibble) and height (low nibble)
        byte n = (byte) (((sn - 1) << 4) | (sn - 1));
        write2(new byte[]{0x1D, 0x21, n});
    }

    public void setAlignment(Alignment align) throws IOException {
        // Any value other than Center or Right aligns left.
        final int n;
        switch (align) {
            case Center:
                n = 1;
                break;
            case Right:
                n = 2;
                break;
            default:
                n = 0;
        }
        write2(new byte[]{0x1B, 0x61, (byte) n});
    }

    @Override
    public void reset() {
        try {
            // A fresh Printer instance is taken here because open leaves a closed one behind; the
            // two-byte reset sequence is then written to it.
            printer = Printer.newInstance();
            write2(new byte[]{0x1B, 0x40});
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void newLine() {
        try {
            write2("\n".getBytes(charset));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void flush() {
        try {
            write2("--------------------------------\n".getBytes(charset));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void printTitle(String title) {
        try {
            // Only the font size is restored afterwards, so alignment stays centred.
            setFontSize(FontSize.Large);
            setAlignment(Alignment.Center);
            write2(title.getBytes(charset));
            newLine();
            setFontSize(FontSize.Normal);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void printText(String text) {
        try {
            // No alignment is set here, so text follows whatever the previous call left: centred
            // after printTitle or printBitmap, left after printLeft.
            write2(text.getBytes(charset));
            newLine();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void printLeft(String text) {
        try {
            setAlignment(Alignment.Left);
            write2(text.getBytes(charset));
            newLine();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void printRow(String col3, String price) {
        try {
            int col3len = col3.getBytes(charset).length;
            int pricelen = price.getBytes(charset).length;
            // Pads to the next multiple of 32 GBK bytes so the price ends at a line's right edge.
            // For example, 10 plus 6 bytes gives 16 spaces, and a 40-byte total gives 24.
            byte[] space = new byte[32 * ((col3len + pricelen) / 32 + 1) - col3len - pricelen];
            Arrays.fill(space, (byte) ' ');
            write2((col3 + new String(space) + price).getBytes(charset));
            newLine();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    public void printColumns(String col1, String col2, String col3) {
        String remains = col1;

        // splitLine prints names over 9 bytes first on their own left-aligned line, and the
        // printText call below then inherits that left alignment.
        remains = splitLine(remains, 9);

        // col1 pad
        byte[] space13 = new byte[Math.max(0, 12 - remains.getBytes(charset).length)];
        Arrays.fill(space13, (byte) ' ');
        // The name is padded to a 12-byte column, then the row is filled out to 32 bytes before
        // col3. A longer remainder gets no padding.
        remains += new String(space13) + col2;

        // col3
        byte[] space2 = new byte[Math.max(0, 32 - remains.getBytes(charset).length - col3.getBytes(charset).length)];
        Arrays.fill(space2, (byte) ' ');
        remains += new String(space2) + col3;
        printText(remains);
    }

    @Override
    public void printBitmap(String filename) {
        Bitmap bitmap = BitmapLoader.load(filename, 400, 400);

        if (bitmap != null) {
            try {
                setAlignment(Alignment.Center);
                write2(toRasterBytes(bitmap));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }

    private byte[] toRasterBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ESC/POS printer
        if (width > 576) {
            width = 576;
        }
        // bytes per raster line
        final int k = ((width + 7) / 8 * 8) / 8;
        // The width in bytes and the height in dots follow the command bytes, each written low
        // byte first.
        byte[] header = new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) k, (byte) (k >> 8), (byte) height, (byte) (height >> 8)};
        byte[] bmp = new byte[k * height];
        // Rows are stored one after another with the leftmost pixel in the high bit. A pixel
        // counts as dark when the low eight bits of its ARGB value (the blue channel) are below
        // 128. With k = 50, pixel (10, 2) sets 0x20 in byte 101.
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x)
                if ((((int) bitmap.getPixel(x, y)) & 0xFF) < 128) {
                    bmp[y * k + x / 8] |= 0x80 >> ((x) % 8);
                }

        ByteBuffer buffer = ByteBuffer.allocate(header.length + bmp.length);
        buffer.put(header);
        buffer.put(bmp);
        return buffer.array();
    }

    @Override
    public void feedLines() {
        try {
            write2(new byte[]{0x1B, 0x64, 0x03});
            write2("\n\n\n\n".getBytes(charset));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    public void setPrintParams(float height, boolean isBlod, boolean isUnderline) {
        // Only bold is applied; height and isUnderline are ignored by this printer.
        try {
            if (isBlod) {
                setBold(true);
            } else {
                setBold(false);

            }
        } catch (IOException e) {
            ErrorLogger.log(e);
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

        // p stops once the counted GBK bytes reach 32, so a two-byte character can make the first
        // printed piece 33 bytes.
        while (len < 32 && p < text.length()) {
            len += String.valueOf(chars[p]).getBytes(charset).length;
            p++;
        }
        // Text up to maxWidth bytes is returned unchanged. Text up to 32 bytes is printed whole
        // and "" is returned. Longer text has its first piece printed and the rest returned.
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
}
