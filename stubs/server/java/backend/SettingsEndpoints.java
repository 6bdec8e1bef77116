/*
 * Handlers that take a JSON request and an account return a reply built by CashierServer.reply,
 * while those that take an HttpExchange write their status and bytes themselves through send. The
 * seed is read lazily by the first call that needs it, and that read also loads the per-store
 * rounding types into ignoreTypes, so getStoreInfo2 and setIgnoreDecimals call seed() before they
 * read or write that map. Uploaded pictures are held only in memory, under ids counted up from
 * 900, and picture falls back to classpath resources for an id it does not hold.
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Part of the replacement backend (see CashierServer), not the real service. The settings screens' calls: the store's information (read and changed in the store of the seed), its rounding of
 * payments, its code image and sending that by e-mail (written to the log), the picture upload and the pictures,
 * and the app version offered with its file. Seeded from seed-settings.json.
 */
public class SettingsEndpoints {

    /** The store fields the app may change through editStoreSettings. */
    private static final String[] EDITABLE = {"store_name", "mobile", "opening_time", "province", "province_name", "city",
            "city_name", "district", "district_name", "address", "take_out", "starting_price", "showimg_id"};
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** The e-mails "sent", by any server in this JVM, one line each. */
    private static final List<String> MAIL_LOG = Collections.synchronizedList(new ArrayList<>());
    /** The version offered by getAppVersion when set; otherwise the seed's. */
    private static volatile JsonObject release;

    private final CashierServer server;
    private JsonObject seed;
    private final Map<String, Integer> ignoreTypes = new ConcurrentHashMap<>();
    /** Uploaded pictures by id. */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private int nextPictureId = 900;

    SettingsEndpoints(CashierServer server) {
        this.server = server;
    }

    public static List<String> mailLog() {
        return new ArrayList<>(MAIL_LOG);
    }

    /** Offers another app version from now on (as a new release on the real server). */
    public static void release(String ver, String verName) {
        JsonObject offered = new JsonObject();
        offered.addProperty("ver", ver);
        offered.addProperty("ver_name", verName);
        release = offered;
    }

