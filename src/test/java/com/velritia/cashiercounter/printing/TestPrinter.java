/*
 * Receives receipts over TCP on a loopback port the OS picks. An accept thread hands each
 * connection to its own reader thread, and all readers append into one shared byte buffer. text()
 * decodes that whole buffer as GBK under the lock the readers write under, so it can be polled
 * while bytes are still arriving. close() stops new connections.
 */
package com.velritia.cashiercounter.printing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/** A network receipt printer for tests: listens on 127.0.0.1 and keeps every byte it is sent. */
final class TestPrinter implements AutoCloseable {
    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    TestPrinter() throws IOException {
        // Port 0 lets the OS choose a free port, which port() reads back. 5 is the backlog of
        // pending connections.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread reader = new Thread(() -> keep(s));
                    // Daemon threads, so a connection the app leaves open does not keep the JVM
                    // running after the tests.
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // accept throws once close() has closed the server socket, which ends this
                    // thread.
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private void keep(Socket s) {
        try (InputStream in = s.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 when the app closes its side, which ends this reader. The bytes
            // already kept stay in received.
            while ((n = in.read(buf)) > 0) {
                synchronized (received) {
                    received.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    int port() {
        return server.getLocalPort();
    }

    /** What was printed, decoded as the printers' character set. */
    String text() {
        synchronized (received) {
            // A check made mid-receipt may end on half of a two-byte GBK character, which decodes
            // as a replacement character.
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
