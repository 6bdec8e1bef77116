/*
 * Every list and export runs its body through answer, so a Refused thrown anywhere inside it
 * becomes a reply with code 101 and that message; this covers a bad time, a reversed range, a
 * missing export range or a malformed address, while other exceptions pass through. Orders come
 * from OrderEndpoints under its class lock, after getOrderDays has seeded them, and are
 * deep-copied. Goods data is looked up again through GoodsEndpoints.catalogue on every use. Seeded
 * charges and hand stock changes get their cdate once, in the constructor, relative to the moment
 * the object is built. Sums stay BigDecimal and are rounded half up to two places only when money
 * turns them into text.
 */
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Part of the replacement backend (see CashierServer), not the real service. The statements. Daily turnover and goods sales are summed from the store's orders (OrderEndpoints), goods stock is
 * read from its catalogue (GoodsEndpoints), the stock change log holds the changes made by hand (seed-statements.json
 * and those saved in the goods editor)
 * and the sales of goods whose stock is tracked, and the members (seed-members.json: card types, members, charges)
 * consume through the store's member-card orders. Lists take the range stime..etime ("yyyy-MM-dd HH:mm", start
 * included, end excluded) and their filters, 20 a page from page 0. An export writes the statement it would mail,
 * with the address, to the log (System.out); it refuses an address that is not an e-mail address.
 */
public final class StatementEndpoints {

    static final int PAGE_SIZE = 20;
    static final int REFUSED = 101;

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The last statement mailed per address, by any server in this JVM. */
    private static final Map<String, JsonObject> MAILED = new ConcurrentHashMap<>();

    private final GoodsEndpoints goods;
    private final JsonArray cardTypes;
    private final JsonArray members;
    private final List<JsonObject> charges;
    private final JsonArray operators;
    private final List<JsonObject> handStockChanges;

    StatementEndpoints(GoodsEndpoints goods) {
        this.goods = goods;
        JsonObject memberSeed = read("/seed-members.json");
        cardTypes = memberSeed.getAsJsonArray("card_types");
        members = memberSeed.getAsJsonArray("members");
        charges = placed(memberSeed.getAsJsonArray("charges"));
        JsonObject statementSeed = read("/seed-statements.json");
        operators = statementSeed.getAsJsonArray("operators");
        handStockChanges = placed(statementSeed.getAsJsonArray("stock_changes"));
    }

    /**
     * The statement last mailed to email, as JSON (tests run in another class loader): email, title, stime and etime
     * (when it has a range), rows, total.
     */
    public static String lastMail(String email) {
        JsonObject mail = MAILED.get(email);
        return mail != null ? mail.toString() : null;
    }

    // Endpoints

