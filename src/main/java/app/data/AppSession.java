/*
 * Holds the logged-in session as a lazily created singleton: role, user, current store, store
 * details, store list, server URLs and device info. init fills it once from the app's preferences,
 * and each setter writes its value back to them, as JSON for the user and store data, so the
 * session survives restarts. clear drops the user and store data from memory and storage but keeps
 * role, URLs and device info.
 */
package app.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.domain.DeviceInfo;
import com.velritia.cashiercounter.domain.Url;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.domain.response.StoreInfo2;
import com.velritia.cashiercounter.domain.response.User;

import app.util.CashierPrefs;

import java.util.List;

/**
 * APP 登录会话相关数据维护中心（别名：app session）。
 */

public class AppSession {

    /**
     * Created on the first getInstance call and never reset, so every caller shares the same
     * fields.
     */
    private static AppSession instance = null;
    private Role role;
    private User user;
    private Store store;
    private StoreInfo2 storeInfo2;
    private List<Store> stores;
    private Url url;
    private DeviceInfo deviceInfo;

    private AppSession() {
        // 单例
    }

    /**
     * Synchronized so two threads racing on the first call cannot each create an instance.
     */
    public static synchronized AppSession getInstance() {
        if (null == instance) {
            instance = new AppSession();
        }
        return instance;
    }

    public void init(Context context) throws PackageManager.NameNotFoundException {

        // Runs first and can throw if the package lookup fails, in which case none of the stored
        // values below are loaded.
        initDeviceInfo(context);

        // The URL is set before anything reads it; PictureUploader reads it when it first loads,
        // so init has to come before that.
        loadUrl();
        loadUser();
        loadStore();
        loadStoreInfo2();
        loadRole();
        loadStores();

    }

    /**
     * 读取本地存储店铺列表
     */
    private void loadStores() {
        String storesStr = CashierPrefs.getStringOrEmpty("stores");
        // An empty or missing entry leaves the field unchanged, which is null on a fresh start;
        // the other JSON loaders follow the same rule.
        if (!TextUtils.isEmpty(storesStr)) {
            stores = JSON.parseArray(storesStr, Store.class);
        }
    }

    /**
     * 读取本地存储当前店铺信息
     */
    private void loadStoreInfo2() {
        String storeStr = CashierPrefs.getStringOrEmpty("StoreInfo2");
        if (!TextUtils.isEmpty(storeStr)) {
            storeInfo2 = JSON.parseObject(storeStr, StoreInfo2.class);
        }
    }

    /**
     * 读取本地存储角色
     */
    private void loadRole() {
        // With nothing stored, the id "1" is looked up instead, so a role is resolved even on a
        // first run.
        role = Role.findRoleById(CashierPrefs.getString2("role", "1"));
    }

    /**
     * 清除保存信息：用户、店铺
     */
    public void clear() {
        user = null;
        store = null;
        storeInfo2 = null;
        stores = null;
        CashierPrefs.remove("user");
        CashierPrefs.remove("store");
        CashierPrefs.remove("StoreInfo2");
        CashierPrefs.remove("stores");
    }

    /**
     * 读取本地存储店铺
     */
    private void loadStore() {
        // Unlike the list and store-details loaders, a missing key here yields null rather than
        // empty, which isEmpty also treats as absent.
        String currentStoreJson = CashierPrefs.getString2("store", null);
        if (!TextUtils.isEmpty(currentStoreJson)) {
            store = JSON.parseObject(currentStoreJson, Store.class);
        }
    }

    /**
     * 读取本地存储用户
     */
    private void loadUser() {
        String userJson = CashierPrefs.getString2("user", null);
        if (!TextUtils.isEmpty(userJson)) {
            user = JSON.parseObject(userJson, User.class);
        }
    }

    /**
     * 使用生产环境url
     */
    private void loadUrl() {
        // Always the production set, regardless of anything stored.
        this.url = Url.PRODUCT;
    }

    /**
     * 初始化设备信息
     */
    private void initDeviceInfo(Context context) throws PackageManager.NameNotFoundException {
        deviceInfo = new DeviceInfo();
        deviceInfo.setPlatform(4); // 平台
        deviceInfo.setSystem_version(Build.VERSION.RELEASE); // 系统版本
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for no extra package data; only the version code and name are read from the
        // result.
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        deviceInfo.setVersion_code(packageInfo.versionCode); // 版本号
        deviceInfo.setVersion_name(packageInfo.versionName); // 版本名称
        deviceInfo.setProduct_id(4); // 产品线id
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Url getUrl() {
        return url;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
        // Only the id is persisted, and loadRole maps it back to a Role on the next init; a null
        // role fails here when its id is read.
        CashierPrefs.putString("role", role.getRoleId());
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // Written through as JSON so that loadUser restores the same user on the next init; the
        // other setters below do the same with their own keys.
        CashierPrefs.putString("user", JSON.toJSONString(user));
    }

    public void setStore(Store store) {
        this.store = store;
        CashierPrefs.putString("store", JSON.toJSONString(store));
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
        CashierPrefs.putString("stores", JSON.toJSONString(stores));
    }

    public List<Store> getStores() {
        return stores;
    }

    public Store getStore() {
        return store;
    }

    public void setStoreInfo2(StoreInfo2 storeInfo2) {
        this.storeInfo2 = storeInfo2;
        CashierPrefs.putString("StoreInfo2", JSON.toJSONString(storeInfo2));
    }

    public StoreInfo2 getStoreInfo2() {
        return storeInfo2;
    }
}
