/*
 * Only easter-egg type 1 can be active, and only when the month read at class load is December;
 * every other type returns false.
 */
package pt.soldatro.core.utils;

import java.util.Calendar;
import java.util.Date;

import pt.soldatro.legacy.utils.EasterEggManagerAbstract;

public class YapoEasterEggManager extends EasterEggManagerAbstract {

    private static final Integer DECEMBER_MONTH = Calendar.DECEMBER;
    /**
     * Read once in the static block, so a process still running when the month changes keeps the
     * month it started with.
     */
    private static final Integer currentMonth;

    static {
        Calendar loggerCalendar = Calendar.getInstance();
        loggerCalendar.setTime(new Date());
        currentMonth = loggerCalendar.get(Calendar.MONTH);
    }

    @Override
    public boolean isEasterEggActivated(int type) {
        switch (type) {
            case 1:
                return currentMonth.equals(DECEMBER_MONTH);
            default:
                return false;
        }
    }

}
