/*
 * Robolectric tests that ring up goods on MainActivity's cashier tab, open PaymentActivity, and
 * pay by cash, a scanned customer code or a member card. Each paid test then checks the result
 * screen against the server's own order, spec stock and member balance, fetched through
 * CashierApi. Every test starts from a cleared AppSession, a fresh sign-in and a started
 * MainActivity, and ends with every screen closed. Helpers are called in a fixed order: tap,
 * checkout, pay(), result(). checkout or chargeAlone must set payment first, and chargeAlone skips
 * the cart by feeding a fixed amount and a stub StoreInfo2 to test the rounding rules.
 */
package com.velritia.cashiercounter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velritia.cashiercounter.domain.response.StoreInfo2;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.pay.activity.PaymentActivity;
import com.velritia.cashiercounter.feature.pay.activity.PaymentResultActivity;
import com.velritia.cashiercounter.feature.pay.fragment.PaymentFragment;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import api.CashierApi;
import app.data.AppSession;
import app.databinding.ItemGoodsBinding;
import app.databinding.PayBinding;
import app.order.EmptyOrderInfo;
import app.order.OrderSession;
import backend.CashierServer;
import backend.OrderEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying the cart in store 1002 (静安店: rounding to whole yuan, member 刘强 with a 9.8 card) against the replacement
 * backend: cash, a scanned customer code and the member card, each ending on the result screen with the server's order.
 */
