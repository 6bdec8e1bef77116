/*
 * Holds the data of a payment reply and can travel between screens as a Parcel. The created order
 * and the payer info are each nested Parcelables, and the lines per category are a typed list. All
 * three are written and read back in the same order: order, lines, payer.
 */
package com.velritia.cashiercounter.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The data of a payment reply: the order it created, its lines per category and the payer's info.
 */
public class RespPayment implements Parcelable {

    private Order cash_order;
    private List<CateOrderInfo> cate_order_info;
    private RespFansInfo fans_info;

    public RespPayment() {
    }

    public Order getCash_order() {
        return cash_order;
    }

    public void setCash_order(Order cash_order) {
        this.cash_order = cash_order;
    }

    public List<CateOrderInfo> getCate_order_info() {
        return cate_order_info;
    }

    public void setCate_order_info(List<CateOrderInfo> cate_order_info) {
        this.cate_order_info = cate_order_info;
    }

    public RespFansInfo getFans_info() {
        return fans_info;
    }

    public void setFans_info(RespFansInfo fans_info) {
        this.fans_info = fans_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of the data, and a null value is written
        // and read back as null, for example the absent fans_info of a cash payment.
        dest.writeParcelable(this.cash_order, flags);
        dest.writeTypedList(this.cate_order_info);
        dest.writeParcelable(this.fans_info, flags);
    }

    protected RespPayment(Parcel in) {
        // readParcelable needs a class loader that can find Order, and RespFansInfo's loader for
        // fans_info; the three reads must keep the write order above.
        this.cash_order = in.readParcelable(Order.class.getClassLoader());
        this.cate_order_info = in.createTypedArrayList(CateOrderInfo.CREATOR);
        this.fans_info = in.readParcelable(RespFansInfo.class.getClassLoader());
    }

    public static final Creator<RespPayment> CREATOR = new Creator<RespPayment>() {
        @Override
        public RespPayment createFromParcel(Parcel source) {
            return new RespPayment(source);
        }

        @Override
        public RespPayment[] newArray(int size) {
            return new RespPayment[size];
        }
    };
}
