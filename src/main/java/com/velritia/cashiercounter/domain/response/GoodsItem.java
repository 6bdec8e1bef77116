/*
 * Holds one goods entry and its specs as they arrive in a category listing, and carries them
 * between Android components by writing each field into a Parcel and reading it back in the same
 * order. Both GoodsItem and its nested SpecDataBean extend BaseObservable, but only setCount on
 * the goods and setStock on a spec notify data-bound views; every other setter changes the value
 * silently. The specs travel inside the goods' parcel as a typed list that is rebuilt through
 * SpecDataBean.CREATOR.
 */
package com.velritia.cashiercounter.domain.response;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.velritia.cashiercounter.BR;

import java.util.List;

import app.util.DecimalUtil;

/**
 * 商品: one goods entry of a category's food_data, with its specs in spec_data.
 * status "1" is on shelf and "0" off shelf (sold out); weighing_switch "1" is weighed, "2" not.
 * stock "-1" (any negative value) means stock is not tracked. count is the local selection count.
 */
public class GoodsItem extends BaseObservable implements Parcelable {

    private String id;
    private String class_id;
    private String class_name;
    private String food_name;
    private String unit_name;
    private String pic_id;
    private String pic_img;
    private String status;
    private String weighing_switch;
    private String stock;
    private float count;
    private List<SpecDataBean> spec_data;

    public GoodsItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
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

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_img() {
        return pic_img;
    }

    public void setPic_img(String pic_img) {
        this.pic_img = pic_img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeighing_switch() {
        return weighing_switch;
    }

    public void setWeighing_switch(String weighing_switch) {
        this.weighing_switch = weighing_switch;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    @Bindable
    public float getCount() {
        return count;
    }

    /**
     * The field is assigned before notifyPropertyChanged so that bound views re-reading getCount
     * see the new value; assigning the field elsewhere without this call leaves the displayed
     * count stale.
     */
    public void setCount(float count) {
        this.count = count;
        notifyPropertyChanged(BR.count);
    }

    public List<SpecDataBean> getSpec_data() {
        return spec_data;
    }

    public void setSpec_data(List<SpecDataBean> spec_data) {
        this.spec_data = spec_data;
    }

    /**
     * Only the exact text "0" counts as sold out; "1", null or any other text gives false.
     */
    public boolean isSellOut() {
        return "0".equals(status);
    }

    /**
     * Only the exact text "1" means weighed; "2", null or anything else gives false.
     */
    public boolean isWeightOpen() {
        return "1".equals(weighing_switch);
    }

    /**
     * Compares the values as numbers, not as text. "-1" gives false (untracked), while "0" and
     * "12" both give true, so a tracked goods with nothing left still counts as tracked.
     */
    public boolean isStockOpen() {
        return DecimalUtil.compareNumeric(stock, "0") >= 0;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must match, field by field, the reads in the Parcel constructor below; adding
        // or moving one write without the same change there shifts every later value into the
        // wrong field.
        dest.writeString(this.id);
        dest.writeString(this.class_id);
        dest.writeString(this.class_name);
        dest.writeString(this.food_name);
        dest.writeString(this.unit_name);
        dest.writeString(this.pic_id);
        dest.writeString(this.pic_img);
        dest.writeString(this.status);
        dest.writeString(this.weighing_switch);
        dest.writeString(this.stock);
        dest.writeFloat(this.count);
        // Written as a typed list so the constructor can rebuild it with createTypedArrayList and
        // SpecDataBean.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.spec_data);
    }

    protected GoodsItem(Parcel in) {
        this.id = in.readString();
        this.class_id = in.readString();
        this.class_name = in.readString();
        this.food_name = in.readString();
        this.unit_name = in.readString();
        this.pic_id = in.readString();
        this.pic_img = in.readString();
        this.status = in.readString();
        this.weighing_switch = in.readString();
        this.stock = in.readString();
        // Read with readFloat to pair with the writeFloat above; reading any other width would
        // misalign the spec list that follows.
        this.count = in.readFloat();
        this.spec_data = in.createTypedArrayList(SpecDataBean.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild a GoodsItem from a Parcel, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<GoodsItem> CREATOR = new Creator<GoodsItem>() {
        @Override
        public GoodsItem createFromParcel(Parcel source) {
            return new GoodsItem(source);
        }

        @Override
        public GoodsItem[] newArray(int size) {
            return new GoodsItem[size];
        }
    };

    /**
     * 规格: one spec of a goods. count is the quantity in the cart (decimal text, 3 places, null when
     * none); stock "-1" (any negative value) means stock is not tracked.
     */
    public static class SpecDataBean extends BaseObservable implements Parcelable {

        private String id;
        private String food_id;
        private String class_id;
        private String food_name;
        private String spec_name;
        private String price;
        private String sale_price;
        private String bar_code;
        private String stock;
        /**
         * Unlike stock, this is plain text with no change notification, so bound views do not
         * update when setCount is called.
         */
        private String count;

        public SpecDataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getBar_code() {
            return bar_code;
        }

        public void setBar_code(String bar_code) {
            this.bar_code = bar_code;
        }

        @Bindable
        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
            // This notification is what lets a bound stock view redraw after a sale or restock
            // changes the value through this setter.
            notifyPropertyChanged(BR.stock);
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public boolean isStockOpen() {
            return DecimalUtil.compareNumeric(stock, "0") >= 0;
        }

        /**
         * True only when stock is tracked and not above zero, that is, numerically zero. "0" or
         * "0.000" gives true, "-1" gives false because it is untracked, and "3" gives false.
         */
        public boolean isStockOut() {
            return isStockOpen() && DecimalUtil.compareNumeric(stock, "0") <= 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The same ordering rule as the outer class applies: these ten writes must mirror, in
            // order, the ten reads in the constructor below.
            dest.writeString(this.id);
            dest.writeString(this.food_id);
            dest.writeString(this.class_id);
            dest.writeString(this.food_name);
            dest.writeString(this.spec_name);
            dest.writeString(this.price);
            dest.writeString(this.sale_price);
            dest.writeString(this.bar_code);
            dest.writeString(this.stock);
            dest.writeString(this.count);
        }

        protected SpecDataBean(Parcel in) {
            this.id = in.readString();
            this.food_id = in.readString();
            this.class_id = in.readString();
            this.food_name = in.readString();
            this.spec_name = in.readString();
            this.price = in.readString();
            this.sale_price = in.readString();
            this.bar_code = in.readString();
            this.stock = in.readString();
            this.count = in.readString();
        }

        /**
         * Used both by Android and by GoodsItem's Parcel constructor, which passes it to
         * createTypedArrayList to rebuild each spec.
         */
        public static final Creator<SpecDataBean> CREATOR = new Creator<SpecDataBean>() {
            @Override
            public SpecDataBean createFromParcel(Parcel source) {
                return new SpecDataBean(source);
            }

            @Override
            public SpecDataBean[] newArray(int size) {
                return new SpecDataBean[size];
            }
        };
    }
}
