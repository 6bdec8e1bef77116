/*
 * Exercises the orders tab of the main screen against the test backend. It covers day paging,
 * order-type tabs, the week button, the filter dialog, marking a takeout delivered, the order
 * detail, printing, and reloading on a new-order event. Before each test a cashier logs in, store
 * 1001 is chosen and an order is added for today. openOrdersTab finds the list and detail
 * fragments, and later reads reach their private adapters and bindings through field. Expected
 * counts come from the same API the screen calls, and countDays walks pages of 20.
 */
package com.velritia.cashiercounter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velritia.cashiercounter.domain.response.User;
import com.velritia.cashiercounter.domain.eventbus.OrderEvent;
import com.velritia.cashiercounter.domain.response.Order;
import com.velritia.cashiercounter.domain.response.OrderDate;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.main.order.fragments.OrderMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import api.CashierApi;
import app.databinding.IncludeOrderDetailsBinding;
import app.databinding.OrderDetailsBinding;
import app.databinding.OrderListBinding;
import app.databinding.OrderMainBinding;
import app.data.AppSession;
import app.printer.MultiPrinter;
import app.printer.PrintManager;
import backend.CashierServer;
import backend.OrderEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(BackendRunner.class)
public class OrdersTabTest {

    /**
     * Orders are added under this id, and it also picks the session store from the shop list.
     */
    private static final String STORE = "1001";

    /**
     * Both are set by openOrdersTab, which every test must call before reading the list or the
     * detail.
     */
    private Fragment list;
    private Fragment detail;

    @Before
    public void loginToStore() {
        String phone = "13800000001";
        CashierApi.sendSmsCode(phone).blockingFirst();
        JsonElement login = CashierApi.cashierLogin(phone, CashierServer.lastSmsCode(phone)).blockingFirst();
        AppSession.getInstance().setUser(new Gson().fromJson(login.getAsJsonObject().get("data"), User.class));
        // Scans the shop list for STORE. A match is converted to a Store and set; with no match,
        // the session store stays as it was.
        for (JsonElement store : CashierApi.getShopList().blockingFirst().getAsJsonObject().getAsJsonArray("data")) {
            if (STORE.equals(store.getAsJsonObject().get("id").getAsString())) {
                AppSession.getInstance().setStore(new Gson().fromJson(store, Store.class));
            }
        }
        // Today has an order, so that this month's days are never empty.
        JsonObject counter = takeout();
        // Reuses the takeout body with order_type and pay_type overwritten before it is sent.
        counter.addProperty("order_type", "5");
        counter.addProperty("pay_type", "7");
        addOrder(counter);
    }

    /** Ends the screen, so that its fragments leave the EventBus. */
    @After
    public void closeScreen() {
        Screens.closeAll();
    }

