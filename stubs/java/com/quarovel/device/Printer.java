// Stand-in for the POS vendor SDK's built-in printer. It has no paper: the bytes written to it are
// kept in memory (printed()) until the next printer is created.
package com.quarovel.device;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class Printer {
    private static final ByteArrayOutputStream paper = new ByteArrayOutputStream();

    public static Printer newInstance() throws Throwable {
        return (Printer) SDK.getInstance().newInstance(Printer.class.getName());
    }

    public static byte[] printed() {
        synchronized (paper) {
            return paper.toByteArray();
        }
    }

    public boolean ready() {
        return true;
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (paper) {
                    paper.write(b);
                }
            }
        };
    }

    public void close() {
    }
}
