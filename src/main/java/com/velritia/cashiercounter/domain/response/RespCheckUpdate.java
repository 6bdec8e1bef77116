package com.velritia.cashiercounter.domain.response;

/**
 * The newest app version the server offers (getAppVersion): ver is its version code as text, ver_name its name,
 * app_url where the APK is downloaded from.
 */
public class RespCheckUpdate {

    private String ver;
    private String ver_name;
    private String app_url;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVer_name() {
        return ver_name;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
