/*
 * Writes text lines to a customer-facing serial display whose port name comes from the system
 * build properties. The constructor of the single instance reads /system/build.prop once. Each
 * show or clear call then opens a fresh SerialDisplay on that port, writes, and closes it in
 * finally. Every error from opening or writing is swallowed, so a missing display or port makes
 * these calls do nothing.
 */
package peripheral;

import app.util.ErrorLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class DisplayController {
    private static DisplayController instance;
    /**
     * Stays null when the file cannot be opened or parsed.
     */
    private String portName = null;

    private DisplayController() {
        readBuildProperties();
    }

    public static DisplayController getInstance() {
        if (instance == null) {
            instance = new DisplayController();
        }
        return instance;
    }

    private Properties readBuildProperties() {
        Properties p = new Properties();
        FileInputStream s = null;
        try {
            s = new FileInputStream("/system/build.prop");
            p.load(s);

            // Read only once, at construction, so later changes to the property are not picked up.
            portName = p.getProperty("ro.customerdisplay.port", "");
            return p;
        } catch (IOException e) {
            // unreadable build properties are ignored
        } finally {
            // The stream is closed on both success and failure; a failure to close is logged,
            // while read failures are not.
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return p;
    }

    public void showLine1(String line1) {
        SerialDisplay display = null;
        try {
            // Opening the port on each call means no port is held between updates, at the cost of
            // reopening it every time.
            display = new SerialDisplay(portName);

            display.displayLine1(line1);
        } catch (Throwable e) {
        } finally {
            if (display != null) {
                display.close();
            }
        }
    }

    public void showLine2(String line2) {
        SerialDisplay display = null;
        try {
            display = new SerialDisplay(portName);

            display.displayLine2(line2);
        } catch (Throwable e) {
        } finally {
            if (display != null) {
                display.close();
            }
        }
    }

    public void showLine3(String line3) {
        SerialDisplay display = null;
        try {
            display = new SerialDisplay(portName);

            display.displayLine3(line3);
        } catch (Throwable e) {
        } finally {
            if (display != null) {
                display.close();
            }
        }
    }

    public void showLine4(String line4) {
        SerialDisplay display = null;
        try {
            display = new SerialDisplay(portName);

            display.displayLine4(line4);
        } catch (Throwable e) {
        } finally {
            if (display != null) {
                display.close();
            }
        }
    }

    public void clearDisplay() {
        SerialDisplay display = null;
        try {
            display = new SerialDisplay(portName);

            display.writeFormFeed();
        } catch (Throwable e) {
        } finally {
            if (display != null) {
                display.close();
            }
        }
    }
}
