/*
 * Robolectric tests of the cashier tab, run against the shared backend. Before each test the
 * session is cleared, a user signs in, MainActivity opens, and the test waits until the full grid
 * of six tiles has loaded. Helpers read tile names through each holder's data binding, tap tiles,
 * drive the spec dialog and read the total from the pay button's text. After each test the screens
 * are closed and the session is cleared again. Most steps end with TestBackend.await on an
 * always-true condition before the next step reads the screen.
 */
package com.velritia.cashiercounter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.pay.activity.PaymentActivity;
import com.velritia.cashiercounter.feature.pay.activity.SimplePaymentActivity;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.data.AppSession;
import app.event.CategoryChangedEvent;
import app.databinding.ItemGoodsBinding;
import app.order.EmptyOrderInfo;
import app.order.OrderInfo;
import app.order.OrderSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier tab of the main screen against the replacement backend's seeded goods (seed-goods.json). */
@RunWith(BackendRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CashierTabTest {

    /**
     * Kept so that a test can drive the activity's lifecycle directly.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openCashierTab() {
        // Cleared before signing in, so a session left in memory by an earlier test in the same
        // JVM does not carry over.
        AppSession.getInstance().clear();
        TestBackend.signIn("13800000001", "1001");
        controller = Screens.open(MainActivity.class, null);
        main = controller.get();
        // Six tiles is the unfiltered seeded grid; setup fails if the goods have not loaded by the
        // time await gives up.
        assertTrue(TestBackend.await(() -> tiles().size() == 6));
    }

    @After
    public void close() {
        Screens.closeAll();
        AppSession.getInstance().clear();
    }

    private RecyclerView grid() {
        // The tiles sit in an inner RecyclerView inside the rv_goods view.
        return ((ViewGroup) main.findViewById(R.id.rv_goods)).findViewById(R.id.RecyclerView);
    }

    /** The names on the grid's tiles, in order. */
    private List<String> tiles() {
        List<String> names = new ArrayList<>();
        RecyclerView grid = grid();
        // Counts only the child views attached to the grid, not the adapter's items.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(name(grid, i));
        }
        return names;
    }

    private static String name(RecyclerView grid, int child) {
        BindingViewHolder<?> holder = (BindingViewHolder<?>) grid.getChildViewHolder(grid.getChildAt(child));
        return ((ItemGoodsBinding) holder.getBinding()).tvName.getText().toString();
    }

    private void tap(String goods) {
        RecyclerView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (goods.equals(name(grid, i))) {
                grid.getChildAt(i).performClick();
                TestBackend.await(() -> true);
                return;
            }
        }
        // An unknown tile name fails the test instead of doing nothing.
        throw new AssertionError("no tile " + goods);
    }

    /** Picks the spec at specIndex in the spec dialog, types the quantity and confirms. */
    private void choose(int specIndex, String quantity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView specs = dialog.findViewById(R.id.rv_spec);
        // Spec tiles are clicked by their position in the dialog's grid.
        specs.getChildAt(specIndex).performClick();
        ((EditText) dialog.findViewById(R.id.edt_count)).setText(quantity);
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestBackend.await(() -> true);
    }

    private Button payButton() {
        return main.findViewById(R.id.btn_pay);
    }

    /** Waits for the pay button to show the total. */
    private void assertTotal(String total) {
        // For example, a total of 56.29 must read exactly "去支付（56.29 元）".
        String text = "去支付（" + total + " 元）";
        TestBackend.await(() -> text.equals(payButton().getText().toString()));
        assertEquals(text, payButton().getText().toString());
    }

    private int cartLines() {
        // Counts adapter items of the cart list, unlike tiles(), which counts attached views.
        return ((RecyclerView) main.findViewById(R.id.list_goods)).getAdapter().getItemCount();
    }

    private void scan(String code) {
        // Opens the code dialog, fills the field, then fires the Done action as the keyboard
        // would.
        main.findViewById(R.id.txt_qrcode).performClick();
        TestBackend.await(() -> true);
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.edt_qrcode);
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestBackend.await(() -> true);
    }

    @Test
    public void gridShowsCategoriesAndGoodsSoldOutLastAndFilters() throws Exception {
        RecyclerView categories = main.findViewById(R.id.rv_category);
        // Four categories are shown, and the sold-out 焦糖玛奇朵 sorts to the sixth and last place.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("焦糖玛奇朵", tiles().get(5));

        // The fourth category holds only 散装坚果.
        categories.getChildAt(3).performClick();
        assertTrue(TestBackend.await(() -> tiles().size() == 1));
        assertEquals("散装坚果", tiles().get(0));

        // Goes back to the first category before searching, so the search runs over all six goods.
        categories.getChildAt(0).performClick();
        ((EditText) main.findViewById(R.id.edt_search)).setText("拿");
        assertTrue(TestBackend.await(() -> tiles().size() == 1));
        assertEquals("拿铁", tiles().get(0));

        // Pull to refresh reloads from the backend and clears the search.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.fragment_goods_list).getParent().getParent();
        // SwipeRefreshLayout has no public way to start a refresh, so its private mListener field
        // is read by reflection and onRefresh is called directly. This depends on that field's
        // name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Waits for both the full grid and the end of the refresh indicator.
        assertTrue(TestBackend.await(() -> tiles().size() == 6 && !refresh.isRefreshing()));
        assertEquals("", ((EditText) main.findViewById(R.id.edt_search)).getText().toString());
    }

    @Test
    public void gridReloadsOnCategoryChangedEvenAfterTheScreenWasCovered() {
        ((EditText) main.findViewById(R.id.edt_search)).setText("拿");
        assertTrue(TestBackend.await(() -> tiles().size() == 1));
        // Covers and re-shows the screen, so the event arrives after the activity has been stopped
        // and resumed.
        controller.pause().stop().restart().start().resume();
        EventBus.getDefault().post(new CategoryChangedEvent());
        assertTrue(TestBackend.await(() -> tiles().size() == 6));
        assertEquals("", ((EditText) main.findViewById(R.id.edt_search)).getText().toString());
    }

    @Test
    public void scaleWeightFillsTheWeighedGoodsQuantity() throws Exception {
        // A temporary directory holds a file named ttyS1 with one scale line. The property gives
        // the port path prefix, and port index 1 selects that file.
        java.io.File dir = java.nio.file.Files.createTempDirectory("ports").toFile();
        java.nio.file.Files.write(new java.io.File(dir, "ttyS1").toPath(), "ST,GS, 1250g\r\n".getBytes("US-ASCII"));
        System.setProperty("cashier.serialPorts", dir.getPath() + "/ttyS");
        ((App) main.getApplication()).setPortIndex(1);
        tap("散装坚果");
        EditText count = ShadowDialog.getLatestDialog().findViewById(R.id.edt_count);
        // A reading of 1250g shows as "1.250" in the quantity field.
        assertTrue(TestBackend.await(() -> "1.250".equals(count.getText().toString())));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.await(() -> true);
        // 39.90 × 1.250 = 49.875, shown as 49.88.
        assertTotal("49.88");
    }

    @Test
    public void singleMultiSpecAndWeighedGoodsGoIntoTheCartWithRoundedTotal() {
        tap("美式咖啡");
        tap("美式咖啡");
        tap("拿铁");
        choose(1, "1");
        tap("散装坚果");
        // 0.333 passes the above-zero check and is kept at three decimals.
        choose(0, "0.333");
        // 12.50 × 2 + 18.00 × 1 + round2(39.90 × 0.333 = 13.2867) = 25.00 + 18.00 + 13.29
        assertEquals(3, cartLines());
        assertTotal("56.29");
        // The pay button is enabled once the cart has lines.
        assertTrue(payButton().isEnabled());
    }

    @Test
    public void stockLimitsRefuseAnExtraUnit() {
        // 曲奇 costs 4.20 with 2 in stock, so the third tap is refused and the total stays 2 × 4.20
        // = 8.40.
        tap("曲奇");
        tap("曲奇");
        tap("曲奇");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTotal("8.40");

        tap("拿铁");
        // Asking for 2 of 拿铁's second spec is refused. confirm() returns before dismiss, so the
        // dialog stays open and the cart keeps only the 曲奇 line.
        choose(1, "2");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, cartLines());

        // The cart's plus button is held to the stock as well.
        RecyclerView cart = main.findViewById(R.id.list_goods);
        assertTrue(TestBackend.await(() -> cart.getChildCount() == 1));
        // The plus button would add a third 曲奇, so the total must stay 8.40.
        cart.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        TestBackend.await(() -> true);
        assertTotal("8.40");

        // Tapping a sold-out goods shows the 已售罄 toast.
        tap("焦糖玛奇朵");
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barcodeAddsItsGoodsUpToTheStockAndAnUnknownOneIsRefused() {
        // This barcode adds one 曲奇 at 4.20.
        scan("6909876543210");
        assertTotal("4.20");
        assertEquals(1, cartLines());

        // 曲奇 has 2 in stock: the third scan is refused as a third tap is.
        scan("6909876543210");
        assertTotal("8.40");
        // Reset so that only a toast from the next scan can satisfy the await below.
        ShadowToast.reset();
        scan("6909876543210");
        assertTrue(TestBackend.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast())));
        assertTotal("8.40");
        assertEquals(1, cartLines());

        // An unknown code shows a toast and leaves the cart unchanged.
        scan("0000000000000");
        assertTrue(TestBackend.await(() -> "未找到对应商品".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, cartLines());
    }

    @Test
    public void cartCountButtonChangesTheLineAndClearEmptiesTheCart() {
        // 薯条 costs 8.00. One plus gives 16.00, one reduce gives 8.00, and a second reduce at one
        // unit removes the line and disables the pay button.
        tap("薯条");
        RecyclerView cart = main.findViewById(R.id.list_goods);
        assertTrue(TestBackend.await(() -> cart.getChildCount() == 1));
        cart.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        assertTotal("16.00");
        cart.getChildAt(0).findViewById(R.id.btn_reduce).performClick();
        assertTotal("8.00");
        cart.getChildAt(0).findViewById(R.id.btn_reduce).performClick();
        assertTrue(TestBackend.await(() -> cartLines() == 0));
        assertFalse(payButton().isEnabled());

        tap("美式咖啡");
        // Clear all empties the cart, and an empty total shows as "0" without decimals.
        main.findViewById(R.id.txt_clear_all).performClick();
        assertTrue(TestBackend.await(() -> cartLines() == 0));
        assertTotal("0");
        assertFalse(payButton().isEnabled());
    }

    @Test
    public void payButtonHandsTheCartToThePaymentScreen() {
        tap("美式咖啡");
        tap("曲奇");
        // 12.50 + 4.20 = 16.70.
        assertTotal("16.70");
        payButton().performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        OrderInfo order = OrderSession.getInstance().getInfo();
        // The order's note carries the total text, and the order has one spec entry per cart line.
        assertEquals("16.70", order.getNote());
        assertEquals(2, order.getSpecs().size());
    }

    @Test
    public void quickChargeRefusesAZeroAmount() {
        main.findViewById(R.id.tv_charge).performClick();
        // Opens the quick-charge pad from the intent the main screen started.
        SimplePaymentActivity pad = Screens.open(SimplePaymentActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // An amount of only 0 is refused with a toast; nothing is started and the pad stays open.
        pad.findViewById(R.id.num_keyboard_0).performClick();
        TestBackend.await(() -> true);
        pad.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pad).getNextStartedActivity());
        assertFalse(pad.isFinishing());
    }

    @Test
    public void quickChargeHandsTheTypedAmountToThePaymentScreen() {
        main.findViewById(R.id.tv_charge).performClick();
        Intent charge = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePaymentActivity.class.getName(), charge.getComponent().getClassName());

        SimplePaymentActivity pad = Screens.open(SimplePaymentActivity.class, charge).get();
        // The keys 2, 8, dot and 5 make "28.5". It is handed over as the note of an
        // EmptyOrderInfo, which carries no cart lines, and the pad then finishes itself.
        for (int key : new int[]{R.id.num_keyboard_2, R.id.num_keyboard_8, R.id.num_keyboard_dot, R.id.num_keyboard_5}) {
            pad.findViewById(key).performClick();
            TestBackend.await(() -> true);
        }
        pad.findViewById(R.id.btn_pay).performClick();
        Intent next = shadowOf(pad).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(OrderSession.getInstance().getInfo() instanceof EmptyOrderInfo);
        assertEquals("28.5", OrderSession.getInstance().getInfo().getNote());
        assertTrue(pad.isFinishing());
    }
}
