package app.printer.driver;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A byte sink to a printer that one writer at a time holds by lock(). This base link is connected to
 * nothing; UsbConnection and PrinterTransport connect it to a USB printer or a network printer.
 */
public class PrinterLink {
    private final ReentrantLock lock = new ReentrantLock();

    public boolean isConnected() {
        return false;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    /**
     * Writes len bytes of buf from off and returns how many were written.
     */
    public int write(byte[] buf, int off, int len) throws IOException {
        throw new IOException("printer not connected");
    }
}
