/*
 * Bindable holder for the selected login Role that can also be passed in a Parcel. setRole raises
 * a change for BR.role, so views bound to it refresh. The parcel form is a single int, which the
 * Parcel constructor reads back through CREATOR.
 */
package com.velritia.cashiercounter.feature.login;

import com.velritia.cashiercounter.BR;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.velritia.cashiercounter.domain.emuation.Role;

public class LoginEvent extends BaseObservable implements Parcelable {

    private Role role;

    @Bindable
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
        notifyPropertyChanged(BR.role);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum ordinal, or -1 for null. For example, ordinal 2 reads back as
        // Role.values()[2], so the writer and the reader must share the same Role constant order.
        dest.writeInt(this.role == null ? -1 : this.role.ordinal());
    }

    public LoginEvent() {
    }

    protected LoginEvent(Parcel in) {
        int tmpRole = in.readInt();
        this.role = tmpRole == -1 ? null : Role.values()[tmpRole];
    }

    public static final Creator<LoginEvent> CREATOR = new Creator<LoginEvent>() {
        @Override
        public LoginEvent createFromParcel(Parcel source) {
            return new LoginEvent(source);
        }

        @Override
        public LoginEvent[] newArray(int size) {
            return new LoginEvent[size];
        }
    };
}
