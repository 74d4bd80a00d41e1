/*
 * String keys for ad counts by status: pending review, all, active, inactive and unpaid.
 */
package pt.soldatro.legacy.data.constants;

public class AdCountsFields {

    public static final String FIELD_PENDING_REVIEW = "pending_review";
    public static final String FIELD_ALL = "all";
    public static final String FIELD_ACTIVE = "active";
    public static final String FIELD_INACTIVE = "inactive";
    public static final String FIELD_UNPAID = "unpaid";
}
