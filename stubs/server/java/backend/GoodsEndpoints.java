package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement backend (see CashierServer), not the real service. The goods catalogue: categories ("classes") and goods ("foods", each with its specs) per store. Every store starts
 * with a copy of seed-goods.json; replies are built from that state.
 */
class GoodsEndpoints {

    /** Per store: {"classes": [...], "foods": [...]}. */
    private final Map<String, JsonObject> catalogues = new HashMap<>();
    private JsonObject seed;
    private final CashierServer server;
    /** The barcode catalogue for getGoodsDetail, by bar code. */
    private JsonObject barcodes;
    /** The stock changes saved through editCateFood, for the stock change log (StatementEndpoints). */
    final List<JsonObject> stockChanges = new ArrayList<>();

    GoodsEndpoints(CashierServer server) {
        this.server = server;
    }

    /** The store's catalogue, copied from the seed on first use. */
    JsonObject catalogue(String storeId) {
        return catalogues.computeIfAbsent(storeId, id -> seed().deepCopy());
    }

    private JsonObject seed() {
        if (seed == null) {
            try (InputStream in = GoodsEndpoints.class.getResourceAsStream("/seed-goods.json")) {
                seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return seed;
    }

    /**
     * data.class_data: the "all goods" category (id "0", every goods) and then each category in shunxu_num order
     * with its goods; each spec carries its goods' and category's ids and the goods name.
     */
    JsonObject getCateFoodAll(JsonObject request, JsonObject account) {
        String storeId = CashierServer.string(request, "store_id");
        if (storeId == null) {
            return CashierServer.reply(101, "请选择门店", null);
        }
        JsonObject catalogue = catalogue(storeId);
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement c : catalogue.getAsJsonArray("classes")) {
            classes.add(c.getAsJsonObject());
        }
        classes.sort(Comparator.comparingInt(c -> c.get("shunxu_num").getAsInt()));

        JsonArray all = new JsonArray();
        JsonArray classData = new JsonArray();
        JsonObject allClass = new JsonObject();
        allClass.addProperty("id", "0");
        allClass.addProperty("class_name", "全部");
        allClass.addProperty("shunxu_num", 0);
        allClass.addProperty("cdate", 0);
        allClass.add("food_data", all);
        classData.add(allClass);
        for (JsonObject c : classes) {
            JsonObject out = c.deepCopy();
            JsonArray foods = new JsonArray();
            for (JsonElement f : catalogue.getAsJsonArray("foods")) {
                JsonObject food = f.getAsJsonObject();
                if (CashierServer.string(c, "id").equals(CashierServer.string(food, "class_id"))) {
                    JsonObject outFood = food.deepCopy();
                    outFood.addProperty("class_name", CashierServer.string(c, "class_name"));
                    for (JsonElement s : outFood.getAsJsonArray("spec_data")) {
                        JsonObject spec = s.getAsJsonObject();
                        spec.addProperty("food_id", CashierServer.string(food, "id"));
                        spec.addProperty("class_id", CashierServer.string(food, "class_id"));
                        spec.addProperty("food_name", CashierServer.string(food, "food_name"));
                    }
                    foods.add(outFood);
                    all.add(outFood.deepCopy());
                }
            }
            out.add("food_data", foods);
            classData.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("class_data", classData);
        return CashierServer.reply(CashierServer.OK, "", data);
    }

    // Categories and goods changed by the goods tab

    /** A new category named class_name (1 to 6 characters, not already taken), placed last. */
    JsonObject addCateClass(JsonObject request, JsonObject account) {
        JsonObject catalogue = catalogue(CashierServer.string(request, "store_id"));
        String name = CashierServer.string(request, "class_name");
        String refused = checkClassName(catalogue, name, null);
        if (refused != null) {
            return CashierServer.reply(101, refused, null);
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", nextId(catalogue.getAsJsonArray("classes")));
        category.addProperty("class_name", name.trim());
        int last = 0;
        for (JsonElement c : catalogue.getAsJsonArray("classes")) {
            last = Math.max(last, c.getAsJsonObject().get("shunxu_num").getAsInt());
        }
        category.addProperty("shunxu_num", last + 1);
        category.addProperty("cdate", System.currentTimeMillis() / 1000);
        catalogue.getAsJsonArray("classes").add(category);
        return CashierServer.reply(CashierServer.OK, "添加成功", category.deepCopy());
    }

    /** Renames the category id to class_name. */
    JsonObject editCateClass(JsonObject request, JsonObject account) {
        JsonObject catalogue = catalogue(CashierServer.string(request, "store_id"));
        JsonObject category = find(catalogue.getAsJsonArray("classes"), CashierServer.string(request, "id"));
        if (category == null) {
            return CashierServer.reply(101, "分类不存在", null);
        }
        String name = CashierServer.string(request, "class_name");
        String refused = checkClassName(catalogue, name, CashierServer.string(category, "id"));
        if (refused != null) {
            return CashierServer.reply(101, refused, null);
        }
        category.addProperty("class_name", name.trim());
        return CashierServer.reply(CashierServer.OK, "修改成功", category.deepCopy());
    }

    /** Deletes the category id and its goods with it (the app lists goods only under their category). */
    JsonObject deleteCateClass(JsonObject request, JsonObject account) {
        JsonObject catalogue = catalogue(CashierServer.string(request, "store_id"));
        JsonObject category = find(catalogue.getAsJsonArray("classes"), CashierServer.string(request, "id"));
        if (category == null) {
            return CashierServer.reply(101, "分类不存在", null);
        }
        catalogue.getAsJsonArray("classes").remove(category);
        String id = CashierServer.string(category, "id");
        JsonArray foods = catalogue.getAsJsonArray("foods");
        for (int i = foods.size() - 1; i >= 0; i--) {
            if (id.equals(CashierServer.string(foods.get(i).getAsJsonObject(), "class_id"))) {
                foods.remove(i);
            }
        }
        return CashierServer.reply(CashierServer.OK, "删除成功", null);
    }

    /** A new goods item from food (checked as in checkFood), with new ids for it and its specs. */
    JsonObject addCateFood(JsonObject request, JsonObject account) {
        JsonObject catalogue = catalogue(CashierServer.string(request, "store_id"));
        JsonObject food = request.getAsJsonObject("food");
        String refused = checkFood(catalogue, food);
        if (refused != null) {
            return CashierServer.reply(101, refused, null);
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("id", nextId(catalogue.getAsJsonArray("foods")));
        stored.addProperty("pic_id", "");
        stored.addProperty("pic_img", "");
        stored.add("spec_data", new JsonArray());
        copyFood(catalogue, food, stored);
        catalogue.getAsJsonArray("foods").add(stored);
        return CashierServer.reply(CashierServer.OK, "保存成功", stored.deepCopy());
    }

    /** Changes the goods item food.id: its fields, and its specs (kept by id, new ones added, missing ones dropped). */
    JsonObject editCateFood(JsonObject request, JsonObject account) {
        JsonObject catalogue = catalogue(CashierServer.string(request, "store_id"));
        JsonObject food = request.getAsJsonObject("food");
        JsonObject stored = food == null ? null : find(catalogue.getAsJsonArray("foods"), CashierServer.string(food, "id"));
        if (stored == null) {
            return CashierServer.reply(101, "商品不存在", null);
        }
        String refused = checkFood(catalogue, food);
        if (refused != null) {
            return CashierServer.reply(101, refused, null);
        }
        JsonArray before = stored.getAsJsonArray("spec_data").deepCopy();
        copyFood(catalogue, food, stored);
        logStockChanges(CashierServer.string(request, "store_id"), stored, before, account.getAsJsonObject("user"));
        return CashierServer.reply(CashierServer.OK, "保存成功", stored.deepCopy());
    }

    /** Logs each kept spec whose tracked stock the edit changed: type 1 up / 2 down, the number, who, when. */
    private void logStockChanges(String storeId, JsonObject stored, JsonArray before, JsonObject user) {
        for (JsonElement s : stored.getAsJsonArray("spec_data")) {
            JsonObject spec = s.getAsJsonObject();
            JsonObject old = find(before, CashierServer.string(spec, "id"));
            if (old == null) {
                continue;
            }
            java.math.BigDecimal from = new java.math.BigDecimal(CashierServer.string(old, "stock"));
            java.math.BigDecimal to = new java.math.BigDecimal(CashierServer.string(spec, "stock"));
            if (from.signum() < 0 || to.signum() < 0 || from.compareTo(to) == 0) {
                continue;
            }
            JsonObject change = new JsonObject();
            change.addProperty("id", "edit-" + (stockChanges.size() + 1));
            change.addProperty("store_id", storeId);
            change.addProperty("food_id", CashierServer.string(stored, "id"));
            change.addProperty("spec_id", CashierServer.string(spec, "id"));
            change.addProperty("number", to.subtract(from).abs().stripTrailingZeros().toPlainString());
            change.addProperty("type", to.compareTo(from) > 0 ? "1" : "2");
            change.addProperty("stock", CashierServer.string(spec, "stock"));
            change.addProperty("cuid", CashierServer.string(user, "id"));
            change.addProperty("cname", CashierServer.string(user, "phone"));
            change.addProperty("cdate", System.currentTimeMillis() / 1000);
            stockChanges.add(change);
        }
    }

    /** Deletes the goods items of ids ("12,7"); refused when one of them is not in the store. */
    JsonObject deleteCateFood(JsonObject request, JsonObject account) {
        JsonObject catalogue = catalogue(CashierServer.string(request, "store_id"));
        String ids = CashierServer.string(request, "ids");
        List<JsonObject> doomed = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject food = find(catalogue.getAsJsonArray("foods"), id.trim());
            if (food == null) {
                return CashierServer.reply(101, "商品不存在", null);
            }
            doomed.add(food);
        }
        for (JsonObject food : doomed) {
            catalogue.getAsJsonArray("foods").remove(food);
        }
        return CashierServer.reply(CashierServer.OK, "删除成功", null);
    }

    /** The barcode catalogue's entry for bar_code (seed-barcodes.json), as GoodsDetailBean fields. */
    JsonObject getGoodsDetail(JsonObject request, JsonObject account) {
        if (barcodes == null) {
            try {
                barcodes = server.readSeed("/seed-barcodes.json").getAsJsonObject("goods");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        String code = CashierServer.string(request, "bar_code");
        JsonObject goods = code == null ? null : barcodes.getAsJsonObject(code.trim());
        if (goods == null) {
            return CashierServer.reply(101, "条码库中没有该商品", null);
        }
        return CashierServer.reply(CashierServer.OK, "", goods.deepCopy());
    }

    /** GET /barcode/{code}.png: the picture of a barcode catalogue entry (resources/barcode/). */
    void barcodePicture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/barcode/", "");
        try (InputStream in = GoodsEndpoints.class.getResourceAsStream("/barcode/" + name.replaceAll("[^0-9a-z.]", ""))) {
            byte[] body = in == null ? "no picture".getBytes(StandardCharsets.UTF_8) : in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", in == null ? "text/plain" : "image/png");
            exchange.sendResponseHeaders(in == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Why name cannot be a category name (empty, over 6 characters, or another category's), or null. */
    private static String checkClassName(JsonObject catalogue, String name, String ownId) {
        if (name == null || name.trim().isEmpty()) {
            return "分类名称不能为空";
        }
        if (name.trim().length() > 6) {
            return "分类名称不能超过6个字符";
        }
        for (JsonElement c : catalogue.getAsJsonArray("classes")) {
            JsonObject other = c.getAsJsonObject();
            if (name.trim().equals(CashierServer.string(other, "class_name")) && !CashierServer.string(other, "id").equals(ownId)) {
                return "分类名称已存在";
            }
        }
        return null;
    }

    /**
     * Why food cannot be saved, or null: it needs a name, a category of the store, 1 to 8 specs, a sale price on each
     * spec, and a stock that is a number of at least 0 or -1 (not tracked).
     */
    private static String checkFood(JsonObject catalogue, JsonObject food) {
        if (food == null) {
            return "缺少商品";
        }
        String name = CashierServer.string(food, "food_name");
        if (name == null || name.trim().isEmpty()) {
            return "请输入商品名称";
        }
        if (find(catalogue.getAsJsonArray("classes"), CashierServer.string(food, "class_id")) == null) {
            return "请选择商品分类";
        }
        JsonArray specs = food.has("spec_data") && food.get("spec_data").isJsonArray() ? food.getAsJsonArray("spec_data") : new JsonArray();
        if (specs.size() == 0) {
            return "请添加商品规格";
        }
        if (specs.size() > 8) {
            return "只支持8个规格";
        }
        for (JsonElement s : specs) {
            JsonObject spec = s.getAsJsonObject();
            if (number(CashierServer.string(spec, "sale_price")) == null || number(CashierServer.string(spec, "sale_price")) < 0) {
                return "请输入规格售价";
            }
            String price = CashierServer.string(spec, "price");
            if (price != null && !price.isEmpty() && (number(price) == null || number(price) < 0)) {
                return "进价不正确";
            }
            Double stock = number(CashierServer.string(spec, "stock"));
            if (stock == null || (stock < 0 && stock != -1)) {
                return "库存不正确";
            }
        }
        return null;
    }

    /** Writes the fields the editor sends from food into stored; pic_id, when given, also sets pic_img. */
    private void copyFood(JsonObject catalogue, JsonObject food, JsonObject stored) {
        stored.addProperty("class_id", CashierServer.string(food, "class_id"));
        stored.addProperty("food_name", CashierServer.string(food, "food_name").trim());
        String unit = CashierServer.string(food, "unit_name");
        stored.addProperty("unit_name", unit == null ? "" : unit.trim());
        stored.addProperty("status", "0".equals(CashierServer.string(food, "status")) ? "0" : "1");
        stored.addProperty("weighing_switch", "1".equals(CashierServer.string(food, "weighing_switch")) ? "1" : "2");
        String picture = CashierServer.string(food, "pic_id");
        if (picture != null && !picture.isEmpty()) {
            stored.addProperty("pic_id", picture);
            stored.addProperty("pic_img", server.getUrl() + "pic/" + picture + ".jpg");
        }
        JsonArray old = stored.getAsJsonArray("spec_data");
        JsonArray specs = new JsonArray();
        int next = Integer.parseInt(nextSpecId(catalogue));
        for (JsonElement s : food.getAsJsonArray("spec_data")) {
            JsonObject spec = s.getAsJsonObject();
            String id = CashierServer.string(spec, "id");
            JsonObject out = new JsonObject();
            out.addProperty("id", id != null && find(old, id) != null ? id : String.valueOf(next++));
            for (String key : new String[] {"spec_name", "price", "sale_price", "bar_code"}) {
                String value = CashierServer.string(spec, key);
                out.addProperty(key, value == null ? "" : value.trim());
            }
            out.addProperty("stock", CashierServer.string(spec, "stock"));
            specs.add(out);
        }
        stored.add("spec_data", specs);
    }

    private static JsonObject find(JsonArray list, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : list) {
            if (id.equals(CashierServer.string(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String nextId(JsonArray list) {
        long max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, Long.parseLong(CashierServer.string(e.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    private static String nextSpecId(JsonObject catalogue) {
        long max = 0;
        for (JsonElement f : catalogue.getAsJsonArray("foods")) {
            for (JsonElement s : f.getAsJsonObject().getAsJsonArray("spec_data")) {
                max = Math.max(max, Long.parseLong(CashierServer.string(s.getAsJsonObject(), "id")));
            }
        }
        return String.valueOf(max + 1);
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Takes number off the tracked stock (not -1) of the store's spec specId of goods foodId: a sale. */
    public void takeStock(String storeId, String foodId, String specId, java.math.BigDecimal number) {
        for (JsonElement f : catalogue(storeId).getAsJsonArray("foods")) {
            if (foodId.equals(CashierServer.string(f.getAsJsonObject(), "id"))) {
                for (JsonElement s : f.getAsJsonObject().getAsJsonArray("spec_data")) {
                    JsonObject spec = s.getAsJsonObject();
                    java.math.BigDecimal stock = new java.math.BigDecimal(CashierServer.string(spec, "stock"));
                    if (specId.equals(CashierServer.string(spec, "id")) && stock.signum() >= 0) {
                        spec.addProperty("stock", stock.subtract(number).stripTrailingZeros().toPlainString());
                    }
                }
            }
        }
    }
}
