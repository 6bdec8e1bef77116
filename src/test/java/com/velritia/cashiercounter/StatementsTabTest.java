/*
 * Robolectric tests of the main screen's 报表 tab and its seven pages, run on a 1024x768 landscape
 * screen. pay posts each payment straight to OrderEndpoints with a pay_time in epoch seconds, so
 * it lands in the store before any page loads. open starts MainActivity, selects 报表, clicks one of
 * seven radio buttons by index, and waits for the chosen page to stop refreshing. The time range
 * is then set as text or through the pickers, search clicks 查询 and waits, and totals and row
 * counts are read back through helpers that walk the view tree.
 */
package com.velritia.cashiercounter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.main.statement.fragment.DailyTurnoverFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.GoodsSellFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.GoodsStockFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.MemberChargeFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.MemberConsumeFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.MemberListFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.StatementMainFragment;
import com.velritia.cashiercounter.feature.main.statement.fragment.StockModityFragment;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.CashierApi;
import backend.OrderEndpoints;
import backend.StatementEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The 报表 tab against the replacement backend, in store 1003 (浦东店): no seed orders, so each test's payments, placed
 * in a window of their own in 2019, are the only orders of its range; its members come from seed-members.json.
 */
@RunWith(BackendRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class StatementsTabTest {

    /**
     * Used for sign-in and as the store each payment is added to.
     */
    private static final String STORE = "1003";
    /**
     * An order line template in lenient JSON, with unquoted keys and single quotes, which
     * JsonParser accepts. number is filled in through String.format, and the sale price is 12.50.
     */
    private static final String AMERICANO = "{foot_id:'101',class_id:'11',class_name:'咖啡',food_name:'美式咖啡',unit_name:'杯',spec_name:'标准',number:'%s',sale_price:'12.50'}";
    /**
     * Sale price 15.00, of category 11 like the americano.
     */
    private static final String LATTE = "{foot_id:'102',class_id:'11',class_name:'咖啡',food_name:'拿铁',unit_name:'杯',spec_name:'中杯',number:'%s',sale_price:'15.00'}";
    /**
     * Sale price 4.20, of category 12.
     */
    private static final String COOKIE = "{foot_id:'104',class_id:'12',class_name:'小食',food_name:'曲奇',unit_name:'袋',spec_name:'标准',number:'%s',sale_price:'4.20'}";
    /**
     * Sale price 8.00, also of category 12.
     */
    private static final String FRIES = "{foot_id:'105',class_id:'12',class_name:'小食',food_name:'薯条',unit_name:'份',spec_name:'标准',number:'%s',sale_price:'8.00'}";

    @Before
    public void signIn() {
        TestBackend.signIn("13800000001", STORE);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void dailyTurnoverSumsThePaymentsOfTheRangeAndNarrowsByPayType() {
        // This americano payment is 2 × 12.50 = 25.00, with pay type 7.
        pay("2019-03-01 06:00", "7", "", String.format(AMERICANO, 2));
        // 15.00 with pay type 1.
        pay("2019-03-01 12:00", "1", "", String.format(LATTE, 1));
        // 12.50 at exactly the end of the range picked below.
        pay("2019-03-02 06:00", "7", "", String.format(AMERICANO, 1));
        Fragment page = open(3, DailyTurnoverFragment.class);
        // DatePicker months count from zero, so month 2 is March; the end field is set the same
        // way.
        pick(page, R.id.tv_stime, 2019, 2, 1, 6, 0);
        pick(page, R.id.tv_etime, 2019, 2, 2, 6, 0);
        assertEquals("2019-03-01 06:00", text(page, R.id.tv_stime));
        search(page);
        // 25.00 + 15.00 = 40.00 over two rows, so the 12.50 payment made exactly at the end time
        // is not counted.
        assertEquals("￥ 40.00", text(page, R.id.tv_consume_amount));
        assertEquals(2, rows(page));
        ((Spinner) page.getView().findViewById(R.id.sp_operator)).setSelection(4);
        // The operator choice at position 4 leaves only the 25.00 payment.
        search(page);
        assertEquals("￥ 25.00", text(page, R.id.tv_consume_amount));
        assertEquals(1, rows(page));
    }

    @Test
    public void goodsSalesSumTheLinesAndNarrowByCategory() {
        // 2 × 12.50 + 4.20 = 29.20 in one payment.
        pay("2019-04-03 10:00", "1", "", String.format(AMERICANO, 2) + "," + String.format(COOKIE, 1));
        pay("2019-04-03 11:00", "2", "", String.format(AMERICANO, 1));
        Fragment page = open(4, GoodsSellFragment.class);
        range(page, "2019-04-03 00:00", "2019-04-04 00:00");
        // 29.20 + 12.50 = 41.70. There are two rows because the three americanos share one row and
        // the cookie has the other.
        assertEquals("￥ 41.70", text(page, R.id.tv_total));
        assertEquals(2, rows(page));
        ((Spinner) page.getView().findViewById(R.id.sp_classes)).setSelection(2);
        // The category at position 2 leaves only the cookie's 4.20.
        search(page);
        assertEquals("￥ 4.20", text(page, R.id.tv_total));
        assertEquals(1, rows(page));
    }

    @Test
    public void stockChangesListTheSalesOfTrackedGoodsAndNarrowByName() {
        // One payment with two goods lines, three americanos and one portion of fries.
        pay("2019-05-06 10:00", "7", "", String.format(AMERICANO, 3) + "," + String.format(FRIES, 1));
        Fragment page = open(5, StockModityFragment.class);
        range(page, "2019-05-06 00:00", "2019-05-07 00:00");
        // Two goods were sold but only one row appears; naming the fries leaves none, so that row
        // is the americano's.
        assertEquals(1, rows(page));
        ((EditText) page.getView().findViewById(R.id.edt_name)).setText("薯条");
        search(page);
        assertEquals(0, rows(page));
    }

    @Test
    public void stockChangesPageOnByTwentyWithoutRepeatingAPage() {
        // 45 payments, one minute apart from 10:00 to 10:44; %02d keeps the minutes two digits
        // wide.
        for (int i = 0; i < 45; i++) {
            pay(String.format(Locale.CHINA, "2019-08-12 10:%02d", i), "7", "", String.format(AMERICANO, 1));
        }
        Fragment page = open(5, StockModityFragment.class);
        range(page, "2019-08-12 00:00", "2019-08-13 00:00");
        // 20 rows and the load-more row.
        assertEquals(21, rows(page));
        scrollToEnd(page);
        // The second page adds 20 rows: 40 rows plus the load-more row gives 41.
        assertTrue(TestBackend.await(() -> rows(page) == 41));
        scrollToEnd(page);
        // The last 5 rows arrive, and the count of 45 shows no load-more row is left.
        assertTrue(TestBackend.await(() -> rows(page) == 45));
    }

    @Test
    public void stockChangesListAStockRaisedInTheGoodsEditorWithItsGoodsAndOperator() {
        // Current time to the minute, so the sale and the stock edit made next fall in today's
        // range.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        pay(now, "7", "", String.format(LATTE, 1));
        GoodsItem americano = null;
        // Searches the first category's food_data for id 101. If it is absent, americano stays
        // null and the next line throws.
        for (JsonElement food : CashierApi.getCateFoodAll().blockingFirst().getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("class_data").get(0).getAsJsonObject().getAsJsonArray("food_data")) {
            if ("101".equals(food.getAsJsonObject().get("id").getAsString())) {
                americano = JSON.parseObject(food.toString(), GoodsItem.class);
            }
        }
        GoodsItem.SpecDataBean spec = americano.getSpec_data().get(0);
        // Adds 10 to the first spec's stock with BigDecimal, and toPlainString keeps the value out
        // of exponent notation.
        spec.setStock(new BigDecimal(spec.getStock()).add(BigDecimal.TEN).toPlainString());
        // The test takes reply code 100 as the sign the edit was saved.
        assertEquals(100, CashierApi.editCateFood(americano).blockingFirst().getAsJsonObject().get("code").getAsInt());

        Fragment page = open(5, StockModityFragment.class);
        range(page, now.substring(0, 10) + " 00:00", OrdersTabTest.day(1) + " 00:00");
        // Two rows: the americano's stock raised in the editor and the latte sold through pay.
        assertEquals(2, rows(page));
        View list = page.getView().findViewById(R.id.rv);
        assertTrue(holds(list, "美式咖啡(标准)") && holds(list, "增加") && holds(list, "拿铁(中杯)") && holds(list, "减少"));
        // holds matches by substring, so "10" is found in any text that contains those two
        // characters.
        assertTrue(holds(list, "10") && holds(list, "收银员1"));

        ((EditText) page.getView().findViewById(R.id.edt_name)).setText("美式");
        // Naming 美式 leaves only the americano's stock change.
        search(page);
        assertEquals(1, rows(page));
        ((Spinner) page.getView().findViewById(R.id.sp_operator)).setSelection(1);
        // Narrowing further by the operator at position 1 still leaves that one row.
        search(page);
        assertEquals(1, rows(page));
    }

    @Test
    public void goodsStockShowsTheCatalogueAndNarrowsByName() {
        Fragment page = open(6, GoodsStockFragment.class);
        search(page);
        // The page lists 6 rows on the first search, with no payments made in this test.
        assertEquals(6, rows(page));
        // The page's first EditText in tree order is taken as its name filter.
        first(page.getView(), EditText.class).setText("拿铁");
        search(page);
        assertEquals(1, rows(page));
    }

    @Test
    public void memberListShowsTotalsAndNarrowsByCardType() {
        Fragment page = open(0, MemberListFragment.class);
        // A range from 2000 to 2100 takes in every member from the seed file.
        range(page, "2000-01-01 00:00", "2100-01-01 00:00");
        assertEquals(2, rows(page));
        assertEquals("￥ 1800.00", text(page, R.id.tv_charge_amount));
        Spinner cards = page.getView().findViewById(R.id.sp_classes);
        // Item 1 of the card-type spinner must be 钻石卡; selecting it leaves one member.
        assertEquals("钻石卡", cards.getAdapter().getItem(1));
        cards.setSelection(1);
        search(page);
        assertEquals(1, rows(page));
        assertEquals("￥ 1500.00", text(page, R.id.tv_charge_amount));
        assertEquals("￥ 1800.00", text(page, R.id.tv_sum_balance));
        assertEquals("￥ 0.00", text(page, R.id.tv_consume_amount));
    }

    @Test
    public void memberChargesOfTheRangeNarrowByPhone() {
        Fragment page = open(1, MemberChargeFragment.class);
        range(page, "2000-01-01 00:00", "2100-01-01 00:00");
        assertEquals("￥ 1800.00", text(page, R.id.tv_sum_amount));
        // Three charge records over the whole range add up to 1800.00.
        assertEquals(3, rows(page));
        ((EditText) page.getView().findViewById(R.id.edt_phone)).setText("13900000042");
        search(page);
        assertEquals("￥ 300.00", text(page, R.id.tv_sum_amount));
        assertEquals(1, rows(page));
    }

    @Test
    public void memberConsumptionShowsTheFirstRecordsOrderBeside() {
        // The extra text is spliced in right after pay_time, so it starts with a comma.
        JsonObject order = pay("2019-06-10 12:00", "5", ",card_user_phone:'13900000042',card_name:'普通卡',card_discount:'9.5'",
                String.format(LATTE, 2));
        Fragment page = open(2, MemberConsumeFragment.class);
        range(page, "2019-06-10 00:00", "2019-06-11 00:00");
        assertEquals(1, rows(page));
        // 2 × 15.00 = 30.00 at discount 9.5, that is 30.00 × 0.95 = 28.50.
        assertEquals("28.50", text(page, R.id.tv_charge_amount));
        Fragment detail = page.getChildFragmentManager().findFragmentById(R.id.fragment_detail);
        // The detail child fragment must show the order_no of the order pay returned.
        assertTrue(TestBackend.await(() -> holds(detail.getView(), order.get("order_no").getAsString())));
    }

    @Test
    public void statementMailsWithTheRangeShownAndTheRememberedAddress() {
        // 2 × 4.20 = 8.40, the total the mailed statement must carry.
        pay("2019-07-01 09:00", "7", "", String.format(COOKIE, 2));
        Fragment page = open(4, GoodsSellFragment.class);
        range(page, "2019-07-01 06:00", "2019-07-02 06:00");
        Dialog dialog = openMailDialog(page);
        EditText address = dialog.findViewById(R.id.edt_email);
        TextView error = dialog.findViewById(R.id.tv_error_email);
        address.setText("not-an-address");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // An invalid address shows an error line inside the dialog, not a toast.
        assertTrue(TestBackend.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("邮箱地址不正确", error.getText().toString());

        address.setText("boss@example.com");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Waits until the backend has recorded a mail to this address, then parses that record as
        // JSON.
        assertTrue(TestBackend.await(() -> StatementEndpoints.lastMail("boss@example.com") != null));
        JsonObject mail = JsonParser.parseString(StatementEndpoints.lastMail("boss@example.com")).getAsJsonObject();
        // The mailed range is the one shown on the page.
        assertEquals("2019-07-01 06:00", mail.get("stime").getAsString());
        assertEquals("2019-07-02 06:00", mail.get("etime").getAsString());
        assertEquals("销售总额 8.40", mail.get("total").getAsString());
        assertEquals(1, mail.getAsJsonArray("rows").size());
        // Reopening the dialog shows the address last mailed to.
        assertEquals("boss@example.com", ((EditText) openMailDialog(page).findViewById(R.id.edt_email)).getText().toString());
    }

    @Test
    public void rangeEndingBeforeItStartsIsRefusedWithTheServersMessage() {
        Fragment page = open(3, DailyTurnoverFragment.class);
        ((TextView) page.getView().findViewById(R.id.tv_stime)).setText("2019-03-02 06:00");
        ((TextView) page.getView().findViewById(R.id.tv_etime)).setText("2019-03-01 06:00");
        // The end is earlier than the start; the search is clicked without waiting, and the
        // refusal must come back as a toast with the server's message.
        page.getView().findViewById(R.id.btn_search).performClick();
        assertTrue(TestBackend.await(() -> "开始时间不能晚于结束时间".equals(ShadowToast.getTextOfLatestToast())));
    }

    // Helpers

    /** A payment in the test store at time (yyyy-MM-dd HH:mm) by cashier 2001, returned as stored. */
    private static JsonObject pay(String time, String payType, String extra, String lines) {
        // Builds the order as lenient JSON with pay_time in epoch seconds and extra spliced in,
        // then re-serialises it as strict JSON for the endpoint.
        String order = JsonParser.parseString("{order_type:'5',pay_type:'" + payType + "',cuid:'2001',cashier_id_name:'收银员1',"
                + "pay_time:" + epoch(time) + extra + ",cate_order_info:[" + lines + "]}").toString();
        // The endpoint's reply is the order as stored, which tests read fields such as order_no
        // from.
        return JsonParser.parseString(OrderEndpoints.addOrder(STORE, order)).getAsJsonObject();
    }

    private static long epoch(String time) {
        try {
            // Parses in the JVM's default time zone and divides milliseconds by 1000; times given
            // to the minute divide exactly.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            // A malformed time fails the test at once as an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    /** Opens the main screen on 报表, checks the page's radio button and waits for the page's first load. */
    private static <T extends Fragment> Fragment open(int index, Class<T> pageClass) {
        MainActivity main = Screens.start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("报表".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Lets the tab switch settle before the statement fragment is looked up.
        TestBackend.await(() -> true);
        Fragment statements = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StatementMainFragment) {
                statements = fragment;
            }
        }
        assertNotNull(statements);
        // The radio buttons follow the order of index, 0 to 6.
        int[] radios = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6};
        statements.getView().findViewById(radios[index]).performClick();
        Fragment page = null;
        for (Fragment fragment : statements.getChildFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) {
                page = fragment;
            }
        }
        assertNotNull(page);
        // A final copy of page, which the lambda below needs.
        Fragment shown = page;
        // Assumes the page's root view is a SwipeRefreshLayout; the first load is over once it
        // stops refreshing.
        assertTrue(TestBackend.await(() -> !((SwipeRefreshLayout) shown.getView()).isRefreshing()));
        return page;
    }

    /** Picks the time through the field's time picker: the date dialog, then the time dialog. */
    private static void pick(Fragment page, int field, int year, int month, int day, int hour, int minute) {
        page.getView().findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month counts from zero, as DatePicker expects.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date dialog close and the time dialog open before the latter is read.
        TestBackend.await(() -> true);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
    }

    /**
     * Sets both fields as text, without going through the pickers, then searches.
     */
    private static void range(Fragment page, String start, String end) {
        ((TextView) page.getView().findViewById(R.id.tv_stime)).setText(start);
        ((TextView) page.getView().findViewById(R.id.tv_etime)).setText(end);
        search(page);
    }

    /** Clicks 查询 and waits for the reply. */
    private static void search(Fragment page) {
        page.getView().findViewById(R.id.btn_search).performClick();
        // The reply has arrived once the page's root SwipeRefreshLayout stops refreshing.
        assertTrue(TestBackend.await(() -> !((SwipeRefreshLayout) page.getView()).isRefreshing()));
    }

    /** Scrolls the page's list from its top to its last row, which asks for the next page. */
    private static void scrollToEnd(Fragment page) {
        android.support.v7.widget.RecyclerView rv = ((SwipeRecyclerView) page.getView().findViewById(R.id.rv)).getRecyclerView();
        // Starts from the top so each call moves past all rows already loaded.
        rv.scrollToPosition(0);
        // Measures and lays the list out at 400 × 400; a list that was never laid out does not
        // scroll.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        // A scroll far past the end brings the last row into view, which asks for the next page.
        rv.scrollBy(0, 100000);
    }

    /** Clicks 发送邮件 and returns the e-mail dialog shown. */
    private static Dialog openMailDialog(Fragment page) {
        page.getView().findViewById(R.id.btn_email).performClick();
        TestBackend.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the latest dialog is not the mail dialog.
        assertNotNull(dialog.findViewById(R.id.edt_email));
        return dialog;
    }

    private static int rows(Fragment page) {
        // The adapter's count, which includes the load-more row while more pages remain.
        return ((SwipeRecyclerView) page.getView().findViewById(R.id.rv)).getRecyclerView().getAdapter().getItemCount();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order for the first view of the type; returns null when there is
     * none.
     */
    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches text anywhere in the tree by substring, so "10" is found in a text such as "收银员10"
     * as well.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
