/*
 * Connects to a network printer by host and port, then writes raw bytes to it through the
 * PrinterLink interface. connect always drops the previous socket first. Each write flushes. A
 * write that fails closes the link, so isConnected turns false and a later connect is needed.
 */
package app.printer.driver;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A network printer: raw ESC/POS over a TCP socket (port 9100 by default, see PrinterConfig).
 */
public class PrinterTransport extends PrinterLink {
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private Socket socket;
    private OutputStream out;

    public boolean connect(String host, int port, Context context) {
        // Closes any earlier socket, so connecting again does not leave the old one open.
        disconnect();
        Socket s = new Socket();
        try {
            // An unconnected Socket with a timed connect, so an unreachable printer fails after
            // 3000 ms instead of the system's long default.
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            // The fields are set only on success, so after a failed connect isConnected stays
            // false.
            socket = s;
            out = s.getOutputStream();
            return true;
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
                // nothing to close
            }
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        // A closed socket still reports isConnected() true once it has connected, so isClosed is
        // checked too.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public int write(byte[] buf, int off, int len) throws IOException {
        if (!isConnected()) {
            throw new IOException("network printer not connected");
        }
        try {
            out.write(buf, off, len);
            // Flushes on every write, so each command reaches the printer when EscPosPrinter sends
            // it.
            out.flush();
            return len;
        } catch (IOException e) {
            // A dropped printer counts as disconnected, so the next receipt reconnects it.
            disconnect();
            throw e;
        }
    }

    public void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            // Nulling the socket makes isConnected false, and write then throws until connect
            // succeeds again.
            socket = null;
            out = null;
        }
    }
}
