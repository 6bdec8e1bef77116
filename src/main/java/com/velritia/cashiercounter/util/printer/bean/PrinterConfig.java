/*
 * Mutable holder for a printer's address, port and enabled flag, read and written only through its
 * getters and setters. The port starts at 9100 and enabled starts false until they are set.
 */
package com.velritia.cashiercounter.util.printer.bean;

public class PrinterConfig {
    private String address;
    private int port = 9100;
    private boolean enabled;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
