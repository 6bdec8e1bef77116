// Stand-in for the POS vendor SDK's serial port settings.
package com.quarovel.device;

public class SerialPortConfiguration {
    public String port;
    public int baudrate;
    public int databits;
    public int stopbits;
    public int parity;
    public int flowControl;
}