    /** Opens the main screen on its 订单 tab and waits for the first day's orders and the first order's detail. */
    private void openOrdersTab() {
        MainActivity main = Screens.start(MainActivity.class);
        // The lists load when the tab is shown: from another tab to 订单.
        TabLayout tabs = main.findViewById(R.id.tab);
        int ordersTab = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("订单".contentEquals(tabs.getTabAt(i).getText())) ordersTab = i;
        }
        // First selects another tab (tab 1 if the orders tab is 0, otherwise tab 0) so that
        // choosing 订单 afterwards is a real change that loads the lists.
        tabs.getTabAt(ordersTab == 0 ? 1 : 0).select();
        TestBackend.await(() -> true);
        tabs.getTabAt(ordersTab).select();
        OrderMainFragment orders = null;
        // Keeps the last OrderMainFragment among the activity's fragments; the list and the detail
        // are its children, found by container id.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderMainFragment) orders = (OrderMainFragment) f;
        }
        list = orders.getChildFragmentManager().findFragmentById(R.id.fragment_goods_list);
        detail = orders.getChildFragmentManager().findFragmentById(R.id.fragment_order_detail);
        // Ready once the list holds orders and the detail shows the first order's number.
        assertTrue(TestBackend.await(() -> !orders().isEmpty() && shownOrderNo().equals(orders().get(0).getOrder_no())));
    }

    /**
     * days and orders read the adapters' private items lists through field, so they see whatever
     * the adapters hold at that moment.
     */
    private List<OrderDate> days() {
        return items(field(list, "dateAdapter"));
    }

    private List<Order> orders() {
        return items(field(list, "orderAdapter"));
    }

    private String shownOrderNo() {
        return detailBinding().includeDetails.orderNoText.getText().toString();
    }

    private OrderListBinding listBinding() {
        return (OrderListBinding) field(list, "binding");
    }

    private OrderDetailsBinding detailBinding() {
        return (OrderDetailsBinding) field(detail, "binding");
    }

    /** Clicks 筛选, sets the dialog's time preset (or leaves it), pay type and keyword, and confirms. */
    private void filter(int timeId, int payId, String keyword) {
        // rbDay opens the filter dialog, and a timeId of 0 keeps the dialog's current time preset.
        // The keyword field is the first EditText found under the dialog's root view.
        listBinding().rbDay.performClick();
        TestBackend.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (timeId != 0) dialog.findViewById(timeId).performClick();
        dialog.findViewById(payId).performClick();
        editText((ViewGroup) dialog.findViewById(R.id.rg_pay_type).getRootView()).setText(keyword);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Depth-first search that returns the first EditText under the group, or null. A subtree
     * holding one is searched twice, once to test and once to return.
     */
    private static EditText editText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup && editText((ViewGroup) child) != null) return editText((ViewGroup) child);
        }
        return null;
    }

    /** The server's getOrderDays for the same filter, page 1. */
    private static JsonObject serverDays(String start, String end, String type, String pay, String keyword) {
        return CashierApi.getOrderDays(start, end, type, pay, keyword, 1).blockingFirst().getAsJsonObject().getAsJsonObject("data");
    }

    /** Waits for the days asked for (the spinner, on since the request, is off) and the first day's orders. */
    private boolean awaitDays(int count) {
        // The spinner lives in the binding of the list's parent fragment. All four conditions must
        // hold on the same pass.
        OrderMainBinding main = (OrderMainBinding) field(list.getParentFragment(), "binding");
        return TestBackend.await(() -> !main.swipeRefresh.isRefreshing() && days().size() == count && !orders().isEmpty()
                && orders().get(0).getOrder_no().equals(shownOrderNo()));
    }

    @Test
    public void allDaysPageBy20WithTotalsAndTheFirstDaysOrders() {
        openOrdersTab();
        filter(R.id.rb_time_all, R.id.rb_pay_all, "");
        // Page 1 of the same query supplies the header totals: 共N单 ￥ followed by the sum to two
        // decimals, e.g. 1234.5 shown as 1234.50.
        JsonObject server = serverDays("", "", "0", "0", "");
        int dayCount = countDays("", "", "0", "0", "");
        // More than one page of days is needed for the load-more step to mean anything; at first
        // only the first 20 days show.
        assertTrue(dayCount > 20);
        assertTrue(awaitDays(20));
        assertEquals("共" + server.get("order_count").getAsString() + "单 ￥"
                + String.format("%.2f", server.get("sum_amount").getAsDouble()), listBinding().tvTotal.getText().toString());

        // Load-more: scrolling to the end of the days fetches page 2.
        scrollToEnd(R.id.rv_date, days().size());
        assertTrue(TestBackend.await(() -> days().size() == dayCount));

        // The day with more than 20 orders pages its orders the same way.
        String busyDay = day(-2);
        int busy = -1;
        // Finds the row of the day two days ago among the loaded days.
        for (int i = 0; i < days().size(); i++) if (days().get(i).getDate_day().equals(busyDay)) busy = i;
        clickRow(R.id.rv_date, busy);
        // Clicking that row loads the day's first 20 orders, and the first order's pay time must
        // fall on that day.
        assertTrue(TestBackend.await(() -> orders().size() == 20 && busyDay.equals(day(orders().get(0)))));
        JsonObject dayOrders = CashierApi.getCashOrders(busyDay, 1, "", 0, 0).blockingFirst().getAsJsonObject().getAsJsonObject("data");
        scrollToEnd(R.id.rv_order, 20);
        // After scrolling, the list must hold the number of orders the server reports as the day's
        // "sum" in its page-1 reply.
        assertTrue(TestBackend.await(() -> orders().size() == dayOrders.get("sum").getAsInt()));
        assertTrue(listBinding().includeOrderList.tvAmount.getText().toString().contains(dayOrders.get("sum_amount").getAsString()));
    }

    @Test
    public void orderTypeTabsAndWeekButtonNarrowTheDays() {
        openOrdersTab();
        listBinding().includeOrderList.rbOut.performClick();
        // Type 6 is the order_type the takeout body sends and is counted for the 外卖 tab from the
        // month's first day to today. With zero such days, only the count is checked.
        int takeoutDays = countDays(monthStart(), today(), "6", "0", "");
        assertTrue(TestBackend.await(() -> days().size() == takeoutDays
                && (takeoutDays == 0 || (!orders().isEmpty() && allTakeout(orders())))));

        listBinding().includeOrderList.rbAll.performClick();
        // Back on 全部, the first page shows at most 20 days, hence the min with 20.
        int monthDays = Math.min(20, countDays(monthStart(), today(), "0", "0", ""));
        assertTrue(TestBackend.await(() -> days().size() == monthDays && !allTakeout(orders())));
        listBinding().rbWeek.performClick();
        // The week button must count from this Monday, as weekStart does, and every day shown must
        // be on or after it; yyyy-MM-dd strings compare in date order.
        int weekDays = countDays(weekStart(), today(), "0", "0", "");
        assertTrue(TestBackend.await(() -> days().size() == weekDays));
        for (OrderDate d : days()) assertTrue(d.getDate_day().compareTo(weekStart()) >= 0);
    }

    @Test
    public void filterDialogNarrowsByPayTypeKeywordAndCustomRange() {
        openOrdersTab();
        filter(R.id.rb_time_all, R.id.rb_wx, "");
        // rb_wx is matched with pay type 1 over all dates, and every loaded order must carry that
        // pay type.
        int wxDays = countDays("", "", "0", "1", "");
        assertTrue(TestBackend.await(() -> days().size() == wxDays && !orders().isEmpty() && allPay(orders(), "1")));

        // The keyword is part of an order number: only that order's day and the order itself remain.
        String orderNo = orders().get(0).getOrder_no();
        // Passing 0 keeps the time preset, and the keyword is the order number without its first
        // four characters.
        filter(0, R.id.rb_pay_all, orderNo.substring(4));
        assertTrue(TestBackend.await(() -> days().size() == 1 && orders().size() == 1 && orderNo.equals(orders().get(0).getOrder_no())));
        assertTrue(listBinding().tvFilterCondition.getText().toString().contains("全部"));

        // A custom range picked in the date pickers: days 10..3 ago, both ends included.
        listBinding().rbDay.performClick();
        TestBackend.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both ends are chosen through the date pickers. The range from 10 to 3 days ago,
        // inclusive, is 10-3+1 = 8 days, shown newest first, and the server must also report 8
        // days for it.
        pickDate(dialog, R.id.tv_sTime, -10);
        pickDate(dialog, R.id.tv_eTime, -3);
        editText((ViewGroup) dialog.findViewById(R.id.rg_pay_type).getRootView()).setText("");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestBackend.await(() -> days().size() == 8));
        assertEquals(day(-3), days().get(0).getDate_day());
        assertEquals(day(-10), days().get(7).getDate_day());
        assertEquals(countDays(day(-10), day(-3), "0", "0", ""), 8);
    }

    @Test
    public void markingATakeoutOrderDeliveredUpdatesServerAndList() {
        // Added before the screen opens, after the order from the setup, so the test expects it to
        // be the newest takeout.
        JsonObject added = addOrder(takeout());
        openOrdersTab();
        listBinding().includeOrderList.rbOut.performClick();
        // The 全部 list shows the added order first too: wait for the 外卖 list and the detail it asked for.
        assertTrue(TestBackend.await(() -> !orders().isEmpty() && allTakeout(orders()) && detailBinding().getOrder() != null
                && added.get("order_no").getAsString().equals(detailBinding().getOrder().getOrder_no())
                && added.get("order_no").getAsString().equals(shownOrderNo())));
        assertFalse(orders().get(0).isDeliver());
        View deliver = detailBinding().btnPrimary;
        assertEquals(View.VISIBLE, deliver.getVisibility());
        assertEquals("王先生", detailBinding().includeTakeout.tvName.getText().toString());

        deliver.performClick();
        TestBackend.await(() -> true);
        // The deliver button asks for confirmation, and choice_right confirms; the server's detail
        // must then carry cate_status "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_right).performClick();
        assertTrue(TestBackend.await(() -> orders().get(0).isDeliver() && deliver.getVisibility() == View.GONE));
        JsonObject detail = CashierApi.getCashOrderDetail2(added.get("id").getAsString()).blockingFirst()
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("cash_order");
        assertEquals("2", detail.get("cate_status").getAsString());
    }

    @Test
    public void detailShowsTheLinesMemberAndAmounts() {
        JsonObject order = takeout();
        order.addProperty("order_type", "2");
        order.addProperty("pay_type", "5");
        order.addProperty("table_name", "B8");
        order.addProperty("card_user_phone", "13900000099");
        order.addProperty("card_name", "银卡");
        order.addProperty("card_discount", "8");
        JsonObject added = addOrder(order);
        openOrdersTab();
        listBinding().includeOrderList.rbCatering.performClick();
        // The 全部 list shows the added order first too: wait for the 餐饮 list and the detail it asked for.
        assertTrue(TestBackend.await(() -> !orders().isEmpty() && allCatering(orders()) && detailBinding().getOrder() != null
                && added.get("order_no").getAsString().equals(detailBinding().getOrder().getOrder_no())
                && added.get("order_no").getAsString().equals(shownOrderNo())));
        IncludeOrderDetailsBinding amounts = detailBinding().includeDetails;
        // Lines of 2×18.00 and 1×8.00 give 44.00. With the card discount of 8 (8折) that becomes
        // 44.00×0.8 = 35.20, a discount of 8.80.
        assertEquals("44.00", amounts.totalAmountText.getText().toString());
        assertEquals("35.20", amounts.sumAmountText.getText().toString());
        assertEquals("8.80", amounts.discountText.getText().toString());
        assertEquals("13900000099", amounts.cardUserPhoneText.getText().toString());
        assertEquals("银卡（8折）", amounts.memberCardText.getText().toString());
        assertTrue(detailBinding().includeCatering.tvTableName.getText().toString().contains("B8"));
        // The body's two lines give two detail rows, and for this catering order the primary
        // button must be gone.
        assertEquals(2, detailBinding().rvDetails.getAdapter().getItemCount());
        assertEquals(View.GONE, detailBinding().btnPrimary.getVisibility());
    }

    @Test
    public void printSendsTheShownOrderToThePrinter() throws Exception {
        JsonObject added = addOrder(takeout());
        openOrdersTab();
        assertTrue(TestBackend.await(() -> added.get("order_no").getAsString().equals(shownOrderNo())));
        ByteArrayOutputStream paper = new ByteArrayOutputStream();
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread reader = new Thread(() -> {
                try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        synchronized (paper) { paper.write(buffer, 0, n); }
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
            // Registers the socket's port as a printer and sets the Bluetooth flag before the
            // secondary button is clicked; finally undoes both, even if an assert fails.
            assertTrue(MultiPrinter.getInstance().addPrinter(RuntimeEnvironment.getApplication(), "127.0.0.1", printer.getLocalPort()));
            PrintManager.setBluetoothEnabled(true);
            detailBinding().btnSecondary.performClick();
            assertTrue(TestBackend.await(() -> {
                synchronized (paper) {
                    // The bytes are decoded as GBK. The wait ends once the order number, a food
                    // name and the customer name all appear.
                    String text = new String(paper.toByteArray(), Charset.forName("GBK"));
                    return text.contains(added.get("order_no").getAsString()) && text.contains("拿铁") && text.contains("王先生");
                }
            }));
        } finally {
            PrintManager.setBluetoothEnabled(false);
            MultiPrinter.getInstance().disconnectAll();
        }
    }

    @Test
    public void aNewOrderEventReloadsTheDays() {
        openOrdersTab();
        JsonObject added = addOrder(takeout());
        // Posting a bare OrderEvent must reload the days, so that today is first and the newly
        // added order shows in the detail.
        OrderEvent event = new OrderEvent();
        EventBus.getDefault().post(event);
        assertTrue(TestBackend.await(() -> today().equals(days().get(0).getDate_day())
                && added.get("order_no").getAsString().equals(shownOrderNo())));
    }

    // Helpers

    private static JsonObject addOrder(JsonObject order) {
        // Adds the order directly through the backend for STORE and returns the created order
        // parsed as JSON, whose order_no and id the tests read.
        return JsonParser.parseString(OrderEndpoints.addOrder(STORE, order.toString())).getAsJsonObject();
    }

    private static JsonObject takeout() {
        // A takeout body whose two lines total 2×18.00 + 8.00 = 44.00; callers overwrite fields
        // before sending it.
        JsonObject order = new JsonObject();
        order.addProperty("order_type", "6");
        order.addProperty("pay_type", "1");
        order.addProperty("name", "王先生");
        order.addProperty("phone", "13900000011");
        order.addProperty("address", "漕溪北路 90 号");
        order.addProperty("cashier_id_name", "收银员1");
        JsonArray lines = new JsonArray();
        lines.add(line("拿铁", "2", "18.00"));
        lines.add(line("薯条", "1", "8.00"));
        order.add("cate_order_info", lines);
        return order;
    }

    private static JsonObject line(String name, String number, String price) {
        JsonObject line = new JsonObject();
        line.addProperty("food_name", name);
        line.addProperty("number", number);
        line.addProperty("sale_price", price);
        return line;
    }

    /**
     * Requests pages 1, 2, … and stops at the first page with fewer than 20 entries. For example,
     * 20 + 20 + 5 gives 45 after three requests, while exactly 40 days needs a third, empty page.
     */
    private static int countDays(String start, String end, String type, String pay, String keyword) {
        int count = 0;
        for (int page = 1; ; page++) {
            JsonArray data = CashierApi.getOrderDays(start, end, type, pay, keyword, page).blockingFirst()
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data");
            count += data.size();
            if (data.size() < 20) return count;
        }
    }

    private void scrollToEnd(int id, int count) {
        // Scrolls toward position count, then forces a 400×400 measure and layout so the scroll
        // takes effect in the test. A large scrollBy then reaches the end, which is what fetches
        // the next page.
        android.support.v7.widget.RecyclerView rv = (id == R.id.rv_date ? listBinding().includeOrderList.rvDate : listBinding().includeOrderList.rvOrder).getRecyclerView();
        rv.scrollToPosition(count);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        rv.scrollBy(0, 100000);
    }

    private void clickRow(int id, int position) {
        // Uses the same layout steps as scrollToEnd so that the row at position gets a view holder
        // to click.
        android.support.v7.widget.RecyclerView rv = (id == R.id.rv_date ? listBinding().includeOrderList.rvDate : listBinding().includeOrderList.rvOrder).getRecyclerView();
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void pickDate(Dialog dialog, int id, int daysFromToday) {
        // Opens the picker from the given field, sets the date daysFromToday from now, and
        // confirms with the positive button.
        dialog.findViewById(id).performClick();
        TestBackend.await(() -> true);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
    }

    private static boolean allTakeout(List<Order> orders) {
        for (Order o : orders) if (!o.isTakeout()) return false;
        return true;
    }

    private static boolean allCatering(List<Order> orders) {
        for (Order o : orders) if (!o.isCatering()) return false;
        return true;
    }

    private static boolean allPay(List<Order> orders, String payType) {
        for (Order o : orders) if (!payType.equals(o.getPay_type())) return false;
        return true;
    }

    private static String day(Order order) {
        // pay_time is taken as seconds, turned into milliseconds, and formatted like day(int).
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(order.getPay_time() * 1000));
    }

    static String day(int daysFromToday) {
        // The date daysFromToday away from now in yyyy-MM-dd, e.g. -3 on the 5th gives the 2nd;
        // month and year ends roll over through Calendar.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String today() {
        return day(0);
    }

    private static String monthStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String weekStart() {
        // With Monday as the first day, setting DAY_OF_WEEK to Monday stays in the current
        // Monday-to-Sunday week, so the date only moves back; a Sunday goes back six days.
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Object adapter) {
        // Reads the adapter's field "items" as a list. The cast is unchecked, so a wrong T fails
        // only where an element is used.
        return (List<T>) field(adapter, "items");
    }

    private static Object field(Object target, String name) {
        // Searches the named field from the object's class up through its superclasses, so a field
        // declared in a base class is found too. The first match wins, and IllegalStateException
        // is thrown when no class declares it.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }
}
