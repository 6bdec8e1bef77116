/*
 * Computes the expected start and end date of each time preset from the current calendar and
 * compares them with what OrderFilter sets, both formatted as yyyy-MM-dd. The week test switches
 * the default locale to US, whose weeks start on Sunday. The saved locale is restored after every
 * test.
 */
package com.velritia.cashiercounter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.order.binding.OrderFilter;

import static org.junit.Assert.assertEquals;

/** The time presets of the orders filter: 0 all, 1 this month, 2 last month, 3 this week, 4 last week (weeks from Monday). */
@RunWith(BackendRunner.class)
public class OrderFilterRulesTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static String format(Calendar c) {
        // Locale.CHINA keeps the output fixed whatever the default locale the week test sets.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String[] range(int timeType) {
        OrderFilter filter = new OrderFilter();
        filter.applyTimeType(timeType);
        return new String[] {filter.getStartDate(), filter.getEndDate()};
    }

    @Test
    public void allHasNoDates() {
        assertEquals("", range(0)[0]);
        assertEquals("", range(0)[1]);
    }

    @Test
    public void monthPresetsRunFromTheFirstToTodayOrToTheLastDayOfLastMonth() {
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(format(first), range(1)[0]);
        assertEquals(format(today), range(1)[1]);

        // Moving the first of this month back one month gives the first of last month. That
        // month's actual maximum gives its end, e.g. 28 or 29 for February.
        first.add(Calendar.MONTH, -1);
        Calendar last = (Calendar) first.clone();
        last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(format(first), range(2)[0]);
        assertEquals(format(last), range(2)[1]);
    }

    @Test
    public void weekPresetsRunFromMondayWhateverTheLocalesFirstDay() {
        Locale.setDefault(Locale.US);
        Calendar today = Calendar.getInstance();
        // Days since Monday from Calendar's numbering of 1 for Sunday to 7 for Saturday: Monday
        // (2) gives (2+5)%7=0, Sunday (1) gives 6 and Saturday (7) gives 5.
        int sinceMonday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        assertEquals(format(monday), range(3)[0]);
        assertEquals(format(today), range(3)[1]);

        // Last week runs from the Monday seven days earlier through the Sunday six days after that
        // Monday.
        monday.add(Calendar.DAY_OF_MONTH, -7);
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(format(monday), range(4)[0]);
        assertEquals(format(sunday), range(4)[1]);
    }
}
