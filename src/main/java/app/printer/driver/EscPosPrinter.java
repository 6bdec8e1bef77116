package app.printer.driver;

import app.util.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Line-mode ESC/POS commands written to one printer link (a USB printer or a network printer).
 * Text is sent in GBK, the printers' Chinese character set.
 */
public class EscPosPrinter {
    private static final Charset charset = Charset.forName("GBK");

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;

    private PrinterLink transport;
    private final State state = new State();

    public class State {
        public boolean isReady() {
            return transport != null && transport.isConnected();
        }
    }

    public State getState() {
        return state;
    }

    public void setTransport(PrinterLink transport) {
        this.transport = transport;
    }

    public PrinterLink getTransport() {
        return transport;
    }

    /**
     * ESC a: 0 left, 1 center, 2 right.
     */
    public void setAlignment(int alignment) {
        write(new byte[]{ESC, 'a', (byte) alignment});
    }

    public void newLine() {
        write(new byte[]{'\n'});
    }

    /**
     * Prints text in one style: font 0 (A) or 1 (B), width and height zoom 0 (normal) to 7, right
     * character spacing in dots, style flags as ESC ! takes them (0x08 bold, 0x80 underline).
     */
    public void printText(String text, int font, int widthZoom, int heightZoom, int charSpacing, int style) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ESC);
        out.write('!');
        out.write((style & 0x88) | (font & 0x01));
        out.write(GS);
        out.write('!');
        out.write(((widthZoom & 0x07) << 4) | (heightZoom & 0x07));
        out.write(ESC);
        out.write(' ');
        out.write(charSpacing);
        // FS &: Chinese character mode, so GBK double bytes print as one character.
        out.write(FS);
        out.write('&');
        byte[] bytes = text.getBytes(charset);
        out.write(bytes, 0, bytes.length);
        write(out.toByteArray());
    }

    /**
     * Prints data as a QR code (model 2) with GS ( k: module size in dots (1-16), error correction
     * level 0-3 (L, M, Q, H), alignment as setAlignment.
     */
    public void printQrCode(String data, int moduleSize, int errorLevel, int alignment) {
        byte[] bytes = data.getBytes(charset);
        int storeLength = bytes.length + 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{ESC, 'a', (byte) alignment}, 0, 3);
        out.write(new byte[]{GS, '(', 'k', 4, 0, 49, 65, 50, 0}, 0, 9);
        out.write(new byte[]{GS, '(', 'k', 3, 0, 49, 67, (byte) moduleSize}, 0, 8);
        out.write(new byte[]{GS, '(', 'k', 3, 0, 49, 69, (byte) (48 + errorLevel)}, 0, 8);
        out.write(new byte[]{GS, '(', 'k', (byte) storeLength, (byte) (storeLength >> 8), 49, 80, 48}, 0, 8);
        out.write(bytes, 0, bytes.length);
        out.write(new byte[]{GS, '(', 'k', 3, 0, 49, 81, 48}, 0, 8);
        write(out.toByteArray());
    }

    /**
     * ESC p: a pulse on the cash-drawer pin (0 or 1), on and off for time x 2 ms each.
     */
    public void kickDrawer(int pin, int time) {
        byte t = (byte) Math.min(time, 255);
        write(new byte[]{ESC, 'p', (byte) pin, t, t});
    }

    /**
     * ESC d then GS V: feeds the given lines, then cuts (mode 0 full, 1 partial).
     */
    public void feedAndCut(int mode, int lines) {
        write(new byte[]{ESC, 'd', (byte) lines, GS, 'V', (byte) mode});
    }

    private void write(byte[] bytes) {
        if (transport == null) {
            return;
        }
        transport.lock();
        try {
            transport.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            transport.unlock();
        }
    }
}
