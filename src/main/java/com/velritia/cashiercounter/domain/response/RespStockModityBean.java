/*
 * Holds one page of stock-change records together with a list of cashiers, and can be passed
 * between Android components as a Parcelable. The outer bean carries a sum string, a page count
 * and two lists. StockBean describes one stock change for a dish spec, and CashierBean describes
 * one user. Each class writes in writeToParcel and reads back in its Parcel constructor, and both
 * must handle the same fields in the same order. The outer lists hand each element to the nested
 * class's own Parcelable code.
 */
package com.velritia.cashiercounter.domain.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RespStockModityBean implements Parcelable {

    /**
     * Kept as text rather than a number, so no rounding or parsing happens here; callers that add
     * to or format it must parse it themselves.
     */
    private String sum;
    /**
     * Defaults to 0 when never set; nothing here checks it against the size of data.
     */
    private int total_page;
    private List<StockBean> data;
    /**
     * Independent of data within this class; nothing here links a cashier entry to a stock record.
     */
    private List<CashierBean> cuid_list;


    public List<StockBean> getData() {
        return data;
    }

    public void setData(List<StockBean> data) {
        this.data = data;
    }

    public List<CashierBean> getCuid_list() {
        return cuid_list;
    }

    public void setCuid_list(List<CashierBean> cuid_list) {
        this.cuid_list = cuid_list;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: sum, total_page, data, cuid_list. The Parcel
     * constructor below reads in exactly that order, so inserting or reordering a field on one
     * side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sum);
        dest.writeInt(this.total_page);
        // writeList writes each element through its own Parcelable code, so StockBean and
        // CashierBean must stay Parcelable for these lists to round-trip.
        dest.writeList(this.data);
        dest.writeList(this.cuid_list);
    }

    public RespStockModityBean() {
    }

    protected RespStockModityBean(Parcel in) {
        this.sum = in.readString();
        this.total_page = in.readInt();
        // A fresh ArrayList is created first because readList fills the list it is given rather
        // than returning one. As a result, data and cuid_list are never null on a bean rebuilt
        // from a Parcel.
        this.data = new ArrayList<StockBean>();
        in.readList(this.data, StockBean.class.getClassLoader());
        this.cuid_list = new ArrayList<CashierBean>();
        in.readList(this.cuid_list, CashierBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable: the platform uses this static field to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<RespStockModityBean> CREATOR = new Creator<RespStockModityBean>() {
        @Override
        public RespStockModityBean createFromParcel(Parcel source) {
            return new RespStockModityBean(source);
        }

        @Override
        public RespStockModityBean[] newArray(int size) {
            return new RespStockModityBean[size];
        }
    };

    /**
     * One stock change for a store, dish and spec, with the resulting stock and the user who made
     * it. Every field is a String, including number and stock, so the quantities travel unparsed.
     */
    public static class StockBean implements Parcelable {

        private String id;
        private String store_id; //门店id
        private String food_id; //菜品id
        private String spec_id; //规格id
        private String number; //修改数量
        private String type; //修改类型 1增加，否则减少
        private String stock; //修改后库存
        private String cuid; //修改人用户id
        private String user_type; //用户类型
        private String cdate; //修改日期
        private String food_name; //菜品名
        private String spec_name; //规格名
        private String cname; //修改人名称

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getFood_id() {
            return food_id;
        }

        public void setFood_id(String food_id) {
            this.food_id = food_id;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getCuid() {
            return cuid;
        }

        public void setCuid(String cuid) {
            this.cuid = cuid;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }

        public String getFood_name() {
            return food_name;
        }

        public void setFood_name(String food_name) {
            this.food_name = food_name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        /**
         * Uses the null-safe TextUtils.equals, so only the exact string "1" gives the increase
         * label. The values "2", "0", "01", the empty string and null all fall through to the
         * decrease label.
         */
        public String getTypeDesc() {
            return TextUtils.equals("1", this.type) ? "增加" : "减少";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thirteen strings in declaration order. The Parcel constructor must read them back
         * in the same order; otherwise values land in the wrong fields without any error.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.store_id);
            dest.writeString(this.food_id);
            dest.writeString(this.spec_id);
            dest.writeString(this.number);
            dest.writeString(this.type);
            dest.writeString(this.stock);
            dest.writeString(this.cuid);
            dest.writeString(this.user_type);
            dest.writeString(this.cdate);
            dest.writeString(this.food_name);
            dest.writeString(this.spec_name);
            dest.writeString(this.cname);
        }

        public StockBean() {
        }

        protected StockBean(Parcel in) {
            this.id = in.readString();
            this.store_id = in.readString();
            this.food_id = in.readString();
            this.spec_id = in.readString();
            this.number = in.readString();
            this.type = in.readString();
            this.stock = in.readString();
            this.cuid = in.readString();
            this.user_type = in.readString();
            this.cdate = in.readString();
            this.food_name = in.readString();
            this.spec_name = in.readString();
            this.cname = in.readString();
        }

        public static final Creator<StockBean> CREATOR = new Creator<StockBean>() {
            @Override
            public StockBean createFromParcel(Parcel source) {
                return new StockBean(source);
            }

            @Override
            public StockBean[] newArray(int size) {
                return new StockBean[size];
            }
        };
    }

    /**
     * One user entry in cuid_list. Unlike StockBean, user_type here is an int, so it defaults to 0
     * when never set and travels with writeInt.
     */
    public static class CashierBean implements Parcelable {

        private String cuid;
        private int user_type;
        private String cname;

        public String getCuid() {
            return cuid;
        }

        public void setCuid(String cuid) {
            this.cuid = cuid;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The int sits between two strings, so the reader must also use readInt in second place; a
         * mismatch there would misalign the read of cname.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cuid);
            dest.writeInt(this.user_type);
            dest.writeString(this.cname);
        }

        public CashierBean() {
        }

        protected CashierBean(Parcel in) {
            this.cuid = in.readString();
            this.user_type = in.readInt();
            this.cname = in.readString();
        }

        public static final Creator<CashierBean> CREATOR = new Creator<CashierBean>() {
            @Override
            public CashierBean createFromParcel(Parcel source) {
                return new CashierBean(source);
            }

            @Override
            public CashierBean[] newArray(int size) {
                return new CashierBean[size];
            }
        };
    }
}
