/*
 * Connects four kinds of receipt printers (Sunmi, USB, Bluetooth, Linluo), stores whether each is
 * usable as a flag in CashierPrefs, and prints an order receipt to every kind whose flag is set.
 * Each connect method ends the same way on the main thread: it stores the flag, posts a
 * CounterState event and calls the optional callback. printOrder takes one item per copy on the IO
 * scheduler. For each copy, printOrderOn lays out the same receipt, as a fixed order of
 * ReceiptPrinter calls, on each enabled printer. The flags are read with true as the fallback
 * argument, so a kind whose connect result was never stored is still tried.
 */
package app.printer;

import android.content.Context;
import android.text.TextUtils;

import com.velritia.cashiercounter.domain.response.CateOrderInfo;
import com.velritia.cashiercounter.domain.response.Order;
import com.velritia.cashiercounter.domain.response.Store;

import app.data.AppSession;
import app.event.CounterState;
import app.util.AppUtils;
import app.util.CashierPrefs;
import app.util.DateHelper;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import app.rx.IoScheduler;
import app.rx.RxSchedulers;

import java.math.BigDecimal;
import java.util.List;

public class PrintManager {

    /**
     * 初始化全部接口打印机
     */
    public void initAll(Context context) {
        // connectSunmi finishes before it returns. The USB, Bluetooth and Linluo probes run on the
        // IO scheduler, so their flags, events and callbacks arrive later and in no fixed order.
        connectSunmi(null);
        connectUsb(context, null);
        connectBluetooth(context, null);
        // 链洛打印
        connectLinluo(context, null);
    }


    /**
     * 初始化 Usb 接口打印机
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void connectUsb(final Context context, final PrintCallback callback) {
        // all() turns the single Context into one Boolean; with one item it equals the result of
        // connectUsbPrinters. That call can block while a permission dialog is open, so it must
        // stay off the main thread.
        Observable
                .just(context)
                .subscribeOn(IoScheduler.io())
                .all(context1 -> {
                    return UsbPrinter.getInstance().connectUsbPrinters(context1);
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe((it, throwable) -> {
                    // When connectUsbPrinters throws, the BiConsumer gets a null value together
                    // with the throwable. Null is read as false, so the flag is cleared, the event
                    // is posted and the callback gets onFailure.
                    if (it == null) {
                        it = false;
                    }
                    // The flag is stored before the event is posted, so listeners that read
                    // isUsbEnabled see the new value. The first CounterState argument names the
                    // interface: 2 here, and 1 Sunmi, 3 Bluetooth, 4 Linluo in the other connect
                    // methods.
                    setUsbEnabled(it);
                    // 通知Usb打印机初始化完成
                    EventBus.getDefault().post(new CounterState(2, it));
                    if (callback != null) {
                        if (it) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(null);
                        }
                    }
                });
    }


    /**
     * 初始化商米打印机
     */
    public void connectSunmi(final PrintCallback callback) {
        // The Sunmi flag depends only on the device check. The print service is bound without
        // waiting for it, and success is reported as soon as the bind call returns.
        if (AppUtils.isSunmiDevice()) {
            setSunmiEnabled(true);
            ServicePrinter.getInstance().bindPrinterService();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            setSunmiEnabled(false);
            if (callback != null) {
                callback.onFailure(null);
            }
        }
        // 通知商米打印机初始化完成
        EventBus.getDefault().post(new CounterState(1, AppUtils.isSunmiDevice()));
    }