    /** data: {list: the page of orders, charge_sum: their paid total, cashier_list: the store's operators}. */
    JsonObject getDaySalesList(JsonObject request, JsonObject account) {
        return answer(() -> {
            String storeId = string(request, "store_id");
            String payType = string(request, "pay_type");
            String operator = string(request, "operator_id");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : orders(storeId, range(request))) {
                if ((empty(payType) || "0".equals(payType) || payType.equals(string(order, "pay_type")))
                        && (empty(operator) || operator.equals(string(order, "cuid")))) {
                    orders.add(order);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject order : page(orders, request)) {
                JsonObject row = new JsonObject();
                row.addProperty("order_no", string(order, "order_no"));
                row.addProperty("pay_type", Integer.parseInt(string(order, "pay_type")));
                row.addProperty("sum_amount", string(order, "sum_amount"));
                row.addProperty("order_type", Integer.parseInt(string(order, "order_type")));
                row.addProperty("pay_time", string(order, "pay_time"));
                JsonObject cashier = operator(storeId, string(order, "cuid"));
                row.addProperty("cashier_phone", cashier != null ? string(cashier, "phone") : "");
                list.add(row);
            }
            Map<String, JsonObject> cashiers = new LinkedHashMap<>();
            for (JsonObject order : orders(storeId, null)) {
                String cuid = string(order, "cuid");
                if (!empty(cuid) && !cashiers.containsKey(cuid)) {
                    JsonObject cashier = new JsonObject();
                    cashier.addProperty("id", cuid);
                    cashier.addProperty("name", string(order, "cashier_id_name"));
                    JsonObject known = operator(storeId, cuid);
                    cashier.addProperty("phone", known != null ? string(known, "phone") : "");
                    cashiers.put(cuid, cashier);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("charge_sum", money(sum(orders, "sum_amount")));
            data.add("cashier_list", array(cashiers.values()));
            return data;
        });
    }

    /** data: {data: the page of goods sold (per goods and spec), amount_total, class_list}. */
    JsonObject getSaleTotalList(JsonObject request, JsonObject account) {
        return answer(() -> paged(sales(string(request, "store_id"), range(request), string(request, "class_id")), request));
    }

    /** data: {data: the page of goods with their stock ("-1" untracked), class_list}. */
    JsonObject getStockList(JsonObject request, JsonObject account) {
        return answer(() -> paged(stock(string(request, "store_id"), string(request, "food_name"),
                string(request, "class_id")), request));
    }

    /** data: {data: the page of stock changes, newest first, sum: their count, total_page, cuid_list: the operators}. */
    JsonObject getStockLog(JsonObject request, JsonObject account) {
        return answer(() -> {
            JsonObject data = stockLog(string(request, "store_id"), range(request), string(request, "food_name"),
                    string(request, "cuid"), intOf(request, "cut_type"));
            int count = data.getAsJsonArray("data").size();
            data.addProperty("sum", String.valueOf(count));
            data.addProperty("total_page", (count + PAGE_SIZE - 1) / PAGE_SIZE);
            return paged(data, request);
        });
    }

    /**
     * data: {list: the page of members with their balance and their charges and consumption in the range,
     * consumptionAmountToal, rechargeAmountTotal, sumBalance (of all the members found), card_list}.
     */
    JsonObject getMemberManage(JsonObject request, JsonObject account) {
        return answer(() -> {
            String storeId = string(request, "store_id");
            long[] range = range(request);
            BigDecimal consumed = BigDecimal.ZERO;
            BigDecimal charged = BigDecimal.ZERO;
            BigDecimal balance = BigDecimal.ZERO;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : members(storeId, string(request, "phone"), string(request, "card_id"))) {
                String phone = string(member, "phone");
                BigDecimal memberCharged = sum(charges(storeId, range, phone, null), "amount");
                BigDecimal memberConsumed = sum(consumption(storeId, range, phone, null), "sum_amount");
                BigDecimal memberBalance = balance(storeId, member);
                JsonObject row = new JsonObject();
                row.addProperty("phone", phone);
                row.addProperty("name", string(member, "name"));
                row.addProperty("cdate", string(member, "cdate"));
                row.addProperty("amount", money(memberBalance));
                row.addProperty("sumRechargeAmount", money(memberCharged));
                row.addProperty("sumConsumptionAmount", money(memberConsumed));
                rows.add(row);
                consumed = consumed.add(memberConsumed);
                charged = charged.add(memberCharged);
                balance = balance.add(memberBalance);
            }
            JsonObject data = new JsonObject();
            data.add("list", array(page(rows, request)));
            data.addProperty("consumptionAmountToal", money(consumed));
            data.addProperty("rechargeAmountTotal", money(charged));
            data.addProperty("sumBalance", money(balance));
            data.add("card_list", cardList(storeId));
            return data;
        });
    }

    /** data: {list: the page of charges, newest first, charge_sum: the amount paid in all, card_list}. */
    JsonObject getMemberRechargeManage(JsonObject request, JsonObject account) {
        return answer(() -> {
            String storeId = string(request, "store_id");
            List<JsonObject> rows = charges(storeId, range(request), string(request, "phone"), string(request, "card_id"));
            JsonObject data = new JsonObject();
            data.add("list", array(page(rows, request)));
            data.addProperty("charge_sum", money(sum(rows, "amount")));
            data.add("card_list", cardList(storeId));
            return data;
        });
    }

    /** data: {list: the page of member-card orders, newest first, charge_sum: their total, card_list}. */
    JsonObject getMemberConsumeManage(JsonObject request, JsonObject account) {
        return answer(() -> {
            String storeId = string(request, "store_id");
            List<JsonObject> rows = consumption(storeId, range(request), string(request, "phone"), string(request, "card_id"));
            JsonObject data = new JsonObject();
            data.add("list", array(page(rows, request)));
            data.addProperty("charge_sum", money(sum(rows, "sum_amount")));
            data.add("card_list", cardList(storeId));
            return data;
        });
    }

    /** Mails the goods sales of stime..etime (epoch seconds) in class_id. */
    JsonObject exportSaleTotalList(JsonObject request, JsonObject account) {
        return answer(() -> {
            String email = email(request);
            long[] range = range(longOf(request, "stime"), longOf(request, "etime"));
            JsonObject sales = sales(string(request, "store_id"), range, string(request, "class_id"));
            mail(email, "商品销售报表", range, sales.getAsJsonArray("data"), "销售总额 " + string(sales, "amount_total"));
            return null;
        });
    }

    /** Mails the stock changes of stime..etime (epoch seconds) by food_name, cuid and cut_type. */
    JsonObject exportStockLog(JsonObject request, JsonObject account) {
        return answer(() -> {
            String email = email(request);
            long[] range = range(longOf(request, "stime"), longOf(request, "etime"));
            JsonArray rows = stockLog(string(request, "store_id"), range, string(request, "food_name"),
                    string(request, "cuid"), intOf(request, "cut_type")).getAsJsonArray("data");
            mail(email, "库存变动报表", range, rows, "共 " + rows.size() + " 条");
            return null;
        });
    }

    /** Mails the goods stock by food_name and class_id. */
    JsonObject exportStockList(JsonObject request, JsonObject account) {
        return answer(() -> {
            String email = email(request);
            JsonArray rows = stock(string(request, "store_id"), string(request, "food_name"),
                    string(request, "class_id")).getAsJsonArray("data");
            mail(email, "商品库存报表", null, rows, "共 " + rows.size() + " 种商品");
            return null;
        });
    }

    // Statements

    /** {data: goods sold in the range, by goods and spec, biggest total first, amount_total, class_list}. */
    private JsonObject sales(String storeId, long[] range, String classId) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, BigDecimal> sold = new LinkedHashMap<>();
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        for (JsonObject order : orders(storeId, range)) {
            for (JsonElement element : order.getAsJsonArray("cate_order_info")) {
                JsonObject line = element.getAsJsonObject();
                if (!empty(classId) && !classId.equals(string(line, "class_id"))) {
                    continue;
                }
                String key = string(line, "foot_id") + "/" + string(line, "spec_name");
                if (!rows.containsKey(key)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("food_name", string(line, "food_name"));
                    row.addProperty("spec_name", string(line, "spec_name"));
                    row.addProperty("class_name", string(line, "class_name"));
                    JsonObject spec = spec(storeId, string(line, "foot_id"), string(line, "spec_name"), null);
                    row.addProperty("stock", spec != null ? string(spec, "stock") : "-1");
                    rows.put(key, row);
                    sold.put(key, BigDecimal.ZERO);
                    totals.put(key, BigDecimal.ZERO);
                }
                sold.put(key, sold.get(key).add(new BigDecimal(string(line, "number"))));
                totals.put(key, totals.get(key).add(new BigDecimal(string(line, "sum_sale_price"))));
            }
        }
        List<String> keys = new ArrayList<>(rows.keySet());
        keys.sort((a, b) -> totals.get(b).compareTo(totals.get(a)));
        JsonArray data = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (String key : keys) {
            JsonObject row = rows.get(key);
            row.addProperty("sale", sold.get(key).stripTrailingZeros().toPlainString());
            row.addProperty("total", totals.get(key).setScale(2, RoundingMode.HALF_UP).doubleValue());
            data.add(row);
            amount = amount.add(totals.get(key));
        }
        JsonObject statement = new JsonObject();
        statement.add("data", data);
        statement.addProperty("amount_total", money(amount));
        statement.add("class_list", classList(storeId));
        return statement;
    }

