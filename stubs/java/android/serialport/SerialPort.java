// Stand-in for the serial port of the open-source Android-SerialPort-API library
// (com.licheedev:android-serialport), which needs its native part: the port is the device file
// (e.g. /dev/ttyS1), read and written as a file; the baud rate is left to the device.
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SerialPort {
    private final FileInputStream in;

    public SerialPort(File device, int baudrate) throws IOException {
        in = new FileInputStream(device);
    }

    public InputStream getInputStream() {
        return in;
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
