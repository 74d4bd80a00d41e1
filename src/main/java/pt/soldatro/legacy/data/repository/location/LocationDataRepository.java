/*
 * Serves country data to the domain layer as a stream of CountryModel. It asks
 * LocationDataSourceFactory for a data source, reads CountryEntity items from that source, and
 * converts each one with the injected mapper.
 */
package pt.soldatro.legacy.data.repository.location;

import pt.soldatro.legacy.domain.repository.LocationRepository;
import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.CountryEntity;
import pt.soldatro.legacy.data.mapper.CountryModelToEntity;
import pt.soldatro.legacy.data.repository.location.datasource.LocationDataSourceFactory;
import pt.soldatro.legacy.domain.model.CountryModel;

import io.reactivex.functions.Function;

/**
 * Data repository responsible for {@link pt.soldatro.legacy.domain.model.CountryModel}
 */
public class LocationDataRepository implements LocationRepository {

    private LocationDataSourceFactory locationDataSourceFactory;

    private CountryModelToEntity locationMapper;

    public LocationDataRepository(LocationDataSourceFactory locationDataSourceFactory, CountryModelToEntity locationMapper) {
        this.locationMapper = locationMapper;
        this.locationDataSourceFactory = locationDataSourceFactory;
    }

    public Observable<CountryModel> getLocations() {
        // The source is picked when getLocations is called, not when the result is subscribed. A
        // late subscriber still uses the cache-or-network choice made at call time.
        return locationDataSourceFactory
                .provideDataSource()
                .getLocations()
                .map(new Function<CountryEntity, CountryModel>() {
                    @Override
                    public CountryModel apply(CountryEntity countryEntity) throws Exception {
                        // An exception thrown by reverseMap ends the stream with onError, because
                        // apply is allowed to throw.
                        return locationMapper.reverseMap(countryEntity);
                    }
                });
    }

}
