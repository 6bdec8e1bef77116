/*
 * Two fixed pairs of base addresses, one for app data and one for pictures. PRODUCT reads both
 * from system properties once, when the enum is first initialized, and falls back to built-in
 * defaults.
 */
package com.velritia.cashiercounter.domain;

public enum Url {
    PRODUCT(System.getProperty("cashier.appUrl", "https://data.cashier.example/"), System.getProperty("cashier.picUrl", "https://shop.cashier.example/")),
    DEV("https://tdata.cashier.example/", "https://tshop.cashier.example/");

    private String appUrl;
    private String picUrl;

    Url(String appUrl, String picUrl) {
        this.appUrl = appUrl;
        this.picUrl = picUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
