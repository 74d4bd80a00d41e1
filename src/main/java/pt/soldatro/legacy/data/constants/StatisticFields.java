/*
 * String keys for the view and mail statistic counts.
 */
package pt.soldatro.legacy.data.constants;

public class StatisticFields {

    public static final String FIELD_VIEWS = "views";
    public static final String FIELD_MAILS = "mails";
}
