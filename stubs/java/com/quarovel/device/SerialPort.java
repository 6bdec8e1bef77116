// Stand-in for the POS vendor SDK's serial port: the port is the device file named in the
// configuration (e.g. /dev/ttyS1); line settings are left to the device. Writes go to that file.
package com.quarovel.device;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SerialPort {
    private final FileOutputStream out;

    private SerialPort(FileOutputStream out) {
        this.out = out;
    }

    public static SerialPort open(SerialPortConfiguration config, boolean exclusive) throws IOException {
        return new SerialPort(new FileOutputStream(config.port, true));
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
