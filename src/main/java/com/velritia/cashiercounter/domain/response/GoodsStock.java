/*
 * Holds one stock row: a food name, its class name and a stock value, all as strings. Fastjson's
 * @JSONField annotations map the snake_case keys food_name and class_name onto the camelCase
 * fields. The object is also Parcelable, and writeToParcel and the Parcel constructor share a
 * fixed three-string order.
 */
package com.velritia.cashiercounter.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 系统商品库存
 */
public class GoodsStock implements Parcelable {
    @JSONField(name = "food_name")
    private String foodName;
    @JSONField(name = "class_name")
    private String className;
    private String stock;

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public GoodsStock() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order foodName, className, stock must match the reads in the Parcel constructor
        // below.
        dest.writeString(this.foodName);
        dest.writeString(this.className);
        dest.writeString(this.stock);
    }

    protected GoodsStock(Parcel in) {
        this.foodName = in.readString();
        this.className = in.readString();
        this.stock = in.readString();
    }

    public static final Parcelable.Creator<GoodsStock> CREATOR = new Parcelable.Creator<GoodsStock>() {
        @Override
        public GoodsStock createFromParcel(Parcel source) {
            return new GoodsStock(source);
        }

        @Override
        public GoodsStock[] newArray(int size) {
            return new GoodsStock[size];
        }
    };
}
