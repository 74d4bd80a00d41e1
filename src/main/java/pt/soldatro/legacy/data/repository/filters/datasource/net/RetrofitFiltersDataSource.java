/*
 * Fetches filters and car brand filters over HTTP through the Retrofit service obtained from
 * BaseApiClient, serving as the network source for both data source contracts. Reads return the
 * service's Observable as is; the save methods are not supported, so persisting must go through
 * the cache data sources.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.net;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.core.client.BaseApiClient;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersCarbrandDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersDataSource;

public class RetrofitFiltersDataSource extends BaseApiClient<RetrofitFiltersService> implements FiltersDataSource, FiltersCarbrandDataSource {

    public RetrofitFiltersDataSource(BaseApiConfig baseApiConfig) {
        super(baseApiConfig);
    }

    @Override
    public Observable<NewFilterResponseMainEntity> getFilters() {
        return getApiService(0).getFilters();
    }

    @Override
    public void saveFilters(NewFilterResponseMainEntity filtersResponseMainEntity) {
        // Callers that treat every FiltersDataSource alike must not route saves here, as this call
        // always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<FiltersCarBrandResponseEntity> getCarBrandFilters(String categoryCode) {
        // categoryCode is sent as the "code" query parameter on the database path of the filters
        // endpoint.
        return getApiService(0).getCarBrandFilters(categoryCode);
    }

    @Override
    public void saveCarbrandFilters(FiltersCarBrandResponseEntity filtersCarBrandResponseEntity) {
        throw new UnsupportedOperationException();
    }
}
