/*
 * Holds four int counters, total, daily, weekly and monthly, each 0 until set. Only total and
 * daily have getters, so weekly and monthly can be written but not read back through this class.
 */
package pt.soldatro.legacy.domain.model;

public class StatisticModel {

    private int total;
    private int daily;
    private int weekly;
    private int monthly;

    public StatisticModel() {
    }

    public int getTotal() {
        return total;
    }

    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public void setMonthly(int monthly) {
        this.monthly = monthly;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWeekly(int weekly) {
        this.weekly = weekly;
    }

}
