/*
 * Holds ad totals by state as read by Jackson, with unknown keys ignored.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AdCountsEntity {

    /**
     * All counts are primitive ints, so a missing key reads as 0. Each value comes straight from
     * JSON, and none is derived from the others here.
     */
    @JsonProperty("all")
    private int all;
    @JsonProperty("active")
    private int active;
    @JsonProperty("inactive")
    private int inactive;
    @JsonProperty("pending_review")
    private int pendingReview;
    @JsonProperty("unpaid")
    private int unpaid;

    // Getters.

    public int getAll() {
        return all;
    }

    public int getActive() {
        return active;
    }

    public int getInactive() {
        return inactive;
    }

    public int getPendingReview() {
        return pendingReview;
    }

    public int getUnpaid() {
        return unpaid;
    }
}
