/*
 * Retrofit interface for one GET to public/regions, returning the body as a CountryEntity stream.
 */
package pt.soldatro.legacy.data.repository.location.datasource.net;

import io.reactivex.Observable;

import retrofit2.http.GET;

import pt.soldatro.legacy.data.entity.CountryEntity;

public interface RetrofitLocationService {

    @GET(value = "public/regions")
    Observable<CountryEntity> getLocations();

}
