// Stand-in for the built-in printer service of the terminal (the app binds the package and action of
// the terminal's own service; the app's manifest does not declare this class: a test hands its binder
// over for that intent). It has no paper: each receipt's text is kept in memory, one line per
// printed text or row, with three blank lines for a feed and "[cut]" for a cut, until the next reset.
package remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class PrinterServiceImpl extends Service {
    private static final StringBuilder paper = new StringBuilder();

    public static synchronized String printed() {
        return paper.toString();
    }

    private static synchronized void put(String text) {
        paper.append(text);
    }

    private final PrinterService.PrinterServiceStub binder = new PrinterService.PrinterServiceStub() {
        @Override public void init(PrinterCallback callback) {}
        @Override public void reset(boolean clean) {
            if (clean) {
                synchronized (PrinterServiceImpl.class) {
                    paper.setLength(0);
                }
            }
        }
        @Override public void lineFeed(int lines, PrinterCallback callback) {
            for (int i = 0; i < lines; i++) put("\n");
        }
        @Override public void setAlignment(int alignment, PrinterCallback callback) {}
        @Override public void setTextSize(float size, PrinterCallback callback) {}
        @Override public void printText(String text, PrinterCallback callback) { put(text); }
        @Override public void printColumns(String[] texts, int[] widths, int[] aligns, PrinterCallback callback) {
            put(TextUtils.join(" ", texts) + "\n");
        }
        @Override public void printBitmap(String data, int moduleSize, int errorLevel, PrinterCallback callback) {
            put("[QR " + data + "]\n");
        }
        @Override public void release(PrinterCallback callback) {}
        @Override public void cutPaper(PrinterCallback callback) { put("[cut]"); }
        @Override public void feedLines() { put("\n\n\n"); }
        @Override public void sendBytes(byte[] data, PrinterCallback callback) {}
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