    /** {data: the goods whose name holds foodName, of classId, with the stock of their specs summed, class_list}. */
    private JsonObject stock(String storeId, String foodName, String classId) {
        JsonObject catalogue = goods.catalogue(storeId);
        Map<String, String> classNames = new LinkedHashMap<>();
        for (JsonElement c : catalogue.getAsJsonArray("classes")) {
            classNames.put(string(c.getAsJsonObject(), "id"), string(c.getAsJsonObject(), "class_name"));
        }
        JsonArray data = new JsonArray();
        for (JsonElement f : catalogue.getAsJsonArray("foods")) {
            JsonObject food = f.getAsJsonObject();
            if ((!empty(foodName) && !string(food, "food_name").contains(foodName))
                    || (!empty(classId) && !classId.equals(string(food, "class_id")))) {
                continue;
            }
            BigDecimal stock = BigDecimal.ZERO;
            boolean tracked = true;
            for (JsonElement s : food.getAsJsonArray("spec_data")) {
                BigDecimal specStock = new BigDecimal(string(s.getAsJsonObject(), "stock"));
                tracked &= specStock.signum() >= 0;
                stock = stock.add(specStock);
            }
            JsonObject row = new JsonObject();
            row.addProperty("food_name", string(food, "food_name"));
            row.addProperty("class_name", classNames.get(string(food, "class_id")));
            row.addProperty("stock", tracked ? stock.stripTrailingZeros().toPlainString() : "-1");
            data.add(row);
        }
        JsonObject statement = new JsonObject();
        statement.add("data", data);
        statement.add("class_list", classList(storeId));
        return statement;
    }

