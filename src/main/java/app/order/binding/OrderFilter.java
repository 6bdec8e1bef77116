/*
 * Holds the order list's filter choices and the totals shown beside them, and turns a numeric time
 * type into start and end date strings. applyTimeType ties these together: it stores the type,
 * asks computeStartCalendar and computeEndCalendar for the two bounds, formats them as yyyy-MM-dd
 * and stores them through the notifying setters. Dates are computed from the current moment on
 * every call, so the same type yields different strings on different days. One instance is shared
 * with the filter dialog, which reads it to restore its controls and writes the user's choice back
 * on confirm.
 */
package app.order.binding;

import com.velritia.cashiercounter.BR;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import app.util.DateHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Filter state for the order list, with the totals shown beside it: the period's amount and order
 * count, and the selected day's. Dates and totals notify bound views when set; time type, sort, pay
 * type and keyword are plain fields.
 */
public class OrderFilter extends BaseObservable {

    /**
     * Both dates are kept as yyyy-MM-dd text, or as an empty string when time type 0 leaves them
     * unbounded; the dialog may also store whatever text its date views hold.
     */
    private String startDate;
    private String endDate;

    /**
     * Time type 0 to 4 as read by computeStartCalendar; the dialog stores -1 here when the user
     * picked dates by hand instead of a preset.
     */
    private int timeType;
    private int sortOrder;
    /**
     * Pay type code as the dialog maps it: 0 for all, and 1, 2, 7 and 5 for its four specific pay
     * buttons.
     */
    private int payType;
    /**
     * The four totals are kept as received text; their getters return "0" for null or empty, so
     * bound views never show a blank.
     */
    private String totalAmount;
    private String totalOrders;
    private String dayAmount;
    private String dayOrders;
    private String keyword;

    @Bindable
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String start) {
        this.startDate = start;
        notifyPropertyChanged(BR.sTime);
    }

    @Bindable
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String end) {
        this.endDate = end;
        notifyPropertyChanged(BR.eTime);
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Bindable
    public String getTotalAmount() {
        return TextUtils.isEmpty(totalAmount) ? "0" : totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
        notifyPropertyChanged(BR.totalAmount);
    }

    @Bindable
    public String getTotalOrders() {
        return TextUtils.isEmpty(totalOrders) ? "0" : totalOrders;
    }

    public void setTotalOrders(String totalOrders) {
        this.totalOrders = totalOrders;
        notifyPropertyChanged(BR.totalOrders);
    }

    /** The orders label of the day list: order count and amount, e.g. "共3单 ￥45.00". */
    public String formatTotal(String count, String amount) {
        return "共" + count + "单 ￥" + amount;
    }

    @Bindable
    public String getDayAmount() {
        return TextUtils.isEmpty(dayAmount) ? "0" : dayAmount;
    }

    public void setDayAmount(String dayAmount) {
        this.dayAmount = dayAmount;
        notifyPropertyChanged(BR.dayAmount);
    }

    @Bindable
    public String getDayOrders() {
        return TextUtils.isEmpty(dayOrders) ? "0" : dayOrders;
    }

    public void setDayOrders(String dayOrders) {
        this.dayOrders = dayOrders;
        notifyPropertyChanged(BR.dayOrders);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Sets the type first, then both dates; each date setter notifies bound views, so a view sees
     * the new start before the new end is in place. Type 0 leaves both dates empty.
     */
    public void applyTimeType(int timeType) {
        setTimeType(timeType);
        setStartDate(formatStartDate(timeType));
        setEndDate(formatEndDate(timeType));
    }

    public String formatStartDate(int timeType) {
        Calendar calendar = computeStartCalendar(timeType);
        // Type 0 has no lower bound, so the empty string is returned instead of a date.
        if (calendar == null) return "";
        return formatDate(calendar.getTime());
    }

    public String formatEndDate(int timeType) {
        Calendar calendar = computeEndCalendar(timeType);
        if (calendar == null) return "";
        return formatDate(calendar.getTime());
    }

    /**
     * Type 0 gives null; 1 is the first of this month; 2 the first of last month; 3 Monday of this
     * week; 4 Monday of last week. Any other value gives now. Time of day is never cleared. Cases
     * 3 and 4 count weeks from Monday.
     */
    public Calendar computeStartCalendar(int timeType) {
        Calendar calendar = Calendar.getInstance();
        // Needed before setting DAY_OF_WEEK: with Monday as week start, setting MONDAY on a Sunday
        // moves six days back to that week's Monday rather than forward.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        switch (timeType) {
            case 0: return null;
            case 1:
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 2:
                // Stepping back a month before setting the day keeps the result valid: on the
                // 31st, minus one month clamps to the previous month's last day, then day 1 is
                // set.
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 3:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case 4:
                // Going back one week first and then to Monday gives last week's Monday; on a
                // Wednesday this lands nine days back.
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
        }
        return calendar;
    }

    /**
     * Only types 2 and 4 move the date: 2 gives the last day of last month, 4 the Sunday of last
     * week. Types 1 and 3, and any value other than 0, end at the current moment; type 0 gives
     * null.
     */
    public Calendar computeEndCalendar(int timeType) {
        Calendar calendar = Calendar.getInstance();
        switch (timeType) {
            case 0: return null;
            case 2: // 上个月末
                // Relies on the lenient calendar rolling back one day from the first, so any day
                // in March becomes the last day of February, the 28th or 29th.
                calendar.set(Calendar.DAY_OF_MONTH, 0); // 0会自动将日期设为上个月的最后一天，和会自动修改calendar的值
                break;
            case 4: // 上周的周日
                calendar.add(Calendar.DAY_OF_MONTH, -7); // 上周的这一天
                // Set after stepping back so the chosen Sunday closes a Monday-started week: a
                // Wednesday minus seven days is last Wednesday, whose Sunday lies four days later.
                calendar.setFirstDayOfWeek(Calendar.MONDAY); // 设置每周的第一天是周一
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // 上周的周日
                break;
        }
        return calendar;
    }

    private String formatDate(Date date) {
        // Every date string the filter produces uses this one pattern, the same one the dialog
        // parses back.
        return DateHelper.formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Builds a display range where a missing bound shows as "?"; an empty start and an end of x
     * give "? - x". Null and empty are treated alike.
     */
    public String joinRange(String start, String end) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(start)) builder.append("?");
        else builder.append(start);
        builder.append(" - ");
        if (TextUtils.isEmpty(end)) builder.append("?");
        else builder.append(end);
        return builder.toString();
    }
}
