/*
 * View and mail counts for one time window in AdStatisticsEntity. The keys views and mails map to
 * viewsCount and emailCount, and a missing key reads as 0.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class StatisticEntity {

    @JsonProperty("views")
    private int viewsCount;

    @JsonProperty("mails")
    private int emailCount;

    // Getters.

    public int getViewsCount() {
        return viewsCount;
    }

    public int getEmailCount() {
        return emailCount;
    }
}
