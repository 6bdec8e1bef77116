/*
 * Exercises the print settings screen as a user would. openSettings hosts PrintSettingsFragment in
 * a bare FragmentActivity. addNetworkPrinter adds a drawer row pointing at the localhost
 * TestPrinter and connects it, and switchOn ticks a printer switch. PrintManager.printOrder then
 * sends a receipt, and the TestPrinter collects its bytes. The tests call these helpers in that
 * order, and setUp and tearDown forget all printers so MultiPrinter's registrations do not carry
 * over between tests.
 */
package com.velritia.cashiercounter.printing;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velritia.cashiercounter.BackendRunner;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.Screens;
import com.velritia.cashiercounter.TestBackend;
import com.velritia.cashiercounter.feature.main.setting.fragments.PrintSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.adapter.PrinterNetEditAdapter;
import app.printer.MultiPrinter;
import app.printer.PrintManager;
import app.printer.driver.PrinterTransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Network printers added in the print settings, the copies setting and the printer switches. */
@RunWith(BackendRunner.class)
public class PrintSettingsTest {
    private TestPrinter printer;

    @Before
    public void setUp() throws Exception {
        Receipts.setUpStore();
        Receipts.forgetPrinters();
        printer = new TestPrinter();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        Receipts.forgetPrinters();
        printer.close();
    }

    @Test
    public void receiptReachesNetworkPrinterAddedInSettings() {
        View settings = openSettings();
        addNetworkPrinter(settings);
        switchOn(settings, R.id.cb_bt);

        PrintManager.printOrder(Receipts.order("NO1001"), Receipts.lines(), 1);

        assertTrue(TestBackend.await(() -> printer.text().contains("交易时间")));
        // The text is read once after the awaited line has arrived, so every check below looks at
        // the same output.
        String text = printer.text();
        assertTrue(text.contains("好味小馆"));
        assertTrue(text.contains("奶茶(大杯)"));
        assertTrue(text.contains("x2"));
        assertTrue(text.contains("30.00"));
        assertTrue(text.contains("实付金额"));
        assertTrue(text.contains("￥50.00"));
        assertTrue(text.contains("订单编号:NO1001"));
        assertTrue(text.contains("收银员:小王"));
    }

    @Test
    public void copiesSettingIsHonoured() throws Exception {
        View settings = openSettings();
        addNetworkPrinter(settings);
        switchOn(settings, R.id.cb_bt);
        // The two-argument printOrder follows this copies choice, which the test expects to print
        // twice.
        settings.findViewById(R.id.radio2).performClick();

        PrintManager.printOrder(Receipts.order("NO1002"), Receipts.lines());

        assertTrue(TestBackend.await(() -> Receipts.count(printer.text(), "商家地址") == 2));
        // The short sleep gives any third copy time to arrive, so the count of exactly 2 would
        // catch it.
        Thread.sleep(300);
        assertEquals(2, Receipts.count(printer.text(), "订单编号:NO1002"));
    }

    @Test
    public void switchedOffKindPrintsNothing() throws Exception {
        View settings = openSettings();
        addNetworkPrinter(settings);
        switchOn(settings, R.id.cb_bt);
        // A second click toggles the ticked switch off again.
        settings.findViewById(R.id.cb_bt).performClick();
        assertFalse(PrintManager.isBluetoothEnabled());

        PrintManager.printOrder(Receipts.order("NO1003"), Receipts.lines(), 1);

        // There is no event to wait for, so the test sleeps a second and expects the printer to
        // have received nothing.
        Thread.sleep(1000);
        assertEquals("", printer.text());
    }

    @Test
    public void networkPrinterListSurvivesRestart() {
        addNetworkPrinter(openSettings());
        // Restart: the printers are forgotten by the app and restored from PrinterStore.
        Screens.closeAll();
        Receipts.forgetPrinters();
        // Dropping MultiPrinter's singleton as well makes the reopened settings build the list
        // from what was stored.
        ReflectionHelpers.setStaticField(MultiPrinter.class, "instance", null);

        View settings = openSettings();
        RecyclerView list = settings.findViewById(R.id.rv_ip);
        layout(list);
        // Exactly one row: the printer added before the restart, listed once.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("127.0.0.1"));
        assertTrue(texts(list.getChildAt(0)).contains("已连接"));
    }

    @Test
    public void droppedNetworkPrinterReconnectsOnItsOwnPort() {
        View settings = openSettings();
        addNetworkPrinter(settings);
        switchOn(settings, R.id.cb_bt);
        // The connection drops, as a failed write leaves it; the next receipt reconnects.
        Map<String, Pair<?, PrinterTransport>> printers = ReflectionHelpers.getField(MultiPrinter.getInstance(), "printers");
        printers.values().forEach(p -> p.second.disconnect());

        PrintManager.printOrder(Receipts.order("NO1004"), Receipts.lines(), 1);

        // Arrival at the TestPrinter's port shows the reconnect used the port set when the row was
        // added.
        assertTrue(TestBackend.await(() -> printer.text().contains("订单编号:NO1004")));
    }

    private View openSettings() {
        FragmentActivity screen = Screens.start(FragmentActivity.class);
        PrintSettingsFragment fragment = new PrintSettingsFragment();
        // commitNow adds the fragment synchronously, so getView already returns the view on the
        // next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // The printers connect when settings open; wait until the network printers have reported.
        assertTrue(TestBackend.await(() -> ((RecyclerView) root.findViewById(R.id.rv_ip)).getAdapter() != null));
        Receipts.settle();
        return root;
    }

    /** Adds a row in the drawer, types this machine's address and connects it. */
    private void addNetworkPrinter(View settings) {
        // The config button opens the drawer and the add button appends an editable row, so the
        // last item is the new one.
        settings.findViewById(R.id.btn_config).performClick();
        settings.findViewById(R.id.btn_add_net).performClick();
        RecyclerView rows = settings.findViewById(R.id.rview);
        PrinterNetEditAdapter adapter = (PrinterNetEditAdapter) rows.getAdapter();
        // The test printer listens on a free port rather than 9100.
        adapter.getData().get(adapter.getItemCount() - 1).setPort(printer.port());
        // The port is set on the data before layout, so the new row binds with it; layout then
        // creates the row views read below.
        layout(rows);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        // The row's first EditText, found depth-first, takes the address.
        find(row, EditText.class).setText("127.0.0.1");
        row.findViewById(R.id.btn_connect).performClick();
        TextView status = row.findViewById(R.id.tv_status);
        // The status text serves as the failure message, so a timeout shows what the row reported.
        assertTrue(status.getText().toString(), TestBackend.await(() -> "成功".equals(status.getText().toString())));
    }

    /**
     * Clicks only when the box is unchecked, since a click toggles; calling it twice leaves the
     * switch on.
     */
    private static void switchOn(View settings, int id) {
        CheckBox box = settings.findViewById(id);
        if (!box.isChecked()) {
            box.performClick();
        }
        assertTrue(box.isChecked());
    }

    /** Lays out the list's rows and runs their pending data bindings. */
    private static void layout(RecyclerView view) {
        // Exact 720 by 1280 specs give the list a fixed size, so it creates rows for its items.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search: it returns the view itself when it matches, otherwise the
     * first match among its children, and null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView in the tree, in pre-order, each followed by '|', so a
     * contains check can match any label of a row.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