@RunWith(BackendRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PaymentTest {

    /**
     * STORE is the store id used for sign-in and for orders posted directly to the backend; MEMBER
     * is the member's phone, used for SMS codes, statements and the order's card_user_phone.
     */
    private static final String STORE = "1002";
    private static final String MEMBER = "13900000031";

    private MainActivity main;
    private PaymentActivity payment;

    @Before
    public void openCashierTab() {
        // Clearing first means the StoreInfo2 awaited below comes from this sign-in, not from a
        // stub left by an earlier chargeAlone.
        AppSession.getInstance().clear();
        TestBackend.signIn("13800000001", STORE);
        main = Screens.start(MainActivity.class);
        // tap and checkout need both a bound coffee tile and loaded store info.
        assertTrue(TestBackend.await(() -> tile("美式咖啡") != null && AppSession.getInstance().getStoreInfo2() != null));
    }

    @After
    public void close() {
        Screens.closeAll();
        AppSession.getInstance().clear();
    }

    private RecyclerView grid() {
        // The grid is a RecyclerView nested inside the rv_goods container, so it is looked up by
        // its own id inside that view.
        return ((ViewGroup) main.findViewById(R.id.rv_goods)).findViewById(R.id.RecyclerView);
    }

    /** The grid's tile of the goods, or null. */
    private View tile(String goods) {
        RecyclerView grid = grid();
        // Only attached children are scanned, so goods whose tile is not laid out read as null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            BindingViewHolder<?> holder = (BindingViewHolder<?>) grid.getChildViewHolder(grid.getChildAt(i));
            if (goods.equals(((ItemGoodsBinding) holder.getBinding()).tvName.getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private void tap(String goods) {
        // A missing tile makes this throw NullPointerException, so the test fails at the tap.
        tile(goods).performClick();
        TestBackend.await(() -> true);
    }

    /** Pays the cart: the pay button opens the payment screen. */
    private void checkout(String total) {
        // The label uses full-width parentheses; checkout("29.20") waits for "去支付（29.20 元）", which
        // proves the cart total before paying.
        String text = "去支付（" + total + " 元）";
        assertTrue(TestBackend.await(() -> text.equals(((TextView) main.findViewById(R.id.btn_pay)).getText().toString())));
        main.findViewById(R.id.btn_pay).performClick();
        // Robolectric does not launch started activities, so the intent recorded on main's shadow
        // is taken and opened explicitly.
        payment = Screens.open(PaymentActivity.class, shadowOf(main).getNextStartedActivity()).get();
        TestBackend.await(() -> true);
    }

    private PayBinding pay() throws Exception {
        // PaymentFragment keeps its binding private, so it is read by reflection; renaming that
        // field fails every test here with NoSuchFieldException.
        Field field = PaymentFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (PayBinding) field.get(payment.getSupportFragmentManager().findFragmentById(R.id.fragment_pay));
    }

    /** Waits for the result screen and opens it. */
    private PaymentResultActivity result() {
        // A successful payment finishes the payment screen, and the intent it started must target
        // the result screen.
        assertTrue(TestBackend.await(() -> payment.isFinishing()));
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), next.getComponent().getClassName());
        return Screens.open(PaymentResultActivity.class, next).get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The server's copy of the order shown on the result screen (by its number among the day's orders). */
    private static JsonObject serverOrder(String orderNo) {
        // Characters 1–4, 5–6 and 7–8 of the order number are joined with hyphens to form the day
        // to query, with the order number as the filter.
        JsonObject data = CashierApi.getCashOrders(orderNo.substring(0, 4) + "-" + orderNo.substring(4, 6) + "-" + orderNo.substring(6, 8),
                1, orderNo, 0, 0).blockingFirst().getAsJsonObject().getAsJsonObject("data");
        // Exactly one matching row is required, so a missing or duplicated order fails here.
        assertEquals(1, data.getAsJsonArray("data").size());
        return data.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The server's stock of the spec of id specId. */
    private static BigDecimal stock(String specId) {
        // Only the first class in class_data is searched, so the specs checked must belong to that
        // first category.
        JsonObject all = CashierApi.getCateFoodAll().blockingFirst().getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("class_data").get(0).getAsJsonObject();
        for (JsonElement food : all.getAsJsonArray("food_data")) {
            for (JsonElement spec : food.getAsJsonObject().getAsJsonArray("spec_data")) {
                if (specId.equals(spec.getAsJsonObject().get("id").getAsString())) {
                    return new BigDecimal(spec.getAsJsonObject().get("stock").getAsString());
                }
            }
        }
        throw new AssertionError("no spec " + specId);
    }

    /** The member's balance in the member statement. */
    private static BigDecimal balance() {
        // The first statement row over a very wide time window is taken as the member's current
        // balance.
        JsonObject row = CashierApi.getMemberManage(MEMBER, 0, "", "2000-01-01 00:00", "2100-01-01 00:00").blockingFirst()
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        return new BigDecimal(row.get("amount").getAsString());
    }

    private int cartLines() {
        // An item count of 0 means the cart was emptied after a successful payment.
        return ((RecyclerView) main.findViewById(R.id.list_goods)).getAdapter().getItemCount();
    }

    @Test
    public void cashWithChangeAfterDiscount() throws Exception {
        // Stocks are read before tapping so the decrements can be checked afterwards.
        BigDecimal coffee = stock("1001");
        BigDecimal cookies = stock("1005");
        tap("美式咖啡");
        tap("美式咖啡");
        tap("曲奇");
        // Two coffees at 12.50 plus one cookie give 29.20, so the cookie costs 4.20.
        checkout("29.20");
        PayBinding pay = pay();
        // 29.20 less 2.50 is 26.70, floored to 26 by the store's rounding.
        pay.discountEdit.setText("2.5");
        assertEquals("26", pay.payAmountText.getText().toString());
        pay.moneyEdit.setText("50");
        // 50 tendered against 26 due leaves 24.00 change.
        assertEquals("24.00", pay.changeText.getText().toString());

        pay.confirmButton.performClick();
        TestBackend.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The change dialog repeats the change with a currency prefix; its confirm button submits
        // the order.
        assertEquals("￥ 24.00", ((TextView) dialog.findViewById(R.id.txt_change)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();

        PaymentResultActivity done = result();
        // tv_amt shows the cart total before discount and rounding, tv_amt1 the amount actually
        // paid.
        assertEquals("￥29.20", text(done, R.id.tv_amt));
        assertEquals("￥26.00", text(done, R.id.tv_amt1));
        assertEquals("现金支付", text(done, R.id.tv_order_type));
        JsonObject order = serverOrder(text(done, R.id.tv_order_no));
        assertEquals("26.00", order.get("sum_amount").getAsString());
        assertEquals("收银员1", order.get("cashier_id_name").getAsString());
        // BigDecimal equals also compares scale, so this holds only while the server reports stock
        // with the same scale on both reads.
        assertEquals(coffee.subtract(new BigDecimal(2)), stock("1001"));
        assertEquals(cookies.subtract(BigDecimal.ONE), stock("1005"));
        assertTrue(TestBackend.await(() -> cartLines() == 0));
        // The print button is only clicked; the test just requires that it does not throw.
        done.findViewById(R.id.od_print).performClick();
    }

    @Test
    public void scannedCustomerCode() throws Exception {
        BigDecimal coffee = stock("1001");
        tap("美式咖啡");
        checkout("12.50");
        payment.findViewById(R.id.radio_qrcode).performClick();
        EditText code = pay().inputEdit;
        // A two-digit code is refused with a toast and no result screen.
        code.setText("99");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(TestBackend.await(() -> "付款码无效，请重新扫码".equals(ShadowToast.getTextOfLatestToast())));

        // The scanner's submissions are throttled to one in 800 ms.
        long next = System.currentTimeMillis() + 850;
        // The wait runs 50 ms past the 800 ms window so the next submission is not throttled.
        TestBackend.await(() -> System.currentTimeMillis() > next);
        code.setText("134567890123456789");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        PaymentResultActivity done = result();
        assertEquals("微信支付", text(done, R.id.tv_order_type));
        // 12.50 is floored to 12 by the store's whole-yuan rounding.
        assertEquals("￥12.00", text(done, R.id.tv_amt1));
        assertEquals("1", serverOrder(text(done, R.id.tv_order_no)).get("pay_type").getAsString());
        assertEquals(coffee.subtract(BigDecimal.ONE), stock("1001"));
        assertTrue(TestBackend.await(() -> cartLines() == 0));
    }

    /** Verifies the member in the member dialog with code, or with the code the server sent when code is null. */
    private Dialog verifyMember(String code) {
        // Choosing the member radio opens the verification dialog used below.
        payment.findViewById(R.id.radio_member).performClick();
        TestBackend.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(MEMBER);
        // The reset stops an earlier toast from satisfying the wait for the send confirmation.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_sms).performClick();
        assertTrue(TestBackend.await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) dialog.findViewById(R.id.et_sms)).setText(code != null ? code : CashierServer.lastSmsCode(MEMBER));
        dialog.findViewById(R.id.btn_right).performClick();
        // The wait ends either when the dialog closes (code accepted) or when an error appears;
        // callers check which one happened.
        TestBackend.await(() -> !dialog.isShowing() || text(dialog, R.id.tv_error_sms).length() > 0);
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that collects the text of every TextView, including buttons and edit
     * fields, into out.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void memberCardAfterSmsCode() throws Exception {
        BigDecimal before = balance();
        BigDecimal coffee = stock("1001");
        tap("美式咖啡");
        checkout("12.50");

        // Uses 000000 as the wrong code unless that is the member's last known code, in which case
        // it uses 111111.
        String wrong = "000000".equals(CashierServer.lastSmsCode(MEMBER)) ? "111111" : "000000";
        Dialog refused = verifyMember(wrong);
        assertTrue(refused.isShowing());
        assertEquals("验证码错误", text(refused, R.id.tv_error_sms));
        // The left button dismisses the refused dialog before the retry with the real code.
        refused.findViewById(R.id.btn_left).performClick();

        Dialog dialog = verifyMember(null);
        assertFalse(dialog.isShowing());
        // 12.50 × 9.8 折 = 12.25, floored to 12.
        assertEquals("12", text(payment, R.id.txt_pay_amount));
        List<String> card = texts(payment.findViewById(R.id.pay_member), new ArrayList<>());
        // The collected list is the failure message, so a miss prints every text the card showed.
        assertTrue(card.toString(), card.contains("会员卡") && card.contains("会员折扣：9.8折") && card.contains(before.toPlainString()));
        // For example, a balance of 100 gives an expected "88.00" after paying 12.
        assertEquals(before.subtract(new BigDecimal(12)).setScale(2).toPlainString(), text(payment, R.id.tv_balance));

        payment.findViewById(R.id.btn_check_out).performClick();
        PaymentResultActivity done = result();
        assertEquals("会员卡", text(done, R.id.tv_order_type));
        assertEquals("￥12.00", text(done, R.id.tv_amt1));
        assertEquals("刘强", text(done, R.id.tv_username));
        assertEquals(MEMBER, serverOrder(text(done, R.id.tv_order_no)).get("card_user_phone").getAsString());
        assertEquals(before.subtract(new BigDecimal(12)), balance());
        assertEquals(coffee.subtract(BigDecimal.ONE), stock("1001"));
        assertTrue(TestBackend.await(() -> cartLines() == 0));
    }

    @Test
    public void cancelledMemberCheckGoesBackToTheScannedCode() throws Exception {
        // This opens payment with the fixed 12.37 amount and no cart, which is enough to exercise
        // the radios.
        chargeAlone(0);
        payment.findViewById(R.id.radio_qrcode).performClick();
        payment.findViewById(R.id.radio_member).performClick();
        TestBackend.await(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        // Cancelling member verification puts the selection back on the method chosen before.
        assertTrue(((RadioButton) payment.findViewById(R.id.radio_qrcode)).isChecked());
    }

    @Test
    public void memberCardShortOnTheServerIsRefusedWithItsMessage() {
        tap("美式咖啡");
        checkout("12.50");
        verifyMember(null);
        // The balance is read after verification, so the client's view of it is older than the
        // spend posted next.
        BigDecimal before = balance();
        // Meanwhile the card pays elsewhere and is left with 5.00, then that order is refunded.
        String spent = before.subtract(new BigDecimal(5)).toPlainString();
        // A type-5 order on the card spends all but 5.00; for example, a balance of 100 posts 95
        // as total_amount and sum_amount.
        OrderEndpoints.addOrder(STORE, "{order_type:'5',pay_type:'5',card_user_phone:'" + MEMBER + "',total_amount:'" + spent
                + "',sum_amount:'" + spent + "'}");
        try {
            payment.findViewById(R.id.btn_check_out).performClick();
            assertTrue(TestBackend.await(() -> "会员卡余额不足（余额 5.00 元）".equals(ShadowToast.getTextOfLatestToast())));
            // Refusal keeps the payment screen open and leaves the one cart line in place.
            assertFalse(payment.isFinishing());
            assertEquals(1, cartLines());
        } finally {
            // The negative order runs in finally, so the balance is restored even when an
            // assertion above fails, and the check after it expects the original balance.
            OrderEndpoints.addOrder(STORE, "{order_type:'99',pay_type:'5',card_user_phone:'" + MEMBER + "',total_amount:'-" + spent
                    + "',sum_amount:'-" + spent + "'}");
        }
        assertEquals(before, balance());
    }

    // The amount rules of the payment screen, for an amount charged alone (12.37).

    private PayBinding chargeAlone(int ignoreType) throws Exception {
        // A fresh StoreInfo2 with only ignoreType set replaces the signed-in store's info, so the
        // rounding rule under test is the only one in force.
        StoreInfo2 info = new StoreInfo2();
        info.setIgnoreType(ignoreType);
        AppSession.getInstance().setStoreInfo2(info);
        EmptyOrderInfo order = new EmptyOrderInfo();
        order.setNote("12.37");
        OrderSession.getInstance().setInfo(order);
        // The screen is opened directly with an explicit intent instead of through checkout.
        payment = Screens.open(PaymentActivity.class, new Intent(main, PaymentActivity.class)).get();
        return pay();
    }

    @Test
    public void roundingTypesFloorTheAmountDue() throws Exception {
        // Type 0 keeps 12.37, type 1 keeps whole yuan (12), type 2 keeps one decimal (12.3, not
        // 12.4), so both types floor the amount.
        assertEquals("12.37", chargeAlone(0).payAmountText.getText().toString());
        assertEquals("12", chargeAlone(1).payAmountText.getText().toString());
        assertEquals("12.3", chargeAlone(2).payAmountText.getText().toString());
    }

    @Test
    public void discountAndChange() throws Exception {
        PayBinding pay = chargeAlone(0);
        pay.discountEdit.setText("2.5");
        // 12.37 less 2.50 is 9.87, and the tendered field is prefilled with the amount due, giving
        // 0.00 change.
        assertEquals("9.87", pay.payAmountText.getText().toString());
        assertEquals("9.87", pay.moneyEdit.getText().toString());
        assertEquals("0.00", pay.changeText.getText().toString());
        pay.moneyEdit.setText("20");
        // 20 less 9.87 leaves 10.13 change.
        assertEquals("10.13", pay.changeText.getText().toString());

        pay.moneyEdit.setText("5");
        // A short payment shows negative change: 5 less 9.87 is −4.87.
        assertEquals("-4.87", pay.changeText.getText().toString());
        pay.confirmButton.performClick();
        assertEquals("请检查支付金额", ShadowToast.getTextOfLatestToast());
        assertNotNull(payment.findViewById(R.id.fragment_pay));
        // Confirming the short payment only shows the toast and adds no child fragment under the
        // pay fragment.
        assertTrue(payment.getSupportFragmentManager().findFragmentById(R.id.fragment_pay).getChildFragmentManager().getFragments().isEmpty());
    }
}
