/*
 * Groups view and mail statistics over three time windows, each held as a StatisticEntity.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AdStatisticsEntity {

    /**
     * The keys 24h, 7d and total map to the day, week and total fields; a window missing from the
     * JSON leaves its field null.
     */
    @JsonProperty("24h")
    private StatisticEntity statisticsDay;

    @JsonProperty("7d")
    private StatisticEntity statisticsWeek;

    @JsonProperty("total")
    private StatisticEntity statisticsTotal;

    // Getters.

    public StatisticEntity getStatisticsDay() {
        return statisticsDay;
    }

    public StatisticEntity getStatisticsWeek() {
        return statisticsWeek;
    }

    public StatisticEntity getStatisticsTotal() {
        return statisticsTotal;
    }
}
