package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the replacement backend (see CashierServer), not the real service. The orders of every store: seeded from seed-orders.json (templates placed on days before now), added by payments
 * through addOrder. Days and orders are filtered by date range, order type (sort_order), pay type and keyword (part
 * of the order number), newest first, 20 a page from page 1. One store per JVM, shared by all servers in it.
 */
public final class OrderEndpoints {

    static final int PAGE_SIZE = 20;

    private static final List<JsonObject> ORDERS = new ArrayList<>();
    private static int lastId;
    private static boolean seeded;

    private OrderEndpoints() {
    }

    /**
     * Stores a new paid order of the store and returns it as stored. The order carries order_type, pay_type, its
     * lines in cate_order_info (foot_id, class_id, class_name, food_name, unit_name, spec_name, number, sale_price)
     * and optionally cuid, cashier_id_name, cash_order_remarks, the member card fields, total_amount and sum_amount
     * (the amount paid), pay_time (epoch seconds). Filled in: id, order_no, pay_time and cdate (now), each line's
     * sum_sale_price, total_amount (sum of the lines), sum_amount (total, or the member card's discount of it), the
     * type names, status 1 and, for take-out, cate_status 1 (not delivered).
     */
    public static synchronized JsonObject addOrder(String storeId, JsonObject order) {
        seed();
        long payTime = order.has("pay_time") ? order.get("pay_time").getAsLong() : System.currentTimeMillis() / 1000;
        return store(storeId, order.deepCopy(), payTime);
    }

    /** addOrder for callers on another class loader (the tests' sandbox): the order and the reply as JSON text. */
    public static String addOrder(String storeId, String order) {
        return addOrder(storeId, JsonParser.parseString(order).getAsJsonObject()).toString();
    }

