/*
 * Describes one store for display and editing, combining data-binding notifications with
 * Parcelable support so the same object can be bound to layouts and passed between components.
 * Only the three region-name properties and the take-out flag are observable: their setters call
 * notifyPropertyChanged with generated BR ids, while the other setters just assign. The take-out
 * flag is stored as the string take_out and exposed to bindings as a boolean through getIsTakeOut
 * and setIsTakeOut.
 */
package com.velritia.cashiercounter.domain.response;

import com.velritia.cashiercounter.BR;
import android.databinding.Bindable;
import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Store extends BaseObservable implements Parcelable {

    private String id; // 门店id
    private String phone;//门店号码
    private String mobile;//手机号码
    private String mainstore_id; //总店id
    private String store_name; //门店名称
    private String address; //地址
    private String status; //状态
    private String showimg_id; //门店图片
    private String showimg_id_url; //门店图片地址
    private String province; //省份
    private String province_name; //省名称
    private String city; //城市
    private String city_name; //城市名称
    private String district; //县/区
    private String district_name; //县/区名称
    private String opening_time; // 营业时间
    private String take_out;// 门店外卖订单开关:  1 开启 0 关闭
    private String starting_price; // 门店起送价
    private String sent_erweima;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMainstore_id() {
        return mainstore_id;
    }

    public void setMainstore_id(String mainstore_id) {
        this.mainstore_id = mainstore_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShowimg_id_url() {
        return showimg_id_url;
    }

    public void setShowimg_id_url(String showimg_id_url) {
        this.showimg_id_url = showimg_id_url;
    }

    @Bindable
    public String getProvince_name() {
        return province_name;
    }

    /**
     * Assigns before notifying, so observers that re-read getProvince_name see the new value; the
     * city and district setters follow the same order.
     */
    public void setProvince_name(String province_name) {
        this.province_name = province_name;
        notifyPropertyChanged(BR.province_name);
    }

    @Bindable
    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
        notifyPropertyChanged(BR.city_name);
    }

    @Bindable
    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
        notifyPropertyChanged(BR.district_name);
    }

    /**
     * Setting through setTake_out sends no notification, so views bound to isTakeOut keep the old
     * state until something else refreshes them. setIsTakeOut is the path that notifies.
     */
    public String getTake_out() {
        return take_out;
    }

    public void setTake_out(String take_out) {
        this.take_out = take_out;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public void setStarting_price(String starting_price) {
        this.starting_price = starting_price;
    }

    public String getSent_erweima() {
        return sent_erweima;
    }

    public void setSent_erweima(String sent_erweima) {
        this.sent_erweima = sent_erweima;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShowimg_id() {
        return showimg_id;
    }

    public void setShowimg_id(String showimg_id) {
        this.showimg_id = showimg_id;
    }

    /**
     * Only the exact string "1" reads as true. The values "0", the empty string, null and anything
     * else read as false, so a store whose take_out was never set shows take-out as off.
     */
    @Bindable
    public boolean getIsTakeOut() {
        return TextUtils.equals("1", this.take_out);
    }

    /**
     * Writes back the same encoding getIsTakeOut reads, so true becomes "1" and reads as true
     * again. It then fires BR.isTakeOut, the id data binding derives from the getIsTakeOut getter.
     */
    public void setIsTakeOut(boolean isTakeOut) {
        this.take_out = isTakeOut ? "1" : "0";
        notifyPropertyChanged(BR.isTakeOut);
    }

    public Store() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nineteen strings in declaration order, and the Parcel constructor reads them back in
     * this exact order. Observer callbacks registered through BaseObservable are not written, so a
     * rebuilt Store starts with no listeners.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.mobile);
        dest.writeString(this.mainstore_id);
        dest.writeString(this.store_name);
        dest.writeString(this.address);
        dest.writeString(this.status);
        dest.writeString(this.showimg_id);
        dest.writeString(this.showimg_id_url);
        dest.writeString(this.province);
        dest.writeString(this.province_name);
        dest.writeString(this.city);
        dest.writeString(this.city_name);
        dest.writeString(this.district);
        dest.writeString(this.district_name);
        dest.writeString(this.opening_time);
        dest.writeString(this.take_out);
        dest.writeString(this.starting_price);
        dest.writeString(this.sent_erweima);
    }

    /**
     * Assigns fields directly rather than through setters, so no property-change notifications
     * fire while the object is rebuilt.
     */
    protected Store(Parcel in) {
        this.id = in.readString();
        this.phone = in.readString();
        this.mobile = in.readString();
        this.mainstore_id = in.readString();
        this.store_name = in.readString();
        this.address = in.readString();
        this.status = in.readString();
        this.showimg_id = in.readString();
        this.showimg_id_url = in.readString();
        this.province = in.readString();
        this.province_name = in.readString();
        this.city = in.readString();
        this.city_name = in.readString();
        this.district = in.readString();
        this.district_name = in.readString();
        this.opening_time = in.readString();
        this.take_out = in.readString();
        this.starting_price = in.readString();
        this.sent_erweima = in.readString();
    }

    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel source) {
            return new Store(source);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
