/*
 * Prints hand-built orders through PrintManager.printOrder to a TestPrinter socket and checks the
 * decoded receipt text for what each order type and payment adds or leaves out. Each test takes
 * the sample order and lines from Receipts, changes a few fields, and waits until the 商家地址 label
 * has arrived before reading the text. A fresh TestPrinter per test keeps receipts from earlier
 * tests out of that text. Row checks go through assertRow, which requires a label and its value on
 * one line, separated only by spaces.
 */
package com.velritia.cashiercounter.printing;

import com.velritia.cashiercounter.BackendRunner;
import com.velritia.cashiercounter.TestBackend;
import com.velritia.cashiercounter.domain.response.CateOrderInfo;
import com.velritia.cashiercounter.domain.response.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.regex.Pattern;

import app.printer.MultiPrinter;
import app.printer.PrintManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What a receipt says for each order type and payment. */
@RunWith(BackendRunner.class)
public class ReceiptContentTest {
    private TestPrinter printer;

    @Before
    public void setUp() throws Exception {
        Receipts.setUpStore();
        Receipts.forgetPrinters();
        Receipts.settle();
        printer = new TestPrinter();
        assertTrue(MultiPrinter.getInstance().addPrinter(RuntimeEnvironment.getApplication(), "127.0.0.1", printer.port()));
        PrintManager.setBluetoothEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        Receipts.forgetPrinters();
        printer.close();
    }

    private String print(Order order) {
        // Prints the order with the two sample lines. The 商家地址 label is then taken as the sign
        // that the receipt is in, and everything this test's printer got so far is returned.
        PrintManager.printOrder(order, Receipts.lines(), 1);
        assertTrue(TestBackend.await(() -> printer.text().contains("商家地址")));
        return printer.text();
    }

    @Test
    public void dineInShowsTableAndGuests() {
        Order order = Receipts.order("NO3001");
        // Dine-in case: the table name and the guest count (number) are expected on the receipt,
        // the count after 人数 with a full-width colon.
        order.setOrder_type("2");
        order.setOrder_type_name("堂食");
        order.setTable_name("A3");
        order.setNumber("4");
        String text = print(order);
        assertTrue(text.contains("堂食"));
        assertTrue(text.contains("桌位"));
        assertTrue(text.contains("A3"));
        assertTrue(text.contains("人数：4"));
    }

    @Test
    public void takeOutShowsAddressNameAndPhone() {
        Order order = Receipts.order("NO3002");
        order.setOrder_type("6");
        order.setOrder_type_name("外卖");
        order.setAddress("天河路100号");
        order.setName("李先生");
        order.setPhone("13800001111");
        String text = print(order);
        assertTrue(text.contains("天河路100号"));
        assertTrue(text.contains("李先生"));
        assertTrue(text.contains("13800001111"));
        assertFalse(text.contains("桌位"));
    }

    @Test
    public void memberPaymentShowsCardInsteadOfDiscount() {
        Order order = Receipts.order("NO3003");
        order.setPay_type("5");
        order.setPay_type_name("会员卡");
        order.setCard_user_phone("13900002222");
        order.setCard_name("金卡");
        order.setCard_discount("8.5");
        order.setCard_amount("100.00");
        String text = print(order);
        assertTrue(text.contains("13900002222"));
        assertTrue(text.contains("金卡（8.5折）"));
        assertTrue(text.contains("卡余额"));
        assertFalse(text.contains("折扣"));
        assertRow(text, "订单金额", "58.00");
        assertRow(text, "实付金额", "￥50.00");
    }

    @Test
    public void otherPaymentShowsDiscountAsTotalLessSum() {
        // Receipts.order pays with pay_type 1, so the discount row is total_amount minus
        // sum_amount: 58.00 − 50.00 = ￥8.00. 订单金额 prints without the ￥ sign, 实付金额 with it.
        String text = print(Receipts.order("NO3004"));
        assertRow(text, "折扣", "￥8.00");
        assertRow(text, "订单金额", "58.00");
        assertRow(text, "实付金额", "￥50.00");
        assertTrue(text.contains("备注：少辣"));
    }

    @Test
    public void goodsNameLongerThanALinePrintsWholeBeforeItsCountAndSum() {
        List<CateOrderInfo> lines = Receipts.lines();
        // Index 1 is the 蛋挞 line (4 items, sum 28.00). Its new name is longer than one receipt
        // line.
        lines.get(1).setFood_name("招牌秘制黑椒牛柳意大利面配时令蔬菜沙拉和奶油浓汤");
        PrintManager.printOrder(Receipts.order("NO3005"), lines, 1);
        assertTrue(TestBackend.await(() -> printer.text().contains("商家地址")));
        // The pattern needs the name's last characters, optional spaces, x4, spaces and 28.00 in
        // one run with no line break, so the name must print in full with count and sum after its
        // tail. The full text is the failure message.
        assertTrue(printer.text(), Pattern.compile("沙拉和奶油浓汤 *x4 +28\\.00").matcher(printer.text()).find());
    }

    /** The receipt has the row label ... value. */
    private static void assertRow(String text, String label, String value) {
        // Only spaces may separate label and value, so a value pushed onto the next line fails.
        // The value is quoted so its dot matches only a dot, while the label goes in unquoted.
        assertTrue(text, Pattern.compile(label + " +" + Pattern.quote(value)).matcher(text).find());
    }
}
