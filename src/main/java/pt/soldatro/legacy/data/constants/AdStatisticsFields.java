/*
 * String keys for statistic periods, with the literal values "24h", "7d" and "total".
 */
package pt.soldatro.legacy.data.constants;

public class AdStatisticsFields {

    public static final String FIELD_DAY = "24h";
    public static final String FIELD_WEEK = "7d";
    public static final String FIELD_TOTAL = "total";
}
