/*
 * Holds one order as received, with codes and amounts kept as strings, and adds predicates that
 * classify it by comparing order_type, cate_status or pay_type with fixed digit strings. Its line
 * items are an array of CateOrderInfo that travels inside the same Parcel: writeToParcel emits
 * every field in a fixed order, the Parcel constructor reads them back in that order, and CREATOR
 * hands a Parcel to that constructor. The predicates accept null fields, while getOrderTypeName
 * needs order_type to be set.
 */
package com.velritia.cashiercounter.domain.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 订单
 */
public class Order implements Parcelable {
    private String id;
    private String order_no;
    /**
     * A digit string. The predicates below test "2", "6" and "99". "2" and "6" match OrderType's
     * TYPE2 and TYPE6 codes, but "99" has no OrderType constant, so OrderType.getOrderType(99)
     * would return All.
     */
    private String order_type;
    /**
     * total_amount and sum_amount are separate strings. Nothing in this class computes one from
     * the other or from the line items.
     */
    private String total_amount;
    private String sum_amount;
    /**
     * pay_time and cdate are the only long fields, and they go through writeLong and readLong
     * rather than writeString.
     */
    private long pay_time;
    private String pay_type;
    private String status;
    private long cdate;
    private String cuid;
    private String attach;
    /**
     * Read only by isDeliver, which treats "2" and "3" as true.
     */
    private String cate_status;
    private String pay_type_name;
    /**
     * A stored label that is independent of getOrderTypeName, which computes its own label from
     * order_type. The two can disagree, and their getter names differ only by underscores.
     */
    private String order_type_name;
    private String name;
    private String phone;
    private String address;
    private String table_name;
    /**
     * Can be null when no items were set. writeToParcel and the Parcel constructor carry it
     * through as a typed array.
     */
    private CateOrderInfo[] cate_order_info;
    private String number;
    private String remarks;
    private String cash_order_remarks;
    private String card_user_phone;
    private String card_name;
    private String card_discount;
    private String card_amount;
    private String cashier_id_name;

    public String getCashier_id_name() {
        return cashier_id_name;
    }

    public void setCashier_id_name(String cashier_id_name) {
        this.cashier_id_name = cashier_id_name;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(String card_amount) {
        this.card_amount = card_amount;
    }

    public String getCard_user_phone() {
        return card_user_phone;
    }

    public void setCard_user_phone(String card_user_phone) {
        this.card_user_phone = card_user_phone;
    }

    public String getCash_order_remarks() {
        return cash_order_remarks;
    }

    public void setCash_order_remarks(String cash_order_remarks) {
        this.cash_order_remarks = cash_order_remarks;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getSum_amount() {
        return sum_amount;
    }

    public void setSum_amount(String sum_amount) {
        this.sum_amount = sum_amount;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public String getCard_discount() {
        return card_discount;
    }

    public void setCard_discount(String card_discount) {
        this.card_discount = card_discount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCdate() {
        return cdate;
    }

    public void setCdate(long cdate) {
        this.cdate = cdate;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public CateOrderInfo[] getCate_order_info() {
        return cate_order_info;
    }

    public void setCate_order_info(CateOrderInfo[] cate_order_info) {
        this.cate_order_info = cate_order_info;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCate_status() {
        return cate_status;
    }

    public void setCate_status(String cate_status) {
        this.cate_status = cate_status;
    }

    /**
     * TextUtils.equals is null-safe, so a null order_type gives false here instead of throwing.
     */
    public boolean isTakeout() {
        return TextUtils.equals("6", order_type);
    }

    public boolean isCatering(){
        return TextUtils.equals("2", order_type);
    }

    /**
     * For example, cate_status "3" gives true, while "1" or null gives false.
     */
    public boolean isDeliver() {
        return TextUtils.equals("2", cate_status) || TextUtils.equals("3", cate_status);
    }

    /**
     * True only when pay_type is exactly "5". A value such as " 5" with a space does not match.
     */
    public boolean isMemberPay(){
        return TextUtils.equals(pay_type,"5");
    }

    /**
     * 是否是退款订单
     */
    public boolean isRefundOrder(){
        return TextUtils.equals(order_type, "99");
    }

    /**
     * order_type must be non-null, because a switch on a null String throws NullPointerException.
     * "6", "2" and "99" each get their own label. "5" and every unlisted code share one label, so
     * "3" and "5" both return the same label as a cashier order.
     */
    public String getOrderTypeName() {
        String orderTypeName;
        switch (order_type) {
            case "6":
                orderTypeName = "外送";
                break;
            case "2":
                orderTypeName = "点餐";
                break;
            case "5":
                orderTypeName = "收银";
                break;
            case "99":
                orderTypeName = "退款";
                break;
            default:
                orderTypeName = "收银";
                break;
        }
        return orderTypeName;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public Order() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout. Each write must line up by position and type with a
        // read in the Parcel constructor, or every later field is misread.
        dest.writeString(this.id);
        dest.writeString(this.order_no);
        dest.writeString(this.order_type);
        dest.writeString(this.total_amount);
        dest.writeString(this.sum_amount);
        // A long at this position must be read back with readLong. Changing it to a string write
        // without changing the read corrupts the rest of the parcel.
        dest.writeLong(this.pay_time);
        dest.writeString(this.pay_type);
        dest.writeString(this.status);
        dest.writeLong(this.cdate);
        dest.writeString(this.cuid);
        dest.writeString(this.attach);
        dest.writeString(this.cate_status);
        dest.writeString(this.pay_type_name);
        dest.writeString(this.order_type_name);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.table_name);
        // A null array round-trips as null. The elements are written through CateOrderInfo's own
        // writeToParcel.
        dest.writeTypedArray(this.cate_order_info, flags);
        dest.writeString(this.number);
        dest.writeString(this.remarks);
        dest.writeString(this.cash_order_remarks);
        dest.writeString(this.card_user_phone);
        dest.writeString(this.card_name);
        dest.writeString(this.card_discount);
        dest.writeString(this.card_amount);
        dest.writeString(this.cashier_id_name);
    }

    /**
     * Reads in exactly the order writeToParcel writes, with readLong at the two long positions.
     */
    protected Order(Parcel in) {
        this.id = in.readString();
        this.order_no = in.readString();
        this.order_type = in.readString();
        this.total_amount = in.readString();
        this.sum_amount = in.readString();
        this.pay_time = in.readLong();
        this.pay_type = in.readString();
        this.status = in.readString();
        this.cdate = in.readLong();
        this.cuid = in.readString();
        this.attach = in.readString();
        this.cate_status = in.readString();
        this.pay_type_name = in.readString();
        this.order_type_name = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.table_name = in.readString();
        // Uses CateOrderInfo.CREATOR, which must stay in step with the writeTypedArray call in
        // writeToParcel.
        this.cate_order_info = in.createTypedArray(CateOrderInfo.CREATOR);
        this.number = in.readString();
        this.remarks = in.readString();
        this.cash_order_remarks = in.readString();
        this.card_user_phone = in.readString();
        this.card_name = in.readString();
        this.card_discount = in.readString();
        this.card_amount = in.readString();
        this.cashier_id_name = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild an Order, which delegates to the protected
     * Parcel constructor. newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
