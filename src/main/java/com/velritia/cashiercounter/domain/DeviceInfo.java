/*
 * Mutable holder for five device values: two version strings, a version code, a platform number
 * and a product id. Each field has a plain getter and setter with no checks. The accessor names
 * keep the fields' underscores, as in getVersion_code, so anything that maps this object by
 * property name sees those exact names.
 */
package com.velritia.cashiercounter.domain;

public class DeviceInfo {
    private int version_code;
    private int platform;
    private String version_name;
    private String system_version;
    private int product_id;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

}
