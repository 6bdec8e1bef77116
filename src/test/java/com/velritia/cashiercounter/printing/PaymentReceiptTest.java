/*
 * Pays an item-less order in cash on the payment screen and checks the receipt that a localhost
 * TestPrinter receives. It then taps reprint on the result screen. setUp signs a cashier into
 * store 1002, loads the store's StoreInfo2 into the session and registers the TestPrinter with
 * MultiPrinter. tearDown undoes each of these, so later tests start without screens, printers or
 * session.
 */
package com.velritia.cashiercounter.printing;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.BackendRunner;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.Screens;
import com.velritia.cashiercounter.TestBackend;
import com.velritia.cashiercounter.domain.response.StoreInfo2;
import com.velritia.cashiercounter.feature.pay.activity.PaymentActivity;
import com.velritia.cashiercounter.feature.pay.activity.PaymentResultActivity;
import com.velritia.cashiercounter.feature.pay.fragment.PaymentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import api.CashierApi;
import app.data.AppSession;
import app.databinding.PayBinding;
import app.order.EmptyOrderInfo;
import app.order.OrderSession;
import app.printer.MultiPrinter;
import app.printer.PrintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An amount charged alone and paid in cash in store 1002 prints its receipt, and the result screen prints it again. */
@RunWith(BackendRunner.class)
public class PaymentReceiptTest {

    /**
     * Opened anew in setUp and closed in tearDown, so each test reads only its own receipts.
     */
    private TestPrinter printer;

    @Before
    public void setUp() throws Exception {
        AppSession.getInstance().clear();
        Receipts.settle();
        Receipts.forgetPrinters();
        printer = new TestPrinter();
        TestBackend.signIn("13800000001", "1002");
        AppSession.getInstance().setStoreInfo2(JSON.parseObject(
                CashierApi.getStoreInfo2().blockingFirst().getAsJsonObject().get("data").toString(), StoreInfo2.class));
        // Registration must succeed; otherwise nothing reaches the printer and the later waits
        // only time out.
        assertTrue(MultiPrinter.getInstance().addPrinter(RuntimeEnvironment.getApplication(), "127.0.0.1", printer.port()));
        PrintManager.setBluetoothEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        Receipts.forgetPrinters();
        printer.close();
        AppSession.getInstance().clear();
    }

    @Test
    public void cashReceiptIsPrintedAndReprinted() throws Exception {
        EmptyOrderInfo order = new EmptyOrderInfo();
        // The order has no items; its amount, 28.5, travels in the note field.
        order.setNote("28.5");
        OrderSession.getInstance().setInfo(order);
        PaymentActivity payment = Screens.open(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)).get();
        // The fragment keeps its binding in a private field, read here by reflection to reach the
        // input field and buttons.
        Field field = PaymentFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        PayBinding pay = (PayBinding) field.get(payment.getSupportFragmentManager().findFragmentById(R.id.fragment_pay));
        // The store rounds down to whole yuan: 28 is due.
        pay.moneyEdit.setText("30");
        // The change is worked out as the amount is typed: 30 paid minus 28 due gives 2.00.
        assertEquals("2.00", pay.changeText.getText().toString());
        pay.confirmButton.performClick();
        // The condition is always true, so this only idles the main looper once, letting the
        // confirmation dialog appear.
        TestBackend.await(() -> true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();

        assertTrue(TestBackend.await(payment::isFinishing));
        // The result screen is opened from the intent the payment screen started.
        PaymentResultActivity done = Screens.open(PaymentResultActivity.class, shadowOf(payment).getNextStartedActivity()).get();
        String orderNo = ((TextView) done.findViewById(R.id.tv_order_no)).getText().toString();
        assertEquals("￥28.00", ((TextView) done.findViewById(R.id.tv_amt1)).getText().toString());
        // The order number shown on the result screen identifies this receipt; the printer text
        // serves as the failure message.
        assertTrue(printer.text(), TestBackend.await(() -> printer.text().contains("订单编号:" + orderNo)));
        assertTrue(printer.text().contains("现金支付"));
        // The order's amount, the rounding off and what was paid, as the result screen says.
        assertTrue(printer.text(), Pattern.compile("订单金额 +28.50").matcher(printer.text()).find());
        // The discount line is 28.50 minus 28.00, which is 0.50; ' +' allows any padding between
        // label and amount.
        assertTrue(Pattern.compile("折扣 +￥0.50").matcher(printer.text()).find());
        assertTrue(Pattern.compile("实付金额 +￥28.00").matcher(printer.text()).find());

        done.findViewById(R.id.od_print).performClick();
        // Two occurrences: the receipt printed on payment and the reprint.
        assertTrue(TestBackend.await(() -> Receipts.count(printer.text(), "订单编号:" + orderNo) == 2));
    }
}
