/*
 * Wraps one serial port to a text display, opened in the constructor with fixed settings. When the
 * device SDK class cannot be loaded, the port stays null and every write and close becomes a
 * no-op. Other failures from opening propagate to the caller.
 */
package peripheral;

import com.quarovel.device.SerialPort;
import com.quarovel.device.SerialPortConfiguration;

import java.io.IOException;

public class SerialDisplay {
    private SerialPort port;

    public SerialDisplay(String portName) throws Throwable {
        // test if exists
        try {
            // Only the presence of the class matters; the loaded class is not kept.
            getClass().getClassLoader().loadClass("com.quarovel.device.SdkImpl");

            SerialPortConfiguration config = new SerialPortConfiguration();
            config.port = portName;
            config.baudrate = 2400;
            config.databits = 8;
            config.stopbits = 1;
            config.parity = 0;
            config.flowControl = 0;
            port = SerialPort.open(config, true);
        } catch (ClassNotFoundException e) {
        }
    }

    public void close() {
        if (port != null) {
            port.close();
        }
    }

    public void writeFormFeed() throws IOException {
        if (port != null) {
            port.getOutputStream().write(0x0C);
        }
    }

    public void resetPrinter() throws IOException {
        byte[] bytes = {0x1b, 0x40};
        if (port != null) {
            port.getOutputStream().write(bytes);
        }
    }

    public void displayLine1(String line1) throws IOException {
        // 49 to 52 are the ASCII codes of '1' to '4', sent as the last byte of the marker that
        // writeLine appends.
        writeLine(line1, 49);
    }

    public void displayLine2(String line2) throws IOException {
        writeLine(line2, 50);
    }

    public void displayLine3(String line3) throws IOException {
        writeLine(line3, 51);
    }

    public void displayLine4(String line4) throws IOException {
        writeLine(line4, 52);
    }


    private void writeLine(String text, int line) throws IOException {
        if (port == null) {
            return;
        }

        text = text + "\r";
        // Encodes with the platform default charset, unlike the GBK text sent to printers. The
        // carriage return ends the text before the line marker is written.
        byte[] bytes = text.getBytes();
        port.getOutputStream().write(bytes);
        byte[] marker = {0x1B, 0x73, (byte) line};
        port.getOutputStream().write(marker);
    }
}
