/*
 * Dialog that edits a shared OrderFilter: it copies the filter's time type, pay type and dates
 * into its radio groups and two date text views, lets the user change them, and writes them back
 * only when confirm is pressed. Preset buttons, the date pickers and reset change only the views,
 * so closing the dialog leaves the filter untouched. Picking a date by hand clears the time
 * preset, which makes applyFilter take the dates from the text views instead of recomputing them.
 * Throughout, endDateView holds the start date and startDateView the end date.
 */
package app.order.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;
import com.velritia.cashiercounter.base.ViewClickListener;

import app.databinding.OrderFilterDialogBinding;

import app.order.binding.OrderFilter;

import app.util.DateHelper;

import app.util.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class OrderFilterDialog extends BaseDialogFragment implements ViewClickListener {

    /**
     * Inflated in onCreateDialog; every handler below reads and writes views through it.
     */
    private OrderFilterDialogBinding binding;
    private OnFilterListener listener;
    /**
     * Must be set through setFilter before the dialog is created, because bindData and
     * restoreFilterState read it straight away.
     */
    private OrderFilter filter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_order_filter, null, false);
        Dialog dialog = getDialog();
        dialog.setContentView(binding.getRoot());
        bindData();
        return dialog;
    }

    private void bindData() {
        binding.setFilter(filter);
        binding.setListener(this);
        // Restoring here means the controls show the filter's current values each time the dialog
        // is built.
        restoreFilterState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                resetFilter();
                break;
            case R.id.btn_confirm:
                // applyFilter runs before onConfirm so the listener reads the updated filter.
                applyFilter();
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
            case R.id.iv_close:
                // Closing skips applyFilter, so changes made in the dialog are dropped.
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.rb_time_all: // 全部
            case R.id.rb_current_month: // 本月
            case R.id.rb_pre_month: // 上月
            case R.id.rb_current_week: // 本周
            case R.id.rb_pre_week: // 上周
                // Reads the checked preset, falling back to 0 when none is checked; only the two
                // views are updated as a preview, and the filter changes on confirm.
                int clickType = resolveTimeType(0);
                String start = filter.formatStartDate(clickType);
                String end = filter.formatEndDate(clickType);
                // Start goes into endDateView and end into startDateView, matching
                // restoreFilterState and applyFilter; type 0 empties both.
                binding.endDateView.setText(start);
                binding.startDateView.setText(end);
                break;
            case R.id.tv_sTime: // 开始时间
                int startType = resolveTimeType(0);
                // The picker opens on the checked preset's start date, or on today when the type
                // is 0 and this returns null.
                Calendar startCal = filter.computeStartCalendar(startType);
                SimpleDateFormat endSdf =
                        new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date endDate = null;
                try {
                    // The end date is read from startDateView; empty or unreadable text leaves it
                    // null, which turns off the order check below.
                    endDate = endSdf.parse(binding.startDateView.getText().toString());
                } catch (Exception e) {
                }
                final Date otherDate = endDate; // 结束时间
                showDatePicker(startCal, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                            int year, int monthOfYear, int dayOfMonth) {
                        Calendar selectedCal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        // Both sides are at midnight, the picked date from GregorianCalendar and
                        // the other from parsing yyyy-MM-dd, so picking the same day as the end
                        // passes and only a later day is rejected.
                        if (otherDate != null && // 结束时间存在且开始时间 > 结束时间
                                selectedCal.getTimeInMillis() > otherDate.getTime()) {
                            showToast("开始时间必须小于等于结束时间");
                            return;
                        }
                        // Clearing the preset marks the range as custom, so applyFilter later
                        // keeps the shown dates instead of recomputing them.
                        binding.timeTypeGroup.clearCheck();
                        String selectedDate = DateHelper
                                .formatDate(selectedCal.getTime(), "yyyy-MM-dd");
                        binding.endDateView.setText(selectedDate);
                    }
                });
                break;
            case R.id.tv_eTime: // 结束时间
                int endType = resolveTimeType(0);
                // Types 1 and 3 give today, 2 and 4 the end of last month or last week, and 0
                // gives null, which showDatePicker turns into today.
                Calendar endCal = filter.computeEndCalendar(endType);
                SimpleDateFormat startSdf =
                        new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date startDate = null;
                try {
                    // The start date comes from endDateView; parsing fails on the empty text type
                    // 0 leaves, in which case the error is logged and the check below is skipped.
                    startDate = startSdf.parse(binding.endDateView.getText().toString());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                final Date otherDate2 = startDate; // 开始时间
                showDatePicker(endCal, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                            int year, int monthOfYear, int dayOfMonth) {
                        Calendar selectedCal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        // Same midnight comparison as for the start: an end equal to the start is
                        // accepted.
                        if (otherDate2 != null && // 开始时间存在且结束时间 < 开始时间
                                selectedCal.getTimeInMillis() < otherDate2.getTime()) {
                            showToast("开始时间必须小于等于结束时间");
                            return;
                        }
                        binding.timeTypeGroup.clearCheck();
                        String selectedDate = DateHelper
                                .formatDate(selectedCal.getTime(), "yyyy-MM-dd");
                        binding.startDateView.setText(selectedDate);
                    }
                });
                break;
        }
    }

    private void resetFilter() {
        // Reset previews the current-month preset and all pay types in the views only; the filter
        // keeps its values until confirm.
        binding.timeTypeGroup.check(R.id.rb_current_month);
        String start = filter.formatStartDate(1);
        String end = filter.formatEndDate(1);
        binding.endDateView.setText(start);
        binding.startDateView.setText(end);
        binding.payTypeGroup.check(R.id.rb_pay_all);
        binding.searchEdit.setText("");
    }

    private void showDatePicker(
            Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
        // A null calendar, from type 0, opens the picker on today.
        if (calendar == null) calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, and onDateSet hands the month
        // back the same way to GregorianCalendar.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void restoreFilterState() {
        // Time type -1, stored after a manual date pick, matches no case, so no preset is checked
        // and the dates below stand as a custom range.
        switch (filter.getTimeType()) {
            case 0:
                binding.timeTypeGroup.check(R.id.rb_time_all);
                break;
            case 1:
                binding.timeTypeGroup.check(R.id.rb_current_month);
                break;
            case 2:
                binding.timeTypeGroup.check(R.id.rb_pre_month);
                break;
            case 3:
                binding.timeTypeGroup.check(R.id.rb_current_week);
                break;
            case 4:
                binding.timeTypeGroup.check(R.id.rb_pre_week);
                break;
        }

        // Pay codes 0, 1, 2, 7 and 5 map to the five pay buttons, the reverse of applyFilter; any
        // other code leaves the group unchanged.
        switch (filter.getPayType()) {
            case 0:
                binding.payTypeGroup.check(R.id.rb_pay_all);
                break;
            case 1:
                binding.payTypeGroup.check(R.id.rb_wx);
                break;
            case 2:
                binding.payTypeGroup.check(R.id.rb_zfb);
                break;
            case 7:
                binding.payTypeGroup.check(R.id.rb_cash);
                break;
            case 5:
                binding.payTypeGroup.check(R.id.rb_member);
                break;
        }
        binding.endDateView.setText(filter.getStartDate());
        binding.startDateView.setText(filter.getEndDate());
        // The search box starts empty each time instead of showing the stored keyword.
        binding.searchEdit.setText("");
    }

    private void applyFilter() {
        // -1 means no preset is checked, which happens after a date was picked by hand.
        int timeType = resolveTimeType(-1);
        filter.setTimeType(timeType);
        if (timeType != -1) {
            // A checked preset recomputes both dates from now, so any text in the date views is
            // ignored.
            filter.applyTimeType(timeType);
        } else {
            filter.setStartDate(binding.endDateView.getText().toString());
            filter.setEndDate(binding.startDateView.getText().toString());
        }

        // If no pay button is checked, the stored pay type stays as it was.
        switch (binding.payTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_pay_all:
                filter.setPayType(0);
                break;
            case R.id.rb_wx:
                filter.setPayType(1);
                break;
            case R.id.rb_zfb:
                filter.setPayType(2);
                break;
            case R.id.rb_cash:
                filter.setPayType(7);
                break;
            case R.id.rb_member:
                filter.setPayType(5);
                break;
        }
        // The keyword is stored as typed, and is empty when the box is blank.
        filter.setKeyword(binding.searchEdit.getText().toString());
    }

    /**
     * Maps the checked time button to types 0 to 4, the inverse of restoreFilterState; defValue is
     * returned when no button is checked, 0 for previews and -1 in applyFilter.
     */
    private int resolveTimeType(int defValue) {
        switch (binding.timeTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_time_all:
                return 0;
            case R.id.rb_current_month:
                return 1;
            case R.id.rb_pre_month:
                return 2;
            case R.id.rb_current_week:
                return 3;
            case R.id.rb_pre_week:
                return 4;
        }
        return defValue;
    }

    public void setFilter(OrderFilter filter) {
        this.filter = filter;
    }

    public void setListener(OnFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Called after the dialog is confirmed or closed with the close icon, never on reset.
     */
    public interface OnFilterListener {
        void onConfirm();
        void onCancel();
    }
}
