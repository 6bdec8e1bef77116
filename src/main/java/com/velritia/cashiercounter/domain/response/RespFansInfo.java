/*
 * Carries the payer's nickname and avatar inside a RespPayment parcel. Its two strings are written
 * and read back in the same order: nickname first, avatar second.
 */
package com.velritia.cashiercounter.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payer's (WeChat fan's) nickname and avatar in a payment reply; absent for cash.
 */
public class RespFansInfo implements Parcelable {

    private String nick_name;
    private String head_img;

    public RespFansInfo() {
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the constructor below; swapping the two lines on only one
        // side would swap the nickname and the avatar.
        dest.writeString(this.nick_name);
        dest.writeString(this.head_img);
    }

    protected RespFansInfo(Parcel in) {
        this.nick_name = in.readString();
        this.head_img = in.readString();
    }

    public static final Creator<RespFansInfo> CREATOR = new Creator<RespFansInfo>() {
        @Override
        public RespFansInfo createFromParcel(Parcel source) {
            return new RespFansInfo(source);
        }

        @Override
        public RespFansInfo[] newArray(int size) {
            return new RespFansInfo[size];
        }
    };
}