    /**
     * 初始化蓝牙打印机
     */
    public static void connectBluetooth(final Context context, final PrintCallback callback) {
        // map passes the Boolean from restorePrinters straight through. The main thread then
        // stores the flag, posts kind 3 and calls the callback, as in the USB path.
        Observable
                .just(context)
                .subscribeOn(IoScheduler.io())
                .map(context1 -> {
                    return MultiPrinter.getInstance().restorePrinters(context1);
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe(it -> {
                    setBluetoothEnabled(it);
                    // 通知蓝牙打印机初始化完成
                    EventBus.getDefault().post(new CounterState(3, it));
                    if (callback != null) {
                        if (it) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(null);
                        }
                    }
                });
    }

    /**
     * 链洛通用打印机初始化
     */
    public static void connectLinluo(final Context context, final PrintCallback callback) {
        // Follows the same steps as connectBluetooth, with SdkPrinter.open() deciding the Linluo
        // flag and event kind 4.
        Observable
                .just(context)
                .subscribeOn(IoScheduler.io())
                .map(context1 -> {
                    return SdkPrinter.getInstance().open();
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe(it -> {
                    setLinluoEnabled(it);
                    // 通知打印机初始化完成
                    EventBus.getDefault().post(new CounterState(4, it));
                    if (callback != null) {
                        if (it) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(null);
                        }
                    }
                });
    }

    /**
     * 商米打印机是否可用
     */
    public static boolean isSunmiEnabled() {
        // Each is* getter reads its key with true as the fallback argument. An interface whose
        // connect result was never stored therefore counts as enabled, and printOrder will try it.
        return CashierPrefs.getBoolean2("Key_Print_Sunmi", true);
    }

    /**
     * 设置商米打印机是否可用
     */
    public static void setSunmiEnabled(boolean enabled) {
        // The connect methods call these setters with their probe result, overwriting the stored
        // flag.
        CashierPrefs.putBoolean("Key_Print_Sunmi", enabled);
    }


    /**
     * Usb接口打印机是否可用
     */
    public static boolean isUsbEnabled() {
        return CashierPrefs.getBoolean2("Key_Print_Usb", true);
    }

    /**
     * 设置Usb接口打印机是否可用
     */
    public static void setUsbEnabled(boolean enabled) {
        CashierPrefs.putBoolean("Key_Print_Usb", enabled);
    }

    /**
     * 蓝牙打印机是否可用
     */
    public static boolean isBluetoothEnabled() {
        return CashierPrefs.getBoolean2("Key_Print_BT", true);
    }

    /**
     * 设置蓝牙打印机是否可用
     */
    public static void setBluetoothEnabled(boolean enabled) {
        CashierPrefs.putBoolean("Key_Print_BT", enabled);
    }



    /**
     * 设置链洛打印机是否可用
     */
    public static void setLinluoEnabled(boolean enabled) {
        CashierPrefs.putBoolean("Key_Print_Linluo", enabled);
    }

    /**
     * 链洛打印机是否可用
     */
    public static boolean isLinluoEnabled() {
        return CashierPrefs.getBoolean2("Key_Print_Linluo", true);
    }



    /**
     * 获取打印份数
     */
    public static int getPrintCount() {
        // Gives the number of copies used by the two-argument printOrder; it is 1 when nothing has
        // been stored.
        return CashierPrefs.getInt2("Key_Print_Count", 1);
    }

    /**
     * 设置打印份数
     */
    public static void setPrintCount(int printCount) {
        CashierPrefs.putInt("Key_Print_Count", printCount);
    }

    /**
     * 打印订单
     */
    public static void printOrder(final Order order, final List<CateOrderInfo> catOrderList) {
        // Uses the stored copy count and passes disconnect as false through the three-argument
        // form.
        printOrder(order, catOrderList, getPrintCount());
    }

    /**
     * 打印订单 and 份数
     */
    public static void printOrder(final Order order, final List<CateOrderInfo> catOrderList, final int copyNum) {
        printOrder(order, catOrderList, copyNum, false);
    }
    /**
     * 打印订单 and 份数 and 是是否断开连接
     * @param disconnect true 断开连接，否则不断开
     */
    public static void printOrder(final Order order, final List<CateOrderInfo> catOrderList, final int copyNum, boolean disconnect) {
        // A copy count of 0 or below schedules nothing, so no printer is touched.
        if (copyNum < 1) {
            return;
        }
        // 放入异步执行
        Observable
                .range(1, copyNum)
                .subscribeOn(IoScheduler.io())
                .map(integer -> {
                    // An exception from any printer ends the current copy at that point and skips
                    // the printers after it. The false result is dropped by the empty subscriber,
                    // and the next copy still runs.
                    try {
                    // 打印小票
                    if (isUsbEnabled()) {
                        // Printers are visited in a fixed order: USB, Sunmi, Bluetooth, then
                        // Linluo.
                        printOrderOn(UsbPrinter.getInstance(), order, catOrderList,disconnect);
                    }
                    if (isSunmiEnabled()) {
                        printOrderOn(ServicePrinter.getInstance(), order, catOrderList,disconnect);
                    }
                    if (isBluetoothEnabled()) {
                        printOrderOn(MultiPrinter.getInstance(), order, catOrderList,disconnect);
                    }
                    if(isLinluoEnabled()) {
                        printOrderOn(SdkPrinter.getInstance(), order, catOrderList,disconnect);
                    }
                    return true;
                    } catch (Exception e) {
                        return false;
                    }
                })
                .subscribe((a)->{});
    }

    /**
     * The order of calls here is the printed layout. On USB, flush draws a 32-dash separator and
     * setPrintParams switches bold for header rows. The store from AppSession is used without a
     * null check, so it must be set before printing.
     */
    private static void printOrderOn(ReceiptPrinter receiptPrinter, Order order, List<CateOrderInfo> catOrderList,boolean disconnect) {
        Store store = AppSession.getInstance().getStore();

        // Each receipt starts from reset; on USB this centers the text and adds a blank line.
        receiptPrinter.reset();

        // 商户名称
        receiptPrinter.printTitle(store.getStore_name());

        receiptPrinter.printText(order.getOrder_type_name());

        // Type "2" (dine-in) adds a table row and type "6" (takeout) adds address, name and phone;
        // other types add neither. A null type throws NullPointerException in the String switch,
        // which printOrder catches.
        switch (order.getOrder_type()) {
            // 堂食
            case "2":
                receiptPrinter.flush();
                receiptPrinter.printRow("桌位", order.getTable_name());
                break;
            // 外卖
            case "6":
                receiptPrinter.printText(order.getAddress());
                receiptPrinter.printText(order.getName());
                receiptPrinter.printText(order.getPhone());
                break;
            default:
                break;
        }

        // The item table is printed only for a non-null, non-empty list: a bold header, then
        // normal weight for the rows.
        if (catOrderList != null && catOrderList.size() > 0) {
            receiptPrinter.flush();
            receiptPrinter.setPrintParams(0, true, false);
            receiptPrinter.printColumns("名称", "数量", "小计");
            receiptPrinter.setPrintParams(0, false, false);
            for (CateOrderInfo cateOrderInfo : catOrderList) {
                String foodName = cateOrderInfo.getFood_name();
                if (!TextUtils.isEmpty(cateOrderInfo.getSpec_name())) {
                    // A spec name is appended in parentheses, so food "Latte" with spec "Large"
                    // prints as "Latte(Large)".
                    foodName = String.format("%s(%s)",
                            foodName, cateOrderInfo.getSpec_name());
                }
                // The quantity gets an x prefix, so a number of 2 prints as "x2".
                receiptPrinter.printColumns(foodName,
                        "x" + cateOrderInfo.getNumber(),
                        cateOrderInfo.getSum_sale_price());
            }
        }

        receiptPrinter.flush();
        // The guest count is printed only for dine-in orders (type "2").
        switch (order.getOrder_type()) {
            // 堂食
            case "2":
                receiptPrinter.printLeft("人数：" + order.getNumber());
                break;
        }

        receiptPrinter.printLeft("备注：" + order.getCash_order_remarks());

        receiptPrinter.flush();
        receiptPrinter.printRow("支付方式", order.getPay_type_name());

        // Member payments show the phone, the card name with its discount and, when present, the
        // card balance. Other payments show the discount as total minus paid instead.
        if (order.isMemberPay()) {
            receiptPrinter.printRow("手机号码", order.getCard_user_phone());
            // Uses full-width parentheses, so card name Gold with discount 9 gives "Gold（9折）".
            receiptPrinter.printRow("卡类", String.format("%s（%s折）", order.getCard_name(), order.getCard_discount()));
            if (!TextUtils.isEmpty(order.getCard_amount())) {
                receiptPrinter.printRow("卡余额", order.getCard_amount());
            }
        } else {
            // Both amounts must parse as decimals, or BigDecimal throws NumberFormatException.
            // Example: total "58.00" and sum "50.00" give "￥8.00".
            receiptPrinter.printRow("折扣", "￥" +
                    new BigDecimal(order.getTotal_amount()).subtract(new BigDecimal(order.getSum_amount())).toString());
        }

        receiptPrinter.printRow("订单金额", order.getTotal_amount());

        receiptPrinter.printRow("实付金额", "￥" + order.getSum_amount());
        receiptPrinter.flush();
        receiptPrinter.setPrintParams(0, true, false);
        receiptPrinter.printLeft("订单编号:" + order.getOrder_no());
        receiptPrinter.setPrintParams(0, false, false);
        receiptPrinter.printLeft("交易时间:" + DateHelper.formatEpochSeconds(order.getPay_time()));

        // The unit is appended only to a non-empty starting price, so "20" becomes "20元". A null
        // price is concatenated as the text null.
        String starting_price = store.getStarting_price();
        if (!TextUtils.isEmpty(starting_price)) {
            starting_price += "元";
        }

        if (AppSession.getInstance().getStore().getIsTakeOut()) {
            receiptPrinter.printLeft("营业时间:" + store.getOpening_time()
                    + "  "
                    + "起送价:" + starting_price);
        }

        // A null or empty cashier name becomes "", so this line never shows the text null.
        String cashier_id_name = "";
        if (!TextUtils.isEmpty(order.getCashier_id_name())) {
            cashier_id_name = order.getCashier_id_name();
        }
        receiptPrinter.printLeft("商家电话:" + store.getMobile()
                + "  "
                + "收银员:" + cashier_id_name);
        // The address parts are joined with no separator, in province, city, district, street
        // order.
        receiptPrinter.printLeft("商家地址:"
                + store.getProvince_name()
                + store.getCity_name()
                + store.getDistrict_name()
                + store.getAddress());
        receiptPrinter.flush();
        receiptPrinter.setPrintParams(0, false, false);
        // The QR code and its caption appear only for takeout stores with a non-empty code string.
        if (store.getIsTakeOut() && !TextUtils.isEmpty(store.getSent_erweima())) {
            receiptPrinter.printBitmap(store.getSent_erweima());
            receiptPrinter.printText("扫一扫二维码，送货上门");
        }

        // feedLines ends the receipt; on USB it adds three blank lines and then feeds and cuts.
        receiptPrinter.feedLines();

        // 是否需要断开连接
        if(disconnect){
            // When disconnect is true, release runs once per copy. On USB it sends a drawer kick
            // and does not close the connection.
            receiptPrinter.release();
        }
    }

    /**
     * 断开 USB 连接
     */
    public static void releaseUsb(){
        // Disconnects every USB printer and empties the map. connectUsb must run again before USB
        // printing reaches any device.
        UsbPrinter.getInstance().closeDevices();
    }

}
