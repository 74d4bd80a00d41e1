package pt.soldatro.legacy.data.mapper;

import jh.a_2;

/**
 * Every get() builds a new AdStatisticsModelToEntity from what the field's get() returns at that
 * moment.
 */
public final class AdStatisticsModelToEntity_Factory implements a_2 {
    private final a_2<StatisticModelToEntity> statisticMapperProvider;

    public AdStatisticsModelToEntity_Factory(a_2<StatisticModelToEntity> statisticMapperProvider) {
        this.statisticMapperProvider = statisticMapperProvider;
    }

    @Override
    public AdStatisticsModelToEntity get() {
        return newInstance(statisticMapperProvider.get());
    }

    public static AdStatisticsModelToEntity_Factory create(
            a_2<StatisticModelToEntity> statisticMapperProvider) {
        return new AdStatisticsModelToEntity_Factory(statisticMapperProvider);
    }

    /**
     * Builds the mapper directly from a ready statistic mapper.
     */
    public static AdStatisticsModelToEntity newInstance(StatisticModelToEntity statisticMapper) {
        return new AdStatisticsModelToEntity(statisticMapper);
    }
}