    /**
     * {data: the stock changes of the range, newest first, of goods whose name holds foodName, made by cuid (unless
     * empty) as a user of type cutType (unless 0), cuid_list: everyone who changed the store's stock}.
     */
    private JsonObject stockLog(String storeId, long[] range, String foodName, String cuid, int cutType) {
        List<JsonObject> changes = new ArrayList<>();
        List<JsonObject> byHand = new ArrayList<>(handStockChanges);
        byHand.addAll(goods.stockChanges);
        for (JsonObject change : byHand) {
            if (storeId.equals(string(change, "store_id"))) {
                JsonObject food = food(storeId, string(change, "food_id"));
                JsonObject spec = spec(storeId, string(change, "food_id"), null, string(change, "spec_id"));
                changes.add(change(change, food != null ? string(food, "food_name") : "", spec != null ? string(spec, "spec_name") : "",
                        string(change, "cuid"), string(change, "cname")));
            }
        }
        for (JsonObject order : orders(storeId, null)) {
            for (JsonElement element : order.getAsJsonArray("cate_order_info")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject spec = spec(storeId, string(line, "foot_id"), string(line, "spec_name"), null);
                if (spec == null || new BigDecimal(string(spec, "stock")).signum() < 0) {
                    continue;
                }
                JsonObject sale = new JsonObject();
                sale.addProperty("id", "order-" + string(order, "id") + "-" + string(line, "foot_id") + "-" + string(spec, "id"));
                sale.addProperty("store_id", storeId);
                sale.addProperty("food_id", string(line, "foot_id"));
                sale.addProperty("spec_id", string(spec, "id"));
                sale.addProperty("number", string(line, "number"));
                sale.addProperty("type", "2");
                sale.addProperty("cdate", order.get("pay_time").getAsLong());
                changes.add(change(sale, string(line, "food_name"), string(line, "spec_name"), string(order, "cuid"),
                        string(order, "cashier_id_name")));
            }
        }
        changes.sort((a, b) -> Long.compare(b.get("cdate").getAsLong(), a.get("cdate").getAsLong()));
        JsonArray data = new JsonArray();
        Map<String, JsonObject> operatorsSeen = new LinkedHashMap<>();
        for (JsonObject change : changes) {
            String changedBy = string(change, "cuid");
            if (!empty(changedBy) && !operatorsSeen.containsKey(changedBy + "/" + string(change, "user_type"))) {
                JsonObject operator = new JsonObject();
                operator.addProperty("cuid", changedBy);
                operator.addProperty("user_type", Integer.parseInt(string(change, "user_type")));
                operator.addProperty("cname", string(change, "cname"));
                operatorsSeen.put(changedBy + "/" + string(change, "user_type"), operator);
            }
            long cdate = change.get("cdate").getAsLong();
            if (cdate < range[0] || cdate >= range[1]
                    || (!empty(foodName) && !string(change, "food_name").contains(foodName))
                    || (!empty(cuid) && !cuid.equals(changedBy))
                    || (cutType != 0 && !String.valueOf(cutType).equals(string(change, "user_type")))) {
                continue;
            }
            data.add(change);
        }
        JsonObject statement = new JsonObject();
        statement.add("data", data);
        statement.add("cuid_list", array(operatorsSeen.values()));
        return statement;
    }

