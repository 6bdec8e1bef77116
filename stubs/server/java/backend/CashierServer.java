/*
 * Replacement for the cashier backend behind api.CashierApi (the real one cannot be reached): a small HTTP server
 * on this machine. Each call is POST /<name> with a JSON body (access_token, store_id and the call's parameters);
 * each reply is {code, msg, data} (100 = ok, 142 = session over), sent as Base64 of AES/CBC/PKCS5Padding ciphertext
 * with the same key and IV as app.crypto.AesCipher. State is seeded from seed.json on the classpath; SMS codes are
 * written to the log (System.out) instead of being sent.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the app's JSON calls over HTTP: start binds a loopback port, mounts exchange at "/" and
 * each file prefix at its own path, then loads the seed. A request goes through exchange, which
 * reads and parses the body, and dispatch, which picks the route by path, looks the token up in
 * sessions where the route needs one and passes that account to the endpoint. Replies are built by
 * reply and sent encrypted. The endpoint groups share the chains and accounts through helpers such
 * as findStore and readSeed, and calls to dispatch on one server run one at a time.
 */
public class CashierServer {

    // Same scheme and constants as app.crypto.AesCipher.
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY = "CashierCounterK1";
    private static final String IV = "CashierCounterV1";

    static final int OK = 100;
    static final int SESSION_OVER = 142;

    /** The last SMS code logged per phone, by any server in this JVM. */
    static final Map<String, String> LOGGED_SMS_CODES = new ConcurrentHashMap<>();
    /** The last store application logged per mobile, by any server in this JVM. */
    private static final Map<String, String> LOGGED_STORE_APPLICATIONS = new ConcurrentHashMap<>();

    /** A call: the request body and the account of its token (null where no token is needed) to the reply. */
    interface Endpoint {
        /**
         * account is the very object held in accounts (sessions keeps no copy), so an endpoint
         * that changes it changes the seeded state for later calls.
         */
        JsonObject handle(JsonObject request, JsonObject account);
    }

    /**
     * Pairs an endpoint with whether dispatch must find a session for its access_token before
     * calling it.
     */
    private static final class Route {
        final boolean needsToken;
        final Endpoint endpoint;

