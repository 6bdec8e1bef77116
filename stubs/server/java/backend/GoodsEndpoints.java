package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods catalogue: categories ("classes") and goods ("foods", each with its specs) per store. Every store starts
 * with a copy of seed-goods.json; replies are built from that state.
 */
class GoodsEndpoints {

    /** Per store: {"classes": [...], "foods": [...]}. */
    private final Map<String, JsonObject> catalogues = new HashMap<>();
    private JsonObject seed;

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
}