    /** The change as a log row: names filled in, the operator's user_type and name (orderCashier when unknown). */
    private JsonObject change(JsonObject change, String foodName, String specName, String cuid, String orderCashier) {
        JsonObject row = change.deepCopy();
        row.remove("days_ago");
        row.remove("time");
        row.addProperty("food_name", foodName);
        row.addProperty("spec_name", specName);
        row.addProperty("cuid", cuid);
        JsonObject operator = operator(string(change, "store_id"), cuid);
        row.addProperty("user_type", operator != null ? string(operator, "user_type") : "0");
        row.addProperty("cname", operator != null ? string(operator, "cname") : orderCashier);
        row.addProperty("cdate", String.valueOf(change.get("cdate").getAsLong()));
        return row;
    }

    // Members

    /** The store's members whose phone holds phone (unless empty) and whose card is cardId (unless empty). */
    private List<JsonObject> members(String storeId, String phone, String cardId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            if (storeId.equals(string(member, "store_id"))
                    && (empty(phone) || string(member, "phone").contains(phone))
                    && (empty(cardId) || cardId.equals(string(member, "card_id")))) {
                out.add(member);
            }
        }
        return out;
    }

    /** The charges of the range (all when null), newest first, of the members found: phone, name, amount, add_amount, cdate. */
    private List<JsonObject> charges(String storeId, long[] range, String phone, String cardId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject member : members(storeId, phone, cardId)) {
            for (JsonObject charge : charges) {
                long cdate = charge.get("cdate").getAsLong();
                if (storeId.equals(string(charge, "store_id")) && string(member, "phone").equals(string(charge, "phone"))
                        && (range == null || (cdate >= range[0] && cdate < range[1]))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("phone", string(member, "phone"));
                    row.addProperty("name", string(member, "name"));
                    row.addProperty("amount", string(charge, "amount"));
                    row.addProperty("add_amount", string(charge, "add_amount"));
                    row.addProperty("cdate", String.valueOf(cdate));
                    out.add(row);
                }
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(string(b, "cdate")), Long.parseLong(string(a, "cdate"))));
        return out;
    }

    /** The member-card orders of the range (all when null), newest first, of the members found: order_id, phone, sum_amount, cdate. */
    private List<JsonObject> consumption(String storeId, long[] range, String phone, String cardId) {
        List<JsonObject> found = members(storeId, phone, cardId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders(storeId, range)) {
            if (!"5".equals(string(order, "pay_type"))) {
                continue;
            }
            for (JsonObject member : found) {
                if (string(member, "phone").equals(string(order, "card_user_phone"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("order_id", string(order, "id"));
                    row.addProperty("phone", string(member, "phone"));
                    row.addProperty("sum_amount", string(order, "sum_amount"));
                    row.addProperty("cdate", string(order, "pay_time"));
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** The opening balance, plus every charge with what it gave, less every member-card order. */
    private BigDecimal balance(String storeId, JsonObject member) {
        BigDecimal balance = new BigDecimal(string(member, "balance"));
        for (JsonObject charge : charges(storeId, null, string(member, "phone"), null)) {
            balance = balance.add(new BigDecimal(string(charge, "amount"))).add(new BigDecimal(string(charge, "add_amount")));
        }
        return balance.subtract(sum(consumption(storeId, null, string(member, "phone"), null), "sum_amount"));
    }

    private JsonArray cardList(String storeId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : cardTypes) {
            JsonObject type = element.getAsJsonObject();
            if (storeId.equals(string(type, "store_id"))) {
                JsonObject card = new JsonObject();
                card.addProperty("card_id", string(type, "card_id"));
                card.addProperty("card_name", string(type, "card_name"));
                out.add(card);
            }
        }
        return out;
    }

    // Store data

    /** The store's orders paid in the range (all when null), newest first. */
    private static List<JsonObject> orders(String storeId, long[] range) {
        JsonObject request = new JsonObject();
        request.addProperty("store_id", storeId);
        List<JsonObject> out = new ArrayList<>();
        synchronized (OrderEndpoints.class) {
            // Seeds the orders on first use.
            OrderEndpoints.getOrderDays(request, null);
            for (JsonObject order : OrderEndpoints.matching(request, null)) {
                long payTime = order.get("pay_time").getAsLong();
                if (range == null || (payTime >= range[0] && payTime < range[1])) {
                    out.add(order.deepCopy());
                }
            }
        }
        return out;
    }

    private JsonObject operator(String storeId, String cuid) {
        for (JsonElement element : operators) {
            JsonObject operator = element.getAsJsonObject();
            if (storeId.equals(string(operator, "store_id")) && string(operator, "cuid").equals(cuid)) {
                return operator;
            }
        }
        return null;
    }

    private JsonObject food(String storeId, String foodId) {
        for (JsonElement element : goods.catalogue(storeId).getAsJsonArray("foods")) {
            if (string(element.getAsJsonObject(), "id").equals(foodId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods' spec named specName, or with the id specId. */
    private JsonObject spec(String storeId, String foodId, String specName, String specId) {
        JsonObject food = food(storeId, foodId);
        if (food == null) {
            return null;
        }
        for (JsonElement element : food.getAsJsonArray("spec_data")) {
            JsonObject spec = element.getAsJsonObject();
            if (specName != null ? specName.equals(string(spec, "spec_name")) : string(spec, "id").equals(specId)) {
                return spec;
            }
        }
        return null;
    }

    private JsonArray classList(String storeId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : goods.catalogue(storeId).getAsJsonArray("classes")) {
            JsonObject category = new JsonObject();
            category.addProperty("id", string(element.getAsJsonObject(), "id"));
            category.addProperty("class_name", string(element.getAsJsonObject(), "class_name"));
            out.add(category);
        }
        return out;
    }

    // Requests and replies

    /** A request the server refuses, with the message for the app. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private interface Body {
        JsonElement get();
    }

    private static JsonObject answer(Body body) {
        try {
            return CashierServer.reply(CashierServer.OK, "", body.get());
        } catch (Refused e) {
            return CashierServer.reply(REFUSED, e.getMessage(), null);
        }
    }

    /** statement with its "data" cut to the request's page. */
    private static JsonObject paged(JsonObject statement, JsonObject request) {
        List<JsonElement> rows = new ArrayList<>();
        statement.getAsJsonArray("data").forEach(rows::add);
        statement.add("data", array(page(rows, request)));
        return statement;
    }

    private static <T> List<T> page(List<T> items, JsonObject request) {
        int page = Math.max(0, intOf(request, "page"));
        int from = Math.min(items.size(), page * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    /** [start, end) in epoch seconds from stime and etime ("yyyy-MM-dd HH:mm", this machine's zone). */
    private static long[] range(JsonObject request) {
        return range(seconds(string(request, "stime")), seconds(string(request, "etime")));
    }

    private static long[] range(long start, long end) {
        if (start > end) {
            throw new Refused("开始时间不能晚于结束时间");
        }
        return new long[] {start, end};
    }

    private static long seconds(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            throw new Refused("时间格式不正确: " + time);
        }
    }

    private static String email(JsonObject request) {
        String email = string(request, "email");
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new Refused("邮箱地址不正确");
        }
        return email;
    }

    private static void mail(String email, String title, long[] range, JsonArray rows, String total) {
        JsonObject mail = new JsonObject();
        mail.addProperty("email", email);
        mail.addProperty("title", title);
        if (range != null) {
            mail.addProperty("stime", format(range[0]));
            mail.addProperty("etime", format(range[1]));
        }
        mail.add("rows", rows);
        mail.addProperty("total", total);
        MAILED.put(email, mail);
        System.out.println("Statement mail to " + email + ": " + mail);
    }

    private static String format(long epochSecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(epochSecond * 1000));
    }

    /** Copies of the entries, each with cdate (epoch seconds) days_ago days before now at time ("HH:mm"). */
    private static List<JsonObject> placed(JsonArray entries) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            String[] time = string(entry, "time").split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -entry.get("days_ago").getAsInt());
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND, 0);
            entry.addProperty("cdate", calendar.getTimeInMillis() / 1000);
            out.add(entry);
        }
        return out;
    }

    private static JsonObject read(String resource) {
        try (InputStream in = StatementEndpoints.class.getResourceAsStream(resource)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static BigDecimal sum(List<JsonObject> rows, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            sum = sum.add(new BigDecimal(string(row, key)));
        }
        return sum;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intOf(JsonObject request, String key) {
        String value = string(request, key);
        return empty(value) ? 0 : Integer.parseInt(value);
    }

    private static long longOf(JsonObject request, String key) {
        String value = string(request, key);
        if (empty(value)) {
            throw new Refused("缺少时间范围");
        }
        return Long.parseLong(value);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String string(JsonObject object, String key) {
        return CashierServer.string(object, key);
    }
}