        Route(boolean needsToken, Endpoint endpoint) {
            this.needsToken = needsToken;
            this.endpoint = endpoint;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    private HttpServer server;

    // State
    private JsonArray chains;
    /**
     * Accounts are matched on their phone, account, role, chain_id, store_id and password keys;
     * user holds what a login returns.
     */
    private JsonArray accounts;
    /**
     * Per phone, the code a login must match: a newer sendSmsCode overwrites it and a successful
     * login removes it, while LOGGED_SMS_CODES keeps it.
     */
    private final Map<String, String> pendingSmsCodes = new HashMap<>();
    /**
     * Token to account; nothing in this class removes an entry, so a token stays valid for the
     * life of the server.
     */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final List<JsonObject> storeApplications = new ArrayList<>();
    /**
     * Field initialisers run in order, so goods exists before statements is built from it;
     * declaring statements first would hand it null.
     */
    final GoodsEndpoints goods = new GoodsEndpoints(this);
    final StatementEndpoints statements = new StatementEndpoints(goods);
    final SettingsEndpoints settings = new SettingsEndpoints(this);
    final PaymentEndpoints payments = new PaymentEndpoints(this);
    /** Paths (by prefix) answered by a handler of their own instead of the JSON calls: uploads and files. */
    private final Map<String, HttpHandler> fileRoutes = new HashMap<>();

    /**
     * Registers every call; start copies fileRoutes into the server, so a fileRoute added after
     * start is not served, while route entries are read on each request.
     */
    public CashierServer() {
        route("sendSmsCode", false, this::sendSmsCode);
        route("cashierLogin", false, (request, account) -> smsLogin(request, "cashier"));
        route("storeLogin", false, (request, account) -> smsLogin(request, "main_store"));
        route("subStoreLogin", false, this::subStoreLogin);
        route("getShopList", true, this::getShopList);
        route("applyStore", false, this::applyStore);
        route("getOrderDays", true, OrderEndpoints::getOrderDays);
        route("getCashOrders", true, OrderEndpoints::getCashOrders);
        route("getCashOrderDetail2", true, OrderEndpoints::getCashOrderDetail2);
        route("changeOrderStatus", true, OrderEndpoints::changeOrderStatus);
        route("getCateFoodAll", true, goods::getCateFoodAll);
        route("addCateClass", true, goods::addCateClass);
        route("editCateClass", true, goods::editCateClass);
        route("deleteCateClass", true, goods::deleteCateClass);
        route("addCateFood", true, goods::addCateFood);
        route("editCateFood", true, goods::editCateFood);
        route("deleteCateFood", true, goods::deleteCateFood);
        route("getGoodsDetail", true, goods::getGoodsDetail);
        route("getDaySalesList", true, statements::getDaySalesList);
        route("getSaleTotalList", true, statements::getSaleTotalList);
        route("getStockList", true, statements::getStockList);
        route("getStockLog", true, statements::getStockLog);
        route("getMemberManage", true, statements::getMemberManage);
        route("getMemberRechargeManage", true, statements::getMemberRechargeManage);
        route("getMemberConsumeManage", true, statements::getMemberConsumeManage);
        route("exportSaleTotalList", true, statements::exportSaleTotalList);
        route("exportStockLog", true, statements::exportStockLog);
        route("exportStockList", true, statements::exportStockList);
        route("getStoreSettings", true, settings::getStoreSettings);
        route("editStoreSettings", true, settings::editStoreSettings);
        route("getStoreInfo2", true, settings::getStoreInfo2);
        route("setIgnoreDecimals", true, settings::setIgnoreDecimals);
        route("sendErweimaByEmail", true, settings::sendErweimaByEmail);
        route("getAppVersion", true, settings::getAppVersion);
        route("sendMemberPayCode", true, payments::sendMemberPayCode);
        route("checkMemberPayVerifyCode", true, payments::checkMemberPayVerifyCode);
        route("pay", true, payments::pay);
        // The HTTP server hands a request to the context with the longest matching path, so these
        // prefixes take precedence over the "/" JSON handler.
        fileRoute("/upload", settings::upload);
        fileRoute("/barcode/", goods::barcodePicture);
        fileRoute("/pic/", settings::picture);
        fileRoute("/erweima/", settings::qrCode);
        fileRoute("/app/", settings::appFile);
    }

    /** Adds a handler of its own for the paths under prefix (uploads, files), in place of the JSON calls. */
    void fileRoute(String prefix, HttpHandler handler) {
        fileRoutes.put(prefix, handler);
    }

    /** Adds the call at path; later issues add theirs the same way. */
    void route(String path, boolean needsToken, Endpoint endpoint) {
        routes.put(path, new Route(needsToken, endpoint));
    }

    /**
     * The port is the first argument, else 8089; an argument that is not a number throws
     * NumberFormatException.
     */
    public static void main(String[] args) throws IOException {
        CashierServer server = new CashierServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Cashier server at " + server.getUrl());
    }

    /** Starts on the loopback interface; port 0 takes a free port. */
    public void start(int port) throws IOException {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        fileRoutes.forEach(server::createContext);
        server.start();
        // The seed is read after the socket is bound because readSeed puts getUrl() into it, and
        // getUrl needs the bound port.
        loadSeed();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL for cashier.appUrl / cashier.picUrl, ending with "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static String lastSmsCode(String phone) {
        return LOGGED_SMS_CODES.get(phone);
    }

    /** As JSON text: the tests' Gson classes are not this class's. */
    public static String lastStoreApplication(String mobile) {
        return LOGGED_STORE_APPLICATIONS.get(mobile);
    }

    private void loadSeed() throws IOException {
        JsonObject seed = readSeed("/seed.json");
        chains = seed.getAsJsonArray("chains");
        accounts = seed.getAsJsonArray("accounts");
        JsonObject login = readSeed("/seed-login.json");
        // The login seed is appended to the main one; both files must hold chains and accounts
        // arrays, or addAll gets null and fails.
        chains.addAll(login.getAsJsonArray("chains"));
        accounts.addAll(login.getAsJsonArray("accounts"));
    }

    /** A seed file on the classpath, with {base} replaced by this server's URL. */
    JsonObject readSeed(String resource) throws IOException {
        String text;
        // A resource that is not on the classpath gives a null stream here, and readAll then
        // fails.
        try (InputStream in = CashierServer.class.getResourceAsStream(resource)) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        }
        // {base} is replaced in the text before parsing, so picture and file URLs in the seed
        // point at this server's port.
        return JsonParser.parseString(text.replace("{base}", getUrl())).getAsJsonObject();
    }

    // HTTP

