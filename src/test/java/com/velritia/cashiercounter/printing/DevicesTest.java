/*
 * Checks the serial-port devices against plain files. The customer display's output bytes are read
 * back from a temp file set as its port. The scale reader is fed a weight frame written into a
 * file and reports the parsed weight through a callback.
 */
package com.velritia.cashiercounter.printing;

import android.serialport.SerialPort;

import com.velritia.cashiercounter.BackendRunner;
import com.velritia.cashiercounter.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.SerialPortReader;
import peripheral.DisplayController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The customer display and the scale, each on a serial port (a file here). */
@RunWith(BackendRunner.class)
public class DevicesTest {

    @Test
    public void customerDisplayShowsTheTotal() throws Exception {
        File port = File.createTempFile("display", ".tty");
        port.deleteOnExit();
        // On the device the port comes from ro.customerdisplay.port in /system/build.prop.
        ReflectionHelpers.setField(DisplayController.getInstance(), "portName", port.getPath());

        DisplayController.getInstance().showLine3("25.00");

        // Comparing the whole file checks that nothing was written but the text, a carriage return
        // and the ESC 's' '3' sequence.
        assertArrayEquals(new byte[]{'2', '5', '.', '0', '0', '\r', 0x1B, 's', '3'}, Files.readAllBytes(port.toPath()));
    }

    @Test
    public void scaleWeightFrameIsParsed() throws Exception {
        File port = File.createTempFile("scale", ".tty");
        port.deleteOnExit();
        Files.write(port.toPath(), "ST,GS, 1250g\r\n".getBytes(StandardCharsets.US_ASCII));
        // A concurrent list, since the reader's callback may run off the test thread while await
        // polls the list.
        List<Float> weights = new CopyOnWriteArrayList<>();

        SerialPortReader reader = new SerialPortReader(new SerialPort(port, 9600), weights::add);
        reader.start();
        try {
            assertTrue(TestBackend.await(() -> !weights.isEmpty()));
            // The frame's 1250 with its g suffix is reported as 1.25, that is 1250 divided by
            // 1000.
            assertEquals(1.25f, weights.get(0), 0.0001f);
        } finally {
            // release runs in finally, so the reader stops even when an assertion fails.
            reader.release();
        }
    }
}
