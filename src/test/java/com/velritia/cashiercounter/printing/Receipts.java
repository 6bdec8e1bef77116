/*
 * Shared fixtures for the printing tests. It puts a store into AppSession, builds one sample order
 * and its two lines, drops connected printers, and waits a fixed 300 ms for background connects.
 * order and lines build new objects on every call, so a test may change what it gets without
 * affecting other tests.
 */
package com.velritia.cashiercounter.printing;

import com.velritia.cashiercounter.domain.response.CateOrderInfo;
import com.velritia.cashiercounter.domain.response.Order;
import com.velritia.cashiercounter.domain.response.Store;

import com.velritia.cashiercounter.TestBackend;

import app.data.AppSession;
import app.printer.MultiPrinter;
import app.printer.UsbPrinter;

import java.util.ArrayList;
import java.util.List;

/** Orders and a store for the receipt tests, and a clean slate of printers between tests. */
final class Receipts {

    static void setUpStore() {
        Store store = new Store();
        store.setStore_name("好味小馆");
        store.setMobile("02088886666");
        store.setProvince_name("广东省");
        store.setCity_name("广州市");
        store.setDistrict_name("天河区");
        store.setAddress("体育西路1号");
        store.setIsTakeOut(false);
        AppSession.getInstance().setStore(store);
    }

    /** Drops the printers connected by earlier tests (the printer classes are singletons). */
    static void forgetPrinters() {
        UsbPrinter.getInstance().closeDevices();
        MultiPrinter.getInstance().disconnectAll();
    }

    static Order order(String orderNo) {
        Order order = new Order();
        order.setOrder_no(orderNo);
        order.setOrder_type("1");
        order.setOrder_type_name("收银");
        order.setPay_type("1");
        order.setPay_type_name("现金");
        // The two amounts differ by 8.00, the discount ReceiptContentTest expects for a non-member
        // payment.
        order.setTotal_amount("58.00");
        order.setSum_amount("50.00");
        order.setPay_time(1700000000L);
        order.setCash_order_remarks("少辣");
        order.setCashier_id_name("小王");
        return order;
    }

    /**
     * Sums 30.00 + 28.00 = 58.00, equal to the sample order's total_amount. The second line has an
     * empty spec name.
     */
    static List<CateOrderInfo> lines() {
        List<CateOrderInfo> lines = new ArrayList<>();
        lines.add(line("奶茶", "大杯", "2", "30.00"));
        lines.add(line("蛋挞", "", "4", "28.00"));
        return lines;
    }

    private static CateOrderInfo line(String name, String spec, String number, String sum) {
        CateOrderInfo info = new CateOrderInfo();
        info.setFood_name(name);
        info.setSpec_name(spec);
        info.setNumber(number);
        info.setSum_sale_price(sum);
        return info;
    }

    /** Lets the printer connects started at app start and by settings report (they take a moment). */
    static void settle() {
        // TestBackend.await serves only as a timer here: its condition turns true once 300 ms have
        // passed, and its result is not checked.
        long end = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    static int count(String text, String part) {
        int n = 0;
        // Each search restarts one character after the last hit, so overlapping matches count:
        // count("aaa", "aa") is 2.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