    private void exchange(HttpExchange exchange) throws IOException {
        // "/getShopList" becomes "getShopList"; a nested path such as "/a/b" stays "a/b" and
        // matches no route.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        JsonObject reply;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // An empty or blank body becomes an empty object, so every string() lookup gives null;
            // a body that is JSON but not an object throws and is answered with code 500.
            JsonObject request = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            reply = dispatch(path, request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = reply(500, "服务器错误: " + e, null);
        }
        // Errors too are sent with HTTP status 200: the app learns the outcome from the code
        // inside the decrypted body.
        byte[] out = encrypt(gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Synchronized so the HashMaps and JSON arrays of this server are changed by one call at a
     * time.
     */
    private synchronized JsonObject dispatch(String path, JsonObject request) {
        Route route = routes.get(path);
        if (route == null) {
            return reply(404, "接口不存在: /" + path, null);
        }
        JsonObject account = null;
        if (route.needsToken) {
            // A request without a token gives null, which HashMap finds no session for, so it gets
            // SESSION_OVER like an expired one.
            account = sessions.get(string(request, "access_token"));
            if (account == null) {
                return reply(SESSION_OVER, "登录已过期，请重新登录", null);
            }
        }
        return route.endpoint.handle(request, account);
    }

    // Endpoints

    private JsonObject sendSmsCode(JsonObject request, JsonObject ignored) {
        String phone = string(request, "phone");
        if (findAccount("phone", phone, null) == null) {
            return reply(101, "该手机号未注册", null);
        }
        // Zero-padded to six digits: nextInt giving 4217 yields "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        pendingSmsCodes.put(phone, code);
        LOGGED_SMS_CODES.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return reply(OK, "短信已发送", null);
    }

    private JsonObject smsLogin(JsonObject request, String role) {
        String phone = string(request, "phone");
        // The role limits the login to its kind of account, so a cashier's phone cannot log in
        // through storeLogin.
        JsonObject account = findAccount("phone", phone, role);
        if (account == null) {
            return reply(101, "cashier".equals(role) ? "该手机号不是收银员账号" : "该手机号不是总店长账号", null);
        }
        String sent = pendingSmsCodes.get(phone);
        // A wrong code leaves the pending one in place, so the user can try again with it.
        if (sent == null || !sent.equals(string(request, "code"))) {
            return reply(102, "验证码错误", null);
        }
        // Removed on success, so a code logs in once only.
        pendingSmsCodes.remove(phone);
        // Copied so that access_token is added to the reply and not to the seeded user.
        JsonObject user = account.getAsJsonObject("user").deepCopy();
        user.addProperty("access_token", newSession(account));
        return reply(OK, "登录成功", user);
    }

    private JsonObject subStoreLogin(JsonObject request, JsonObject ignored) {
        JsonObject account = findAccount("account", string(request, "account"), "sub_store");
        // The password is compared as plain text with the one in the seed.
        if (account == null || !string(account, "password").equals(string(request, "password"))) {
            return reply(103, "账号或密码错误", null);
        }
        // One object carrying both the User and the Store keys; the store's win where they share a name.
        JsonObject data = account.getAsJsonObject("user").deepCopy();
        // A store_id that no chain has makes findStore throw, which exchange answers with code
        // 500.
        for (Map.Entry<String, JsonElement> e : findStore(string(account, "store_id")).entrySet()) {
            data.add(e.getKey(), e.getValue().deepCopy());
        }
        data.addProperty("access_token", newSession(account));
        return reply(OK, "登录成功", data);
    }

    private JsonObject getShopList(JsonObject request, JsonObject account) {
        // The account comes from the session, so each cashier sees only the stores of the chain in
        // its chain_id.
        return reply(OK, "", findChain(string(account, "chain_id")).getAsJsonArray("stores").deepCopy());
    }

    private JsonObject applyStore(JsonObject request, JsonObject ignored) {
        JsonObject application = new JsonObject();
        // A key missing from the request is kept as JSON null, as addProperty stores a null string
        // that way.
        for (String key : new String[] {"contact", "mobile", "province", "city", "county"}) {
            application.addProperty(key, string(request, key));
        }
        storeApplications.add(application);
        // Kept as text so a test in another class loader can read it with its own Gson classes.
        LOGGED_STORE_APPLICATIONS.put(string(application, "mobile"), application.toString());
        System.out.println("Store application: " + application);
        return reply(OK, "信息提交成功", null);
    }

    // State helpers

    private String newSession(JsonObject account) {
        // A random UUID without dashes: 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    /** The account whose key equals value (and whose role is role, unless role is null). */
    private JsonObject findAccount(String key, String value, String role) {
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            // A null value matches no account, so a request without the key finds nothing.
            if (value != null && value.equals(string(account, key)) && (role == null || role.equals(string(account, "role")))) {
                return account;
            }
        }
        return null;
    }

    private JsonObject findChain(String chainId) {
        for (JsonElement chain : chains) {
            if (chainId.equals(string(chain.getAsJsonObject(), "id"))) {
                return chain.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no chain " + chainId);
    }

    /**
     * Returns the seeded store itself, not a copy, so callers that change it change later replies.
     */
    JsonObject findStore(String storeId) {
        for (JsonElement chain : chains) {
            for (JsonElement store : chain.getAsJsonObject().getAsJsonArray("stores")) {
                if (storeId.equals(string(store.getAsJsonObject(), "id"))) {
                    return store.getAsJsonObject();
                }
            }
        }
        throw new IllegalStateException("no store " + storeId);
    }

    // Plumbing

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        // data is always present: the app reads data.toString() on code 100.
        reply.add("data", data != null ? data : new JsonObject());
        return reply;
    }

    static String string(JsonObject object, String key) {
        // Primitives come back as text (the number 100 gives "100"); an object or array here would
        // throw.
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key and IV are the UTF-8 bytes of the constants, as in the app's cipher, so the
            // app can decrypt what is sent.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any cipher failure surfaces as a runtime exception, which exchange does not catch at
            // this point.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until the stream reports its end with -1, copying only the n bytes each read
        // filled.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
