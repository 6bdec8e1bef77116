/*
 * Plain holder for one order line. It has four string fields with getters and setters and does no
 * checks, so ids and quantity stay text exactly as set.
 */
package com.velritia.cashiercounter.feature.pay.bean;

/**
 * One order line sent with a payment: goods, its category, its spec and the quantity.
 */
public class CreateOrderBean {

    private String food_id;
    private String class_id;
    /**
     * Because the quantity is text, a weighed amount such as "0.333" passes through unchanged.
     */
    private String food_num;
    private String spec_id;

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getFood_num() {
        return food_num;
    }

    public void setFood_num(String food_num) {
        this.food_num = food_num;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }
}
