package pt.soldatro.legacy.data.repository.filters.datasource.net;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;

public interface RetrofitFiltersService {
    @GET("public/filters")
    Observable<NewFilterResponseMainEntity> getFilters();

    /**
     * Uses the same path prefix as getFilters. categoryCode is bound to "code" through the @Query
     * annotation.
     */
    @GET("public/filters/database")
    Observable<FiltersCarBrandResponseEntity> getCarBrandFilters(@Query("code") String categoryCode);
}
