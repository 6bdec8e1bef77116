/*
 * Carries one line item of an order, and Order holds an array of these. Every field is a string
 * and is reachable through a getter and setter. It can be sent through an Android Parcel:
 * writeToParcel writes the nine strings in a fixed order, the protected Parcel constructor reads
 * them back in that order, and CREATOR is the entry point the framework and Order use to rebuild
 * instances.
 */
package com.velritia.cashiercounter.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单数据
 */
public class CateOrderInfo implements Parcelable {

    /**
     * All nine fields are strings, including number and both prices, so a caller must parse them
     * before doing any arithmetic.
     */
    private String foot_id;
    private String class_id;
    private String number;
    private String class_name;
    private String food_name;
    private String unit_name;
    private String spec_name;
    private String sale_price;
    private String sum_sale_price;

    public String getFoot_id() {
        return foot_id;
    }

    public void setFoot_id(String foot_id) {
        this.foot_id = foot_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getSum_sale_price() {
        return sum_sale_price;
    }

    public void setSum_sale_price(String sum_sale_price) {
        this.sum_sale_price = sum_sale_price;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this
     * constructor is what keeps new CateOrderInfo() and setter-based filling possible.
     */
    public CateOrderInfo() {
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor must read the same fields in
        // the same order, or every later field shifts into the wrong slot.
        dest.writeString(this.foot_id);
        dest.writeString(this.class_id);
        dest.writeString(this.number);
        dest.writeString(this.class_name);
        dest.writeString(this.food_name);
        dest.writeString(this.unit_name);
        dest.writeString(this.spec_name);
        dest.writeString(this.sale_price);
        dest.writeString(this.sum_sale_price);
    }

    /**
     * readString returns null for a field that was written as null, so unset fields survive the
     * round trip as null.
     */
    protected CateOrderInfo(Parcel in) {
        this.foot_id = in.readString();
        this.class_id = in.readString();
        this.number = in.readString();
        this.class_name = in.readString();
        this.food_name = in.readString();
        this.unit_name = in.readString();
        this.spec_name = in.readString();
        this.sale_price = in.readString();
        this.sum_sale_price = in.readString();
    }

    /**
     * Order's Parcel constructor passes this CREATOR to createTypedArray to rebuild each element
     * of its cate_order_info.
     */
    public static final Parcelable.Creator<CateOrderInfo> CREATOR = new Parcelable.Creator<CateOrderInfo>() {
        @Override
        public CateOrderInfo createFromParcel(Parcel source) {
            return new CateOrderInfo(source);
        }

        @Override
        public CateOrderInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new CateOrderInfo[size];
        }
    };
}
