package pt.soldatro.legacy.data.repository.filters.datasource;

import io.reactivex.l_2;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;

public interface FiltersCarbrandDataSource {

    /**
     * cars is the string the repository passes through from getFiltersCarBrand.
     */
    l_2<FiltersCarBrandResponseEntity> getCarBrandFilters(String cars);

    void saveCarbrandFilters(FiltersCarBrandResponseEntity filtersModel);
}
