/*
 * Dagger Factory for AccountsResponseModelToEntity. It stores the account, ad-count and statistics
 * mapper providers and, on every get(), pulls one instance from each and wires them into a new
 * mapper. create() wraps the providers, and newInstance() skips them when instances are already at
 * hand.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountsResponseModelToEntity_Factory implements Factory<AccountsResponseModelToEntity> {
    private final Provider<AccountModelToEntity> accountMapperProvider;
    private final Provider<AdCountsModelToEntity> adCountsMapperProvider;
    private final Provider<AdStatisticsModelToEntity> adStatisticsMapperProvider;

    public AccountsResponseModelToEntity_Factory(Provider<AccountModelToEntity> accountMapperProvider,
            Provider<AdCountsModelToEntity> adCountsMapperProvider,
            Provider<AdStatisticsModelToEntity> adStatisticsMapperProvider) {
        this.accountMapperProvider = accountMapperProvider;
        this.adCountsMapperProvider = adCountsMapperProvider;
        this.adStatisticsMapperProvider = adStatisticsMapperProvider;
    }

    @Override
    public AccountsResponseModelToEntity get() {
        // No instance is cached here, so two calls give two distinct mappers.
        return newInstance(accountMapperProvider.get(), adCountsMapperProvider.get(), adStatisticsMapperProvider.get());
    }

    public static AccountsResponseModelToEntity_Factory create(Provider<AccountModelToEntity> accountMapperProvider,
            Provider<AdCountsModelToEntity> adCountsMapperProvider,
            Provider<AdStatisticsModelToEntity> adStatisticsMapperProvider) {
        // Just stores the providers; nothing is resolved until get() runs.
        return new AccountsResponseModelToEntity_Factory(accountMapperProvider, adCountsMapperProvider,
                adStatisticsMapperProvider);
    }

    public static AccountsResponseModelToEntity newInstance(AccountModelToEntity accountMapper,
            AdCountsModelToEntity adCountsMapper, AdStatisticsModelToEntity adStatisticsMapper) {
        // Argument order must match the mapper constructor: account, counts, statistics.
        return new AccountsResponseModelToEntity(accountMapper, adCountsMapper, adStatisticsMapper);
    }
}
