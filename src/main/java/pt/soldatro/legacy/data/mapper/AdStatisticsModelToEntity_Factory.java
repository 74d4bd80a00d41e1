/*
 * Dagger factory holding one provider for the statistic mapper; each get() fetches a
 * StatisticModelToEntity from it and wraps it in a fresh AdStatisticsModelToEntity.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdStatisticsModelToEntity_Factory implements Factory<AdStatisticsModelToEntity> {
    private final Provider<StatisticModelToEntity> statisticMapperProvider;

    public AdStatisticsModelToEntity_Factory(Provider<StatisticModelToEntity> statisticMapperProvider) {
        this.statisticMapperProvider = statisticMapperProvider;
    }

    @Override
    public AdStatisticsModelToEntity get() {
        return newInstance(statisticMapperProvider.get());
    }

    public static AdStatisticsModelToEntity_Factory create(
            Provider<StatisticModelToEntity> statisticMapperProvider) {
        // The provider is kept, not resolved, so the statistic mapper is fetched only when get()
        // runs.
        return new AdStatisticsModelToEntity_Factory(statisticMapperProvider);
    }

    public static AdStatisticsModelToEntity newInstance(StatisticModelToEntity statisticMapper) {
        return new AdStatisticsModelToEntity(statisticMapper);
    }
}