    private JsonObject seed() {
        if (seed == null) {
            try {
                seed = server.readSeed("/seed-settings.json");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ignore_types").entrySet()) {
                ignoreTypes.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        return seed;
    }

    // Store information

    JsonObject getStoreSettings(JsonObject request, JsonObject account) {
        String storeId = CashierServer.string(request, "store_id");
        if (storeId == null) {
            return CashierServer.reply(101, "请选择门店", null);
        }
        JsonObject store = server.findStore(storeId).deepCopy();
        store.addProperty("sent_erweima", qrCodeUrl(storeId));
        return CashierServer.reply(CashierServer.OK, "", store);
    }

    JsonObject editStoreSettings(JsonObject request, JsonObject account) {
        String storeId = CashierServer.string(request, "store_id");
        JsonObject edit = request.getAsJsonObject("store");
        if (storeId == null || edit == null) {
            return CashierServer.reply(101, "请选择门店", null);
        }
        String name = CashierServer.string(edit, "store_name");
        if (name == null || name.trim().isEmpty()) {
            return CashierServer.reply(101, "门店名称不能为空", null);
        }
        JsonObject store = server.findStore(storeId);
        for (String key : EDITABLE) {
            if (edit.has(key)) {
                store.add(key, edit.get(key).deepCopy());
            }
        }
        String pictureId = CashierServer.string(store, "showimg_id");
        if (pictures.containsKey(pictureId)) {
            store.addProperty("showimg_id_url", pictureUrl(pictureId));
        }
        return CashierServer.reply(CashierServer.OK, "保存成功", null);
    }

    // Rounding

    JsonObject getStoreInfo2(JsonObject request, JsonObject account) {
        seed();
        JsonObject info = new JsonObject();
        info.addProperty("ignoreType", ignoreTypes.getOrDefault(CashierServer.string(request, "store_id"), 0));
        return CashierServer.reply(CashierServer.OK, "", info);
    }

    JsonObject setIgnoreDecimals(JsonObject request, JsonObject account) {
        seed();
        String storeId = CashierServer.string(request, "store_id");
        JsonElement type = request.get("ignore_type");
        if (storeId == null || type == null || type.getAsInt() < 0 || type.getAsInt() > 2) {
            return CashierServer.reply(101, "抹零类型不正确", null);
        }
        ignoreTypes.put(storeId, type.getAsInt());
        return CashierServer.reply(CashierServer.OK, "保存成功", null);
    }

    // Code image and e-mail

    JsonObject sendErweimaByEmail(JsonObject request, JsonObject account) {
        String storeId = CashierServer.string(request, "store_id");
        String email = CashierServer.string(request, "email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return CashierServer.reply(101, "邮箱地址不正确", null);
        }
        String line = "E-mail to " + email.trim() + ": code image of store " + storeId + " " + qrCodeUrl(storeId);
        MAIL_LOG.add(line);
        System.out.println(line);
        return CashierServer.reply(CashierServer.OK, "二维码已发送", null);
    }

    private String qrCodeUrl(String storeId) {
        return server.getUrl() + "erweima/" + storeId + ".png";
    }

    /** GET /erweima/{store id}.png: the store's QR code of the text "cashier-store:{id}". */
    void qrCode(HttpExchange exchange) throws IOException {
        String storeId = exchange.getRequestURI().getPath().replaceFirst("^/erweima/", "").replaceFirst("\\.png$", "");
        try {
            server.findStore(storeId);
        } catch (IllegalStateException e) {
            send(exchange, 404, "text/plain", "no store".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode("cashier-store:" + storeId, BarcodeFormat.QR_CODE, 264, 264);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // Pictures

    /** POST /upload, multipart with the file in the part "Filedata": stores it and answers {id, url}. */
    void upload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] file = type == null || !type.contains("boundary=") ? null
                : filePart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), "Filedata");
        JsonObject reply = new JsonObject();
        if (file == null || file.length == 0) {
            reply.addProperty("error", "no file");
            send(exchange, 400, "text/plain; charset=utf-8", CashierServer.encrypt(reply.toString()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String id;
        synchronized (this) {
            id = String.valueOf(nextPictureId++);
        }
        pictures.put(id, file);
        System.out.println("Picture " + id + " stored, " + file.length + " bytes");
        reply.addProperty("id", Integer.parseInt(id));
        reply.addProperty("url", pictureUrl(id));
        send(exchange, 200, "text/plain; charset=utf-8", CashierServer.encrypt(reply.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private String pictureUrl(String id) {
        return server.getUrl() + "pic/" + id + ".jpg";
    }

    /** GET /pic/{id}.jpg: an uploaded picture, or a seeded store's (resources/pic/{id}.png). */
    void picture(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().replaceFirst("^/pic/", "").replaceFirst("\\.[a-z]+$", "");
        byte[] picture = pictures.get(id);
        if (picture != null) {
            send(exchange, 200, "image/jpeg", picture);
            return;
        }
        // The seeded stores' pictures (resources/pic/).
        try (InputStream in = SettingsEndpoints.class.getResourceAsStream("/pic/" + id.replaceAll("[^0-9a-z]", "") + ".png")) {
            if (in == null) {
                send(exchange, 404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    /** The bytes of the part named name of a multipart/form-data body, or null. */
    private static byte[] filePart(byte[] body, String boundary, String name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // App version

    JsonObject getAppVersion(JsonObject request, JsonObject account) {
        JsonObject offered = (release != null ? release : seed().getAsJsonObject("release")).deepCopy();
        offered.addProperty("app_url", server.getUrl() + "app/" + CashierServer.string(offered, "ver_name") + ".apk");
        return CashierServer.reply(CashierServer.OK, "", offered);
    }

    /** GET /app/{ver_name}.apk: the file of the version offered (a small made-up package of 40 KB). */
    void appFile(HttpExchange exchange) throws IOException {
        String verName = exchange.getRequestURI().getPath().replaceFirst("^/app/", "").replaceFirst("\\.apk$", "");
        JsonObject offered = release != null ? release : seed().getAsJsonObject("release");
        if (!verName.equals(CashierServer.string(offered, "ver_name"))) {
            send(exchange, 404, "text/plain", "no such version".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] line = ("cashier counter " + verName + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[40 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = line[i % line.length];
        }
        send(exchange, 200, "application/vnd.android.package-archive", file);
    }

    // Plumbing

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
