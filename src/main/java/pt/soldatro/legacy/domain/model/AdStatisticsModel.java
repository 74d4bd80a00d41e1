/*
 * Groups three StatisticModel counters, for views, clicks and favorites, each set separately after
 * construction. Each counter stays null until its setter is called.
 */
package pt.soldatro.legacy.domain.model;

public class AdStatisticsModel {

    private StatisticModel views;
    private StatisticModel clicks;
    private StatisticModel favorites;

    public AdStatisticsModel() {
    }

    public void setClicks(StatisticModel clicks) {
        this.clicks = clicks;
    }

    public void setFavorites(StatisticModel favorites) {
        this.favorites = favorites;
    }

    public void setViews(StatisticModel views) {
        this.views = views;
    }

}
