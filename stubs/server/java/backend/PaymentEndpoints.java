/*
 * Serves counter payments from seed data that the constructor reads off the classpath, and keeps
 * one piece of state: the pending SMS code for each store and phone. sendMemberPayCode has to come
 * first, because checkMemberPayVerifyCode and pay both compare against that code.
 * checkMemberPayVerifyCode leaves the code in place, while pay removes it once the order is
 * stored. pay checks every cart line against the catalogue and stock before it writes anything,
 * and a spec with negative stock passes that check. It then totals the lines at two decimals, or
 * takes amount when there are no lines, and prices the payment. Finally it stores the order and
 * only then takes the stock.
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
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the replacement backend (see CashierServer), not the real service. Payments at the counter. Member-card payments are verified by an SMS code sent to the member's phone (written to the
 * log, as for login). pay creates the order (OrderEndpoints.addOrder) from the cart lines it receives (goods, category,
 * spec and quantity; names and prices from the store's catalogue), takes the sold quantities off the tracked stock and
 * charges a member card at its card's discount, refusing one whose balance (as StatementEndpoints computes it) is short.
 * The amount paid follows the store's rounding (getStoreInfo2 ignoreType: 1 floors to yuan, 2 to jiao).
 */
final class PaymentEndpoints {

    private final CashierServer server;
    private final SecureRandom random = new SecureRandom();
    /** The code sent per store and member phone, until a payment uses it. */
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final JsonArray cardTypes;
    private final JsonArray members;
    private final JsonArray operators;

    PaymentEndpoints(CashierServer server) {
        this.server = server;
        JsonObject memberSeed = read("/seed-members.json");
        cardTypes = memberSeed.getAsJsonArray("card_types");
        members = memberSeed.getAsJsonArray("members");
        operators = read("/seed-statements.json").getAsJsonArray("operators");
    }

