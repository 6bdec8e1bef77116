/*
 * Wraps each backend call as an RxJava Observable. Each public method names a path and passes its
 * parameters to post as alternating key/value pairs. post merges them over the session's
 * access_token and store_id, builds a Retrofit client on the session's app URL (or Url.PRODUCT),
 * and posts the map as the JSON body on the io scheduler. Callers get the raw JsonElement reply
 * and read its fields themselves. download is the one call that skips Retrofit: it streams a URL
 * straight into a file with the shared OkHttp client and delivers its result on the main thread.
 */
package api;

import com.google.gson.JsonElement;
import com.velritia.cashiercounter.api.download.ProgressListener;
import com.velritia.cashiercounter.domain.Url;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.domain.response.Store;

import app.data.AppSession;
import app.rx.IoScheduler;
import app.rx.RxSchedulers;
import converter.GsonConverterFactory;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls. Each posts the session's access_token and store_id plus its own parameters
 * as a JSON body to its path under the app URL, on io, and emits the whole reply {code, msg, data}.
 */
public class CashierApi {

    /**
     * One OkHttp client is shared by every Retrofit instance built in post and by download, so all
     * requests use the same client instead of one client per call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    interface Service {
        @POST
        Observable<JsonElement> post(@retrofit2.http.Url String path, @Body Map<String, Object> body);
    }

    /**
     * params must alternate a String key and its value. An odd count throws
     * ArrayIndexOutOfBoundsException on params[i + 1], and a non-String key throws
     * ClassCastException.
     */
    private static Observable<JsonElement> post(String path, Object... params) {
        Map<String, Object> body = new HashMap<>();
        AppSession session = AppSession.getInstance();
        // Session values are read when post is called, not when the Observable is subscribed. With
        // no user or no store in the session, that key is left out of the body.
        if (session.getUser() != null) body.put("access_token", session.getUser().getAccess_token());
        if (session.getStore() != null) body.put("store_id", session.getStore().getId());
        // Call parameters go in after the session keys, so a parameter with the same name replaces
        // them. For example, addCateFood passes store_id, which overrides the session store's id.
        for (int i = 0; i < params.length; i += 2) body.put((String) params[i], params[i + 1]);
        // Falls back to Url.PRODUCT when the session has no URL set.
        Url url = session.getUrl() != null ? session.getUrl() : Url.PRODUCT;
        // A new Retrofit instance is built on every call, so a URL change in the session applies
        // to the next request without any reset. subscribeOn moves the network work to the io
        // scheduler, and the caller chooses its own observeOn.
        return new Retrofit.Builder().baseUrl(url.getAppUrl()).client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Service.class).post(path, body).subscribeOn(IoScheduler.io());
    }

    // Login and stores

    public static Observable<JsonElement> sendSmsCode(String phone) {
        return post("sendSmsCode", "phone", phone);
    }

    public static Observable<JsonElement> cashierLogin(String phone, String code) {
        // Same body as storeLogin, phone and code; only the path differs.
        return post("cashierLogin", "phone", phone, "code", code);
    }

    public static Observable<JsonElement> storeLogin(String phone, String code) {
        return post("storeLogin", "phone", phone, "code", code);
    }

    public static Observable<JsonElement> subStoreLogin(String account, String password) {
        // This login sends an account and a password instead of a phone and code.
        return post("subStoreLogin", "account", account, "password", password);
    }

    public static Observable<JsonElement> getShopList() {
        // The body carries only the session's token and store id.
        return post("getShopList");
    }

    public static Observable<JsonElement> applyStore(String contact, String mobile, String province, String city, String county) {
        return post("applyStore", "contact", contact, "mobile", mobile, "province", province, "city", city, "county", county);
    }

    // Categories and goods

    public static Observable<JsonElement> getCateFoodAll() {
        return post("getCateFoodAll");
    }

    public static Observable<JsonElement> addCateClass(String className) {
        return post("addCateClass", "class_name", className);
    }

    public static Observable<JsonElement> editCateClass(String className, String id) {
        return post("editCateClass", "class_name", className, "id", id);
    }

    public static Observable<JsonElement> deleteCateClass(String id) {
        return post("deleteCateClass", "id", id);
    }

    public static Observable<JsonElement> addCateFood(GoodsItem food, String storeId) {
        // The whole GoodsItem is put into the map, so it is sent as an object nested under food.
        // The explicit store_id replaces the session's.
        return post("addCateFood", "food", food, "store_id", storeId);
    }

    public static Observable<JsonElement> editCateFood(GoodsItem food) {
        return post("editCateFood", "food", food);
    }

    public static Observable<JsonElement> deleteCateFood(String ids) {
        // ids is a single String holding whatever id list the caller builds.
        return post("deleteCateFood", "ids", ids);
    }

    public static Observable<JsonElement> getGoodsDetail(String barCode) {
        return post("getGoodsDetail", "bar_code", barCode);
    }

    // Payment

    public static Observable<JsonElement> sendMemberPayCode(String phone) {
        return post("sendMemberPayCode", "phone", phone);
    }

    public static Observable<JsonElement> checkMemberPayVerifyCode(String phone, String code) {
        return post("checkMemberPayVerifyCode", "phone", phone, "code", code);
    }

    public static Observable<JsonElement> pay(String payType, String amount, String payAmount, String authCode, String discount,
            String phone, String smsCode, String remarks, List<?> goods, int mix) {
        // All ten arguments are put into the map whatever the pay type. goods is a List, nested in
        // the body as an array, and mix is an int.
        return post("pay", "pay_type", payType, "amount", amount, "pay_amount", payAmount, "auth_code", authCode,
                "discount", discount, "phone", phone, "sms_code", smsCode, "remarks", remarks, "goods", goods, "mix", mix);
    }

    // Orders

    public static Observable<JsonElement> getOrderDays(String startDate, String endDate, String sortOrder, String payType, String keyword, int page) {
        // The date range, sort order and pay type are Strings here, while getCashOrders takes
        // sort_order and pay_type as ints.
        return post("getOrderDays", "start_date", startDate, "end_date", endDate, "sort_order", sortOrder, "pay_type", payType,
                "keyword", keyword, "page", page);
    }

    public static Observable<JsonElement> getCashOrders(String dateDay, int page, String keyword, int sortOrder, int payType) {
        return post("getCashOrders", "date_day", dateDay, "page", page, "keyword", keyword, "sort_order", sortOrder, "pay_type", payType);
    }

    public static Observable<JsonElement> getCashOrderDetail2(String orderId) {
        return post("getCashOrderDetail2", "order_id", orderId);
    }

    public static Observable<JsonElement> changeOrderStatus(String orderId, String status) {
        return post("changeOrderStatus", "order_id", orderId, "status", status);
    }

    // Settings

    public static Observable<JsonElement> getStoreInfo2() {
        return post("getStoreInfo2");
    }

    public static Observable<JsonElement> setIgnoreDecimals(int ignoreType) {
        return post("setIgnoreDecimals", "ignore_type", ignoreType);
    }

    public static Observable<JsonElement> getStoreSettings() {
        return post("getStoreSettings");
    }

    public static Observable<JsonElement> editStoreSettings(Store store) {
        // Sends the whole Store object nested under store.
        return post("editStoreSettings", "store", store);
    }

    public static Observable<JsonElement> sendErweimaByEmail(String email) {
        return post("sendErweimaByEmail", "email", email);
    }

    public static Observable<JsonElement> getAppVersion() {
        return post("getAppVersion");
    }

    /** Writes url's body into file, reporting progress, then emits the (read) body stream on main. */
    public static Observable<InputStream> download(final String url, final File file, final ProgressListener listener) {
        // fromCallable runs the whole transfer on each subscribe, on the io scheduler. An
        // IOException from the call, the file or the stream reaches the subscriber as onError.
        return Observable.fromCallable(() -> {
            // execute is a blocking call; this is why the callable runs on io rather than the main
            // thread.
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx reply is closed and turned into an IOException, so an error response is
            // never written to the file.
            if (!response.isSuccessful()) {
                body.close();
                throw new IOException("download failed: HTTP " + response.code());
            }
            InputStream in = body.byteStream();
            // OkHttp reports -1 when the length is unknown, so a progress ratio read/total only
            // means something when total is greater than 0.
            long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            int n;
            // FileOutputStream overwrites an existing file. Try-with-resources closes it even when
            // a read or write throws.
            try (OutputStream out = new FileOutputStream(file)) {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // Called on the io thread after every chunk with done false. For example, with
                    // reads that fill the 8192-byte buffer, a 20000-byte body gives calls at 8192,
                    // 16384 and 20000, then one more at 20000 with done true.
                    listener.onProgress(read, total, false);
                }
                listener.onProgress(read, total, true);
            } finally {
                // Runs whether the copy succeeds or fails.
                body.close();
            }
            return in;
        }).subscribeOn(IoScheduler.io()).observeOn(RxSchedulers.mainThread());
    }

    // Statements

    public static Observable<JsonElement> getDaySalesList(String stime, String etime, int payType, String operatorId, int page) {
        // The statement list calls take stime and etime as Strings and page as an int.
        return post("getDaySalesList", "stime", stime, "etime", etime, "pay_type", payType, "operator_id", operatorId, "page", page);
    }

    public static Observable<JsonElement> getSaleTotalList(String stime, String etime, String classId, int page) {
        return post("getSaleTotalList", "stime", stime, "etime", etime, "class_id", classId, "page", page);
    }

    public static Observable<JsonElement> getStockList(String foodName, String classId, int page) {
        return post("getStockList", "food_name", foodName, "class_id", classId, "page", page);
    }

    public static Observable<JsonElement> getStockLog(String stime, String etime, String foodName, String cuid, int cutType, int page) {
        return post("getStockLog", "stime", stime, "etime", etime, "food_name", foodName, "cuid", cuid, "cut_type", cutType, "page", page);
    }

    public static Observable<JsonElement> getMemberManage(String phone, int page, String cardId, String stime, String etime) {
        return post("getMemberManage", "phone", phone, "page", page, "card_id", cardId, "stime", stime, "etime", etime);
    }

    public static Observable<JsonElement> getMemberRechargeManage(String phone, String stime, String etime, String cardId, int page) {
        return post("getMemberRechargeManage", "phone", phone, "stime", stime, "etime", etime, "card_id", cardId, "page", page);
    }

    public static Observable<JsonElement> getMemberConsumeManage(String phone, String stime, String etime, String cardId, int page) {
        return post("getMemberConsumeManage", "phone", phone, "stime", stime, "etime", etime, "card_id", cardId, "page", page);
    }

    public static Observable<JsonElement> exportSaleTotalList(String classId, long stime, long etime, String email) {
        // The export calls take stime and etime as long values, unlike the String times of the
        // list calls above, plus an email address.
        return post("exportSaleTotalList", "class_id", classId, "stime", stime, "etime", etime, "email", email);
    }

    public static Observable<JsonElement> exportStockLog(String foodName, String cuid, int cutType, long stime, long etime, String email) {
        return post("exportStockLog", "food_name", foodName, "cuid", cuid, "cut_type", cutType, "stime", stime, "etime", etime, "email", email);
    }

    public static Observable<JsonElement> exportStockList(String foodName, String classId, String email) {
        return post("exportStockList", "food_name", foodName, "class_id", classId, "email", email);
    }
}