    private static JsonObject store(String storeId, JsonObject order, long payTime) {
        String id = String.valueOf(++lastId);
        order.addProperty("id", id);
        order.addProperty("store_id", storeId);
        order.addProperty("order_no", format(payTime, "yyyyMMddHHmmss") + String.format("%04d", lastId));
        order.addProperty("pay_time", payTime);
        order.addProperty("cdate", payTime);
        BigDecimal total = BigDecimal.ZERO;
        JsonArray lines = order.has("cate_order_info") ? order.getAsJsonArray("cate_order_info") : new JsonArray();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            BigDecimal sum = new BigDecimal(string(line, "number")).multiply(new BigDecimal(string(line, "sale_price")))
                    .setScale(2, RoundingMode.HALF_UP);
            line.addProperty("sum_sale_price", sum.toPlainString());
            total = total.add(sum);
        }
        order.add("cate_order_info", lines);
        if (!order.has("total_amount")) {
            order.addProperty("total_amount", total.toPlainString());
        }
        if (!order.has("sum_amount")) {
            BigDecimal paid = new BigDecimal(string(order, "total_amount"));
            if ("5".equals(string(order, "pay_type")) && order.has("card_discount")) {
                paid = paid.multiply(new BigDecimal(string(order, "card_discount"))).divide(BigDecimal.TEN);
            }
            order.addProperty("sum_amount", paid.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        order.addProperty("pay_type_name", payTypeName(string(order, "pay_type")));
        order.addProperty("order_type_name", orderTypeName(string(order, "order_type")));
        if (!order.has("cash_order_remarks")) {
            order.addProperty("cash_order_remarks", "");
        }
        if (!order.has("status")) {
            order.addProperty("status", "1");
        }
        if ("6".equals(string(order, "order_type")) && !order.has("cate_status")) {
            order.addProperty("cate_status", "1");
        }
        ORDERS.add(order);
        return order.deepCopy();
    }

    private static void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        JsonObject seed;
        try (InputStream in = OrderEndpoints.class.getResourceAsStream("/seed-orders.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement element : seed.getAsJsonArray("orders")) {
            JsonObject template = element.getAsJsonObject().deepCopy();
            String storeId = string(template, "store_id");
            JsonArray daysAgo = template.getAsJsonArray("days_ago");
            int perDay = template.has("per_day") ? template.get("per_day").getAsInt() : 1;
            int every = template.has("every_minutes") ? template.get("every_minutes").getAsInt() : 0;
            String[] time = string(template, "time").split(":");
            for (String key : new String[] {"store_id", "days_ago", "per_day", "every_minutes", "time"}) {
                template.remove(key);
            }
            for (JsonElement days : daysAgo) {
                for (int i = 0; i < perDay; i++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, -days.getAsInt());
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]) + i * every);
                    calendar.set(Calendar.SECOND, Integer.parseInt(time[2]));
                    store(storeId, template.deepCopy(), calendar.getTimeInMillis() / 1000);
                }
            }
        }
    }

    // Endpoints

    /** data: {data: [{date_day, sum_amount, order_count}] (the page of days), sum_amount, order_count (all days)}. */
    static synchronized JsonObject getOrderDays(JsonObject request, JsonObject account) {
        seed();
        List<JsonObject> orders = matching(request, null);
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            days.computeIfAbsent(day(order), d -> new ArrayList<>()).add(order);
        }
        List<String> dayKeys = new ArrayList<>(days.keySet());
        JsonArray page = new JsonArray();
        for (String day : page(dayKeys, request)) {
            JsonObject date = new JsonObject();
            date.addProperty("date_day", day);
            date.addProperty("sum_amount", sum(days.get(day)));
            date.addProperty("order_count", days.get(day).size());
            page.add(date);
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.addProperty("sum_amount", new BigDecimal(sum(orders)));
        data.addProperty("order_count", orders.size());
        return CashierServer.reply(CashierServer.OK, "", data);
    }

    /** data: {data: [orders of the page, without lines], sum_amount, sum (count)} of the day date_day. */
    static synchronized JsonObject getCashOrders(JsonObject request, JsonObject account) {
        seed();
        List<JsonObject> orders = matching(request, string(request, "date_day"));
        JsonArray page = new JsonArray();
        for (JsonObject order : page(orders, request)) {
            JsonObject out = order.deepCopy();
            out.remove("cate_order_info");
            page.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.addProperty("sum_amount", sum(orders));
        data.addProperty("sum", orders.size());
        return CashierServer.reply(CashierServer.OK, "", data);
    }

    /** data: {cash_order: the order, cate_order_info: its lines}. */
    static synchronized JsonObject getCashOrderDetail2(JsonObject request, JsonObject account) {
        seed();
        JsonObject order = find(request);
        if (order == null) {
            return CashierServer.reply(101, "订单不存在", null);
        }
        JsonObject cashOrder = order.deepCopy();
        cashOrder.remove("cate_order_info");
        JsonObject data = new JsonObject();
        data.add("cash_order", cashOrder);
        data.add("cate_order_info", order.getAsJsonArray("cate_order_info").deepCopy());
        return CashierServer.reply(CashierServer.OK, "", data);
    }

    /** Sets a take-out order's cate_status (2 = delivered). */
    static synchronized JsonObject changeOrderStatus(JsonObject request, JsonObject account) {
        seed();
        JsonObject order = find(request);
        if (order == null) {
            return CashierServer.reply(101, "订单不存在", null);
        }
        if (!"6".equals(string(order, "order_type"))) {
            return CashierServer.reply(102, "只有外送订单可以发货", null);
        }
        order.addProperty("cate_status", string(request, "status"));
        return CashierServer.reply(CashierServer.OK, "操作成功", null);
    }

    // Filters

    /**
     * The store's orders, newest first, that match the request: pay day within start_date..end_date (yyyy-MM-dd,
     * both included, empty = open) or equal to day when day is given; order type sort_order and pay type pay_type
     * unless empty or "0"; keyword (unless empty) part of the order number.
     */
    static List<JsonObject> matching(JsonObject request, String day) {
        String storeId = string(request, "store_id");
        String start = string(request, "start_date");
        String end = string(request, "end_date");
        String type = string(request, "sort_order");
        String payType = string(request, "pay_type");
        String keyword = string(request, "keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : ORDERS) {
            String orderDay = day(order);
            if (storeId == null || !storeId.equals(string(order, "store_id"))
                    || (day != null && !day.equals(orderDay))
                    || (!empty(start) && orderDay.compareTo(start) < 0)
                    || (!empty(end) && orderDay.compareTo(end) > 0)
                    || (!empty(type) && !"0".equals(type) && !type.equals(string(order, "order_type")))
                    || (!empty(payType) && !"0".equals(payType) && !payType.equals(string(order, "pay_type")))
                    || (!empty(keyword) && !string(order, "order_no").contains(keyword))) {
                continue;
            }
            out.add(order);
        }
        // Newest first; within one second the later order first.
        out.sort((a, b) -> a.get("pay_time").getAsLong() != b.get("pay_time").getAsLong()
                ? Long.compare(b.get("pay_time").getAsLong(), a.get("pay_time").getAsLong())
                : Integer.compare(Integer.parseInt(string(b, "id")), Integer.parseInt(string(a, "id"))));
        return out;
    }

    private static <T> List<T> page(List<T> items, JsonObject request) {
        int page = Math.max(1, request.has("page") ? request.get("page").getAsInt() : 1);
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private static JsonObject find(JsonObject request) {
        String storeId = string(request, "store_id");
        String id = string(request, "order_id");
        for (JsonObject order : ORDERS) {
            if (string(order, "id").equals(id) && string(order, "store_id").equals(storeId)) {
                return order;
            }
        }
        return null;
    }

    private static String sum(List<JsonObject> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            sum = sum.add(new BigDecimal(string(order, "sum_amount")));
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String day(JsonObject order) {
        return format(order.get("pay_time").getAsLong(), "yyyy-MM-dd");
    }

    private static String format(long epochSecond, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(epochSecond * 1000));
    }

    private static String payTypeName(String payType) {
        switch (String.valueOf(payType)) {
            case "1": return "微信支付";
            case "2": return "支付宝支付";
            case "5": return "会员卡";
            case "7": return "现金支付";
            default: return "其他";
        }
    }

    private static String orderTypeName(String orderType) {
        switch (String.valueOf(orderType)) {
            case "6": return "外送";
            case "2": return "点餐";
            case "99": return "退款";
            default: return "收银";
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String string(JsonObject object, String key) {
        return CashierServer.string(object, key);
    }
}