    JsonObject sendMemberPayCode(JsonObject request, JsonObject account) {
        String storeId = string(request, "store_id");
        String phone = string(request, "phone");
        if (member(storeId, phone) == null) {
            return CashierServer.reply(101, "该手机号不是本店会员", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(storeId + "/" + phone, code);
        CashierServer.LOGGED_SMS_CODES.put(phone, code);
        System.out.println("SMS code for member " + phone + ": " + code);
        return CashierServer.reply(CashierServer.OK, "短信已发送", null);
    }

    /** data: the member's card_amount (balance), card_info_name, card_info_discount (tenths), phone, card_user_cdate, store_name. */
    JsonObject checkMemberPayVerifyCode(JsonObject request, JsonObject account) {
        String storeId = string(request, "store_id");
        JsonObject member = member(storeId, string(request, "phone"));
        if (member == null) {
            return CashierServer.reply(101, "该手机号不是本店会员", null);
        }
        if (!codeMatches(storeId, request, "code")) {
            return CashierServer.reply(102, "验证码错误", null);
        }
        JsonObject card = cardType(storeId, string(member, "card_id"));
        JsonObject data = new JsonObject();
        data.addProperty("card_amount", money(balance(storeId, member)));
        data.addProperty("store_name", string(server.findStore(storeId), "store_name"));
        data.addProperty("card_info_name", string(card, "card_name"));
        data.addProperty("card_info_discount", string(card, "discount"));
        data.addProperty("phone", string(member, "phone"));
        data.addProperty("card_user_cdate", string(member, "cdate"));
        return CashierServer.reply(CashierServer.OK, "验证成功", data);
    }

    /**
     * pay_type "5" member card (phone, sms_code), "7" cash, none with auth_code a scanned customer code (WeChat codes
     * begin 10-15, Alipay codes 25-30); amount, discount (not for member cards), remarks; goods [{food_id, class_id,
     * food_num, spec_id}], or mix 1 and no goods for an amount alone. data: {cash_order, cate_order_info, fans_info}.
     */
    JsonObject pay(JsonObject request, JsonObject account) {
        String storeId = string(request, "store_id");
        String payType = string(request, "pay_type");
        JsonObject order = new JsonObject();
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        JsonArray goods = request.has("goods") && request.get("goods").isJsonArray() ? request.getAsJsonArray("goods") : new JsonArray();
        for (JsonElement element : goods) {
            JsonObject item = element.getAsJsonObject();
            JsonObject food = find(server.goods.catalogue(storeId).getAsJsonArray("foods"), string(item, "food_id"));
            JsonObject spec = food == null ? null : find(food.getAsJsonArray("spec_data"), string(item, "spec_id"));
            if (spec == null) {
                return CashierServer.reply(101, "商品不存在", null);
            }
            BigDecimal number = new BigDecimal(string(item, "food_num"));
            BigDecimal stock = new BigDecimal(string(spec, "stock"));
            if (stock.signum() >= 0 && stock.compareTo(number) < 0) {
                return CashierServer.reply(101, string(food, "food_name") + " 库存不足", null);
            }
            JsonObject line = new JsonObject();
            line.addProperty("foot_id", string(food, "id"));
            line.addProperty("class_id", string(food, "class_id"));
            line.addProperty("class_name", className(storeId, string(food, "class_id")));
            line.addProperty("food_name", string(food, "food_name"));
            line.addProperty("unit_name", string(food, "unit_name"));
            line.addProperty("spec_name", string(spec, "spec_name"));
            line.addProperty("spec_id", string(spec, "id"));
            line.addProperty("number", number.stripTrailingZeros().toPlainString());
            line.addProperty("sale_price", string(spec, "sale_price"));
            lines.add(line);
            total = total.add(number.multiply(new BigDecimal(string(spec, "sale_price"))).setScale(2, RoundingMode.HALF_UP));
        }
        if (goods.size() == 0) {
            total = new BigDecimal(string(request, "amount")).setScale(2, RoundingMode.HALF_UP);
        }

        JsonObject member = null;
        BigDecimal paid;
        if ("5".equals(payType)) {
            member = member(storeId, string(request, "phone"));
            if (member == null || !codeMatches(storeId, request, "sms_code")) {
                return CashierServer.reply(102, "验证码错误", null);
            }
            JsonObject card = cardType(storeId, string(member, "card_id"));
            paid = rounded(storeId, total.multiply(new BigDecimal(string(card, "discount"))).setScale(2, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal("0.1")).setScale(2, RoundingMode.HALF_UP));
            BigDecimal balance = balance(storeId, member);
            if (balance.compareTo(paid) < 0) {
                return CashierServer.reply(103, "会员卡余额不足（余额 " + money(balance) + " 元）", null);
            }
            order.addProperty("card_user_phone", string(member, "phone"));
            order.addProperty("card_name", string(card, "card_name"));
            order.addProperty("card_discount", string(card, "discount"));
            order.addProperty("card_amount", money(balance.subtract(paid)));
        } else {
            String discount = string(request, "discount");
            paid = rounded(storeId, total.subtract(new BigDecimal(discount == null || discount.isEmpty() ? "0" : discount))
                    .setScale(2, RoundingMode.HALF_UP));
            if (!"7".equals(payType)) {
                String code = string(request, "auth_code");
                String prefix = code == null || code.length() < 2 ? "" : code.substring(0, 2);
                if (code != null && code.matches("\\d{16,24}") && prefix.compareTo("10") >= 0 && prefix.compareTo("15") <= 0) {
                    payType = "1";
                } else if (code != null && code.matches("\\d{16,24}") && prefix.compareTo("25") >= 0 && prefix.compareTo("30") <= 0) {
                    payType = "2";
                } else {
                    return CashierServer.reply(104, "付款码无效，请重新扫码", null);
                }
            }
        }
        if (paid.signum() < 0) {
            return CashierServer.reply(105, "优惠金额不能大于订单金额", null);
        }

        JsonObject user = account.getAsJsonObject("user");
        JsonObject operator = operator(storeId, string(user, "id"));
        order.addProperty("order_type", "5");
        order.addProperty("pay_type", payType);
        order.addProperty("cuid", string(user, "id"));
        order.addProperty("cashier_id_name", operator != null ? string(operator, "cname") : string(user, "phone"));
        order.addProperty("cash_order_remarks", string(request, "remarks") == null ? "" : string(request, "remarks"));
        order.addProperty("total_amount", money(total));
        order.addProperty("sum_amount", money(paid));
        order.add("cate_order_info", lines);
        JsonObject stored = OrderEndpoints.addOrder(storeId, order);
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            server.goods.takeStock(storeId, string(line, "foot_id"), string(line, "spec_id"), new BigDecimal(string(line, "number")));
        }
        if (member != null) {
            pendingCodes.remove(storeId + "/" + string(member, "phone"));
        }

        JsonObject data = new JsonObject();
        data.add("cate_order_info", stored.remove("cate_order_info"));
        data.add("cash_order", stored);
        if (member != null) {
            JsonObject fans = new JsonObject();
            fans.addProperty("nick_name", string(member, "name"));
            fans.addProperty("head_img", string(member, "head_img"));
            data.add("fans_info", fans);
        }
        return CashierServer.reply(CashierServer.OK, "支付成功", data);
    }

    // Helpers

    private boolean codeMatches(String storeId, JsonObject request, String key) {
        String sent = pendingCodes.get(storeId + "/" + string(request, "phone"));
        return sent != null && sent.equals(string(request, key));
    }

    /** The amount floored as the store's rounding setting says. */
    private BigDecimal rounded(String storeId, BigDecimal amount) {
        JsonObject request = new JsonObject();
        request.addProperty("store_id", storeId);
        int ignoreType = server.settings.getStoreInfo2(request, null).getAsJsonObject("data").get("ignoreType").getAsInt();
        return ignoreType == 1 ? amount.setScale(0, RoundingMode.FLOOR) : ignoreType == 2 ? amount.setScale(1, RoundingMode.FLOOR) : amount;
    }

    /** The member's balance as the member statement shows it. */
    private BigDecimal balance(String storeId, JsonObject member) {
        JsonObject request = new JsonObject();
        request.addProperty("store_id", storeId);
        request.addProperty("phone", string(member, "phone"));
        request.addProperty("stime", "1970-01-02 00:00");
        request.addProperty("etime", "9999-12-31 00:00");
        for (JsonElement row : server.statements.getMemberManage(request, null).getAsJsonObject("data").getAsJsonArray("list")) {
            if (string(member, "phone").equals(string(row.getAsJsonObject(), "phone"))) {
                return new BigDecimal(string(row.getAsJsonObject(), "amount"));
            }
        }
        throw new IllegalStateException("no member " + string(member, "phone"));
    }

    private JsonObject member(String storeId, String phone) {
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            if (storeId != null && storeId.equals(string(member, "store_id")) && string(member, "phone").equals(phone)) {
                return member;
            }
        }
        return null;
    }

    private JsonObject cardType(String storeId, String cardId) {
        for (JsonElement element : cardTypes) {
            JsonObject type = element.getAsJsonObject();
            if (storeId.equals(string(type, "store_id")) && string(type, "card_id").equals(cardId)) {
                return type;
            }
        }
        throw new IllegalStateException("no card type " + cardId);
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

    private String className(String storeId, String classId) {
        JsonObject found = find(server.goods.catalogue(storeId).getAsJsonArray("classes"), classId);
        return found != null ? string(found, "class_name") : "";
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject read(String resource) {
        try (InputStream in = PaymentEndpoints.class.getResourceAsStream(resource)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String string(JsonObject object, String key) {
        return CashierServer.string(object, key);
    }
}
