/*
 * Parcelable wrapper around a single int, ignoreType, carried with writeInt and readInt so it can
 * be passed between components.
 */
package com.velritia.cashiercounter.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo2 implements Parcelable {

    /**
     * Defaults to 0 when never set; the class gives no meaning to particular values and does no
     * range check.
     */
    private int ignoreType;

    public int getIgnoreType() {
        return ignoreType;
    }

    public void setIgnoreType(int ignoreType) {
        this.ignoreType = ignoreType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ignoreType);
    }

    public StoreInfo2() {
    }

    protected StoreInfo2(Parcel in) {
        this.ignoreType = in.readInt();
    }

    public static final Parcelable.Creator<StoreInfo2> CREATOR = new Parcelable.Creator<StoreInfo2>() {
        @Override
        public StoreInfo2 createFromParcel(Parcel source) {
            return new StoreInfo2(source);
        }

        @Override
        public StoreInfo2[] newArray(int size) {
            return new StoreInfo2[size];
        }
    };
}
