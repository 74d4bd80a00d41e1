/*
 * Holds the number of an account's ads in each status: all, active, inactive, pending review and
 * unpaid. It has only setters, and any count not set stays 0.
 */
package pt.soldatro.legacy.domain.model;

/**
 * The account's ad counts per status.
 */
public class AdCountsModel {
    private int all;
    private int active;
    private int inactive;
    private int pendingReview;
    private int unpaid;

    public void setAll(int all) {
        this.all = all;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setInactive(int inactive) {
        this.inactive = inactive;
    }

    public void setPendingReview(int pendingReview) {
        this.pendingReview = pendingReview;
    }

    public void setUnpaid(int unpaid) {
        this.unpaid = unpaid;
    }
}
