package pt.soldatro.legacy.data.repository.location.datasource.cache;

import io.reactivex.Observable;

import java.util.List;

import pt.soldatro.legacy.data.entity.CommuneEntity;
import pt.soldatro.legacy.data.entity.CountryEntity;
import pt.soldatro.legacy.data.entity.RegionEntity;

/**
 * An interface representing a location cache
 */
public interface LocationCache {

    /**
     * Clear all items from the cache
     */
    void clear();

    /**
     * Returns a {@link Observable} that answers in the {@link List} of {@link CommuneEntity} of the
     * {@link RegionEntity} with the given key in the cached {@link CountryEntity}
     *
     * @param regionId the key of the {@link RegionEntity}
     * @return a {@link List} of {@link CommuneEntity} of a {@link RegionEntity}
     */
    Observable<List<CommuneEntity>> getCommuneList(String regionId);

    /**
     * Returns a {@link Observable} that answers in {@link CountryEntity}
     *
     * @return {@link CountryEntity}
     */
    Observable<CountryEntity> getCountry();

    /**
     * Returns a {@link Observable} that answers in {@link List<RegionEntity>} from
     * {@link CountryEntity}
     *
     * @return a {@link List<RegionEntity>} from {@link CountryEntity}
     */
    Observable<List<RegionEntity>> getRegionList();

    /**
     * Check if the cache is expired
     *
     * @return a boolean defined as the cached items are expired or not
     */
    boolean isExpired();

    /**
     * Checks if there is a {@link CountryEntity} available in the cache
     *
     * @return a boolean if a {@link CountryEntity} is or not cached
     */
    boolean isLocationCached();

    /**
     * Stores a {@link CountryEntity} in the cache
     *
     * @param countryEntity a {@link CountryEntity} to add in the cache
     */
    void put(CountryEntity countryEntity);
}
