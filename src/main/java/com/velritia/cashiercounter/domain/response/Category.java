/*
 * A product category that also serves as a data-binding source. Only count is observable: its
 * getter is marked @Bindable and its setter fires a change for BR.count. The Parcel path carries
 * id, class_name, shunxu_num and cdate in a fixed order. count and food_data are not written, so
 * an object rebuilt through CREATOR starts with count 0 and food_data null.
 */
package com.velritia.cashiercounter.domain.response;

import com.velritia.cashiercounter.BR;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分类
 */
public class Category extends BaseObservable implements Parcelable {

    private String id;
    private String class_name;
    private int shunxu_num;
    private int cdate;
    private float count;
    /**
     * Holds the category's goods list by reference. The setter stores the caller's list as given.
     */
    private List<GoodsItem> food_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getShunxu_num() {
        return shunxu_num;
    }

    public void setShunxu_num(int shunxu_num) {
        this.shunxu_num = shunxu_num;
    }

    public int getCdate() {
        return cdate;
    }

    public void setCdate(int cdate) {
        this.cdate = cdate;
    }

    @Bindable
    public float getCount() {
        return count;
    }

    /**
     * Every call notifies bound views, even when the new value equals the old one. The other
     * setters send no notification, so views bound to them do not refresh on their own.
     */
    public void setCount(float count) {
        this.count = count;
        notifyPropertyChanged(BR.count);
    }

    public List<GoodsItem> getFood_data() {
        return food_data;
    }

    public void setFood_data(List<GoodsItem> food_data) {
        this.food_data = food_data;
    }

    public Category() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four fields in this order form the parcel layout. The Parcel constructor reads the same
        // two strings and two ints in the same sequence.
        dest.writeString(this.id);
        dest.writeString(this.class_name);
        dest.writeInt(this.shunxu_num);
        dest.writeInt(this.cdate);
    }

    /**
     * Fields not read here keep their defaults, which are 0 for count and null for food_data.
     */
    protected Category(Parcel in) {
        this.id = in.readString();
        this.class_name = in.readString();
        this.shunxu_num = in.readInt();
        this.cdate = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
