package pt.soldatro.legacy.data.repository.filters.datasource.net;

import io.reactivex.Observable;

import ov.f_2;
import ov.t_2;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;

public interface RetrofitFiltersService {
    @f_2("public/filters")
    Observable<NewFilterResponseMainEntity> getFilters();

    /**
     * Uses the same path prefix as getFilters. categoryCode is bound to "code" through the t_2
     * annotation.
     */
    @f_2("public/filters/database")
    Observable<FiltersCarBrandResponseEntity> getCarBrandFilters(@t_2("code") String categoryCode);
}
