/*
 * Carries one push-registration state code as an EventBus payload posted by PushService. Its only
 * field is written and read as a single int, so writeToParcel and the Parcel constructor must keep
 * the same order if fields are added.
 */
package com.velritia.cashiercounter.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushEvent implements Parcelable {

    public static final int reging = 1;            // 注册中
    public static final int reg_ok = 2;            // 注册成功
    public static final int reg_fail = 3;          // 注册失败
    public static final int unreging = 4;          // 注销中
    public static final int unreg_ok = 5;          // 注销成功
    public static final int unreg_fail = 6;        // 注销失败

    /**
     * Meant to hold one of the six codes above; nothing checks the range, and the no-argument
     * constructor leaves it 0, which matches none of them.
     */
    private int state;

    public PushEvent() {
    }

    public PushEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only an int and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
    }

    protected PushEvent(Parcel in) {
        this.state = in.readInt();
    }

    public static final Parcelable.Creator<PushEvent> CREATOR = new Parcelable.Creator<PushEvent>() {
        @Override
        public PushEvent createFromParcel(Parcel source) {
            return new PushEvent(source);
        }

        @Override
        public PushEvent[] newArray(int size) {
            return new PushEvent[size];
        }
    };
}
