package pt.soldatro.legacy.data.repository.filters.datasource.net;

import jh.a_2;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;

/**
 * get() builds a new RetrofitFiltersDataSource from baseApiConfigProvider.get() on every call.
 * create() returns a new factory each time, unlike the Hawk cache factories.
 */
public final class RetrofitFiltersDataSource_Factory implements a_2 {
    private final a_2<BaseApiConfig> baseApiConfigProvider;

    public RetrofitFiltersDataSource_Factory(a_2<BaseApiConfig> baseApiConfigProvider) {
        this.baseApiConfigProvider = baseApiConfigProvider;
    }

    @Override
    public RetrofitFiltersDataSource get() {
        return newInstance(baseApiConfigProvider.get());
    }

    public static RetrofitFiltersDataSource_Factory create(a_2<BaseApiConfig> baseApiConfigProvider) {
        return new RetrofitFiltersDataSource_Factory(baseApiConfigProvider);
    }

    public static RetrofitFiltersDataSource newInstance(BaseApiConfig baseApiConfig) {
        return new RetrofitFiltersDataSource(baseApiConfig);
    }
}
