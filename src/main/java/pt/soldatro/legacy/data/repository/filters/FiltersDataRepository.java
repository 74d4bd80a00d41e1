/*
 * Serves filter data to the domain layer as RxJava Observables, each fed by a source that a
 * factory picks between the network and a local cache. getFilters and getFiltersCarBrand follow
 * the same path. Each asks its factory for a source, fetches the entity, and in the map step saves
 * it through the cache source when the factory points at the Retrofit source; the entity is then
 * converted to a domain model. The two save methods always write to the cache source, whatever the
 * factory would pick.
 */
package pt.soldatro.legacy.data.repository.filters;

import pt.soldatro.legacy.domain.repository.NewFiltersRepository;
import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;
import pt.soldatro.legacy.data.mapper.filters.FilterCarbrandResponseMapper;
import pt.soldatro.legacy.data.mapper.filters.FiltersMapper;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersCarbrandDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersCarbrandDataSourceFactory;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersDataSourceFactory;
import pt.soldatro.legacy.data.repository.filters.datasource.net.RetrofitFiltersDataSource;
import pt.soldatro.legacy.domain.model.FiltersCarbrandModel;
import pt.soldatro.legacy.domain.model.FiltersModel;

import io.reactivex.functions.Function;

public class FiltersDataRepository implements NewFiltersRepository {

    private FiltersMapper filtersMapper;
    private FiltersDataSourceFactory filtersDataSourceFactory;
    private FiltersCarbrandDataSourceFactory filtersCarbrandDataSourceFactory;
    private FilterCarbrandResponseMapper filterCarbrandResponseMapper;

    public FiltersDataRepository(FiltersDataSourceFactory filtersDataSourceFactory, FiltersCarbrandDataSourceFactory filtersCarbrandDataSourceFactory,
                                 FiltersMapper filtersMapper, FilterCarbrandResponseMapper filterCarbrandResponseMapper) {
        this.filtersCarbrandDataSourceFactory= filtersCarbrandDataSourceFactory;
        this.filtersDataSourceFactory = filtersDataSourceFactory;
        this.filtersMapper = filtersMapper;
        this.filterCarbrandResponseMapper = filterCarbrandResponseMapper;
    }

    public Observable<FiltersModel> getFilters() {
        // The source is picked when getFilters is called, but the map step below asks the factory
        // again for each emitted entity.
        return filtersDataSourceFactory.provideDataSource().getFilters().map(new Function<NewFilterResponseMainEntity, FiltersModel>() {
            @Override
            public FiltersModel apply(NewFilterResponseMainEntity filtersModel) throws Exception {
                // provideDataSource runs again here, so this check follows the cache state at
                // emission time, not the source that produced the entity. When it yields the
                // network source, the entity is written to the cache source.
                if (filtersDataSourceFactory.provideDataSource() instanceof RetrofitFiltersDataSource) {
                    saveFilters(filtersModel);
                }
                // reverseMap converts the data entity into the FiltersModel that subscribers
                // receive.
                return filtersMapper.reverseMap(filtersModel);
            }
        });
    }

    /**
     * Writes go to the cache source every time, regardless of expiry or what provideDataSource
     * would return.
     */
    public void saveCarBrandFilters(FiltersCarBrandResponseEntity filtersCarbrandModel) {
        FiltersCarbrandDataSource dataSource = filtersCarbrandDataSourceFactory.provideCacheDataSource();
        dataSource.saveCarbrandFilters(filtersCarbrandModel);
    }

    public void saveFilters(NewFilterResponseMainEntity filtersModel) {
        FiltersDataSource dataSource = filtersDataSourceFactory.provideCacheDataSource();
        dataSource.saveFilters(filtersModel);
    }

    /**
     * availableFilters is passed unchanged to the chosen source's getCarBrandFilters.
     */
    public Observable<FiltersCarbrandModel> getFiltersCarBrand(String availableFilters) {
        return filtersCarbrandDataSourceFactory.provideDataSource().getCarBrandFilters(availableFilters).map(new Function<FiltersCarBrandResponseEntity, FiltersCarbrandModel>() {
            @Override
            public FiltersCarbrandModel apply(FiltersCarBrandResponseEntity filtersModel) throws Exception {
                // RetrofitFiltersDataSource is handed out by both factories, so it serves both
                // filter kinds and the same type test marks network data here.
                if (filtersCarbrandDataSourceFactory.provideDataSource() instanceof RetrofitFiltersDataSource) {
                    saveCarBrandFilters(filtersModel);
                }
                // Only children is filled, from the car brands of the mapped response; other
                // fields keep what the FiltersCarbrandModel constructor sets.
                FiltersCarbrandModel filtersCarbrandModel = new FiltersCarbrandModel();
                filtersCarbrandModel.setChildren(filterCarbrandResponseMapper.map(filtersModel).getCarBrands());
                return filtersCarbrandModel;
            }
        });
    }

}
