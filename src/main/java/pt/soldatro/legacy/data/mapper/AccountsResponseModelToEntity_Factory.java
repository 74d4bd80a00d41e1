package pt.soldatro.legacy.data.mapper;

import jh.a_2;

/**
 * Every get() builds a new AccountsResponseModelToEntity from what each field's get() returns at
 * that moment.
 */
public final class AccountsResponseModelToEntity_Factory implements a_2 {
    private final a_2<AccountModelToEntity> accountMapperProvider;
    private final a_2<AdCountsModelToEntity> adCountsMapperProvider;
    private final a_2<AdStatisticsModelToEntity> adStatisticsMapperProvider;

    public AccountsResponseModelToEntity_Factory(a_2<AccountModelToEntity> accountMapperProvider,
            a_2<AdCountsModelToEntity> adCountsMapperProvider,
            a_2<AdStatisticsModelToEntity> adStatisticsMapperProvider) {
        this.accountMapperProvider = accountMapperProvider;
        this.adCountsMapperProvider = adCountsMapperProvider;
        this.adStatisticsMapperProvider = adStatisticsMapperProvider;
    }

    @Override
    public AccountsResponseModelToEntity get() {
        return newInstance(accountMapperProvider.get(), adCountsMapperProvider.get(), adStatisticsMapperProvider.get());
    }

    /**
     * Stores the three given objects. No mapper is built until get() is called.
     */
    public static AccountsResponseModelToEntity_Factory create(a_2<AccountModelToEntity> accountMapperProvider,
            a_2<AdCountsModelToEntity> adCountsMapperProvider,
            a_2<AdStatisticsModelToEntity> adStatisticsMapperProvider) {
        return new AccountsResponseModelToEntity_Factory(accountMapperProvider, adCountsMapperProvider,
                adStatisticsMapperProvider);
    }

    /**
     * Builds the mapper directly from ready dependencies, bypassing the fields.
     */
    public static AccountsResponseModelToEntity newInstance(AccountModelToEntity accountMapper,
            AdCountsModelToEntity adCountsMapper, AdStatisticsModelToEntity adStatisticsMapper) {
        return new AccountsResponseModelToEntity(accountMapper, adCountsMapper, adStatisticsMapper);
    }
}
