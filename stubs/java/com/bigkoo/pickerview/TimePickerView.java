/*
 * Stand-in for Android-PickerView 3.2.x's TimePickerView (com.contrarywind:Android-PickerView), the statement screens'
 * time picker (obfuscated there as bb.d_2), which no reachable registry serves. Only the members the app calls, under
 * their library names. Instead of the library's wheels it shows the platform's DatePickerDialog and, when the type
 * shows hours or minutes, a 24-hour TimePickerDialog after it; then it calls back with the picked time (seconds 0)
 * and the view given to show(View). Labels and centred labels belong to the wheels and change nothing here.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int submitColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hours, minutes, seconds: shown or not. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private String title = "";

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setTitleText(String text) {
        title = text;
    }

    /** Shows the picker; the picked time goes to the listener together with v. */
    public void show(final View v) {
        final Calendar picked = Calendar.getInstance();
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        DatePickerDialog dateDialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
            picked.set(year, month, day);
            if (builder.type[3] || builder.type[4]) {
                TimePickerDialog timeDialog = new TimePickerDialog(builder.context, (tv, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hour);
                    picked.set(Calendar.MINUTE, minute);
                    builder.listener.onTimeSelect(picked.getTime(), v);
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
                timeDialog.setTitle(title);
                show(timeDialog);
            } else {
                builder.listener.onTimeSelect(picked.getTime(), v);
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        show(dateDialog);
    }

    private void show(Dialog dialog) {
        dialog.show();
        if (builder.submitColor != 0 && dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        }
    }
}
