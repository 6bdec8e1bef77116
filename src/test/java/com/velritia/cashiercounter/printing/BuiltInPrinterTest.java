/*
 * Prints a receipt through PrintManager in two setups. In the first, the built-in printer service
 * is bound through Robolectric, and the test reads back what PrinterServiceImpl recorded. In the
 * second, that service cannot bind and the receipt goes to a network TestPrinter instead. That
 * test clears ServicePrinter's static instance and checks that the receipt still reaches a
 * localhost TestPrinter.
 */
package com.velritia.cashiercounter.printing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.velritia.cashiercounter.BackendRunner;
import com.velritia.cashiercounter.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import app.printer.MultiPrinter;
import app.printer.PrintManager;
import app.printer.ServicePrinter;
import remote.PrinterServiceImpl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The built-in printer of a Sunmi terminal, through its printer service (the stand-in). */
@RunWith(BackendRunner.class)
public class BuiltInPrinterTest {

    @Test
    public void receiptReachesBuiltInPrinterOnSunmiDevice() {
        Receipts.setUpStore();
        Receipts.forgetPrinters();
        Receipts.settle();
        Application app = RuntimeEnvironment.getApplication();
        // The terminal's printer service is not here: Robolectric hands over the stand-in's binder for its intent.
        Intent intent = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        // The service is created through Robolectric's controller, and its onBind result is the
        // binder the app will receive.
        IBinder binder = Robolectric.buildService(PrinterServiceImpl.class).create().get().onBind(intent);
        // Any bindService call with a matching intent now connects to this component and binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, PrinterServiceImpl.class), binder);
        ShadowBuild.setManufacturer("SUNMI");

        new PrintManager().connectSunmi(null);
        Receipts.settle();
        PrintManager.printOrder(Receipts.order("NO4001"), Receipts.lines(), 1);

        // The header text is awaited first; the assertions after it read the same recorded output
        // without waiting.
        assertTrue(TestBackend.await(() -> PrinterServiceImpl.printed().contains("商家地址")));
        assertTrue(PrinterServiceImpl.printed().contains("好味小馆"));
        assertTrue(PrinterServiceImpl.printed().contains("订单编号:NO4001"));
        // The paper is fed out before it is cut, so the last lines stay on this receipt.
        assertTrue(TestBackend.await(() -> PrinterServiceImpl.printed().contains("[cut]")));
        // The cut marker is awaited on its own, since it may be recorded after the text; the
        // output must end with three line feeds and then the marker.
        assertTrue(PrinterServiceImpl.printed().endsWith("\n\n\n[cut]"));
    }

    @Test
    public void networkPrinterStillPrintsWhileBuiltInServiceIsNotBound() throws Exception {
        Receipts.setUpStore();
        Receipts.forgetPrinters();
        Receipts.settle();
        Application app = RuntimeEnvironment.getApplication();
        // The terminal's printer service never connects.
        shadowOf(app).declareActionUnbindable("woyou.aidlservice.jiuiv5.IWoyouService");
        // Clearing ServicePrinter's static instance keeps a service bound in an earlier test from
        // serving this one.
        ReflectionHelpers.setStaticField(ServicePrinter.class, "instance", null);
        ShadowBuild.setManufacturer("SUNMI");
        new PrintManager().connectSunmi(null);
        try (TestPrinter printer = new TestPrinter()) {
            assertTrue(MultiPrinter.getInstance().addPrinter(app, "127.0.0.1", printer.port()));
            // Turns on the flag that PrintSettingsTest shows must be set for the network printer
            // to receive anything.
            PrintManager.setBluetoothEnabled(true);

            PrintManager.printOrder(Receipts.order("NO4002"), Receipts.lines(), 1);

            assertTrue(TestBackend.await(() -> printer.text().contains("订单编号:NO4002")));
        } finally {
            // Forgetting printers in finally keeps the localhost printer from staying registered
            // when an assertion fails.
            Receipts.forgetPrinters();
        }
    }
}
