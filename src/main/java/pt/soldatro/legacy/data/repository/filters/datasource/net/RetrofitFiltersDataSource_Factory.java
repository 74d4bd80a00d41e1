/*
 * Builds RetrofitFiltersDataSource instances for Dagger from a BaseApiConfig. create keeps the
 * config provider, get resolves a config and calls newInstance, and newInstance builds the data
 * source from a given config.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.net;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;

public final class RetrofitFiltersDataSource_Factory implements Factory<RetrofitFiltersDataSource> {
    private final Provider<BaseApiConfig> baseApiConfigProvider;

    public RetrofitFiltersDataSource_Factory(Provider<BaseApiConfig> baseApiConfigProvider) {
        this.baseApiConfigProvider = baseApiConfigProvider;
    }

    @Override
    public RetrofitFiltersDataSource get() {
        // The config is read from the provider on every call, so each new data source uses the
        // config bound at that time.
        return newInstance(baseApiConfigProvider.get());
    }

    public static RetrofitFiltersDataSource_Factory create(Provider<BaseApiConfig> baseApiConfigProvider) {
        return new RetrofitFiltersDataSource_Factory(baseApiConfigProvider);
    }

    public static RetrofitFiltersDataSource newInstance(BaseApiConfig baseApiConfig) {
        return new RetrofitFiltersDataSource(baseApiConfig);
    }
}
