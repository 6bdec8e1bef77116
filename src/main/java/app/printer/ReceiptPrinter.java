/*
 * Receipt operations shared by MultiPrinter, SdkPrinter and ServicePrinter, so callers can drive
 * any of the three printer back ends through one set of calls.
 */
package app.printer;

public interface ReceiptPrinter {
    void setPrintParams(float height, boolean isBlod, boolean isUnderline);
    void printTitle(String title);
    void printRow(String name, String price);
    void printColumns(String name, String count, String price);
    void printText(String text);
    void printLeft(String text);
    void reset();
    void printBitmap(String path);
    void newLine();
    void flush();
    void release();
    void feedLines();
}
