package pt.soldatro.legacy.data.repository.location.datasource.net;

import io.reactivex.l_2;

import ov.f_2;

import pt.soldatro.legacy.data.entity.CountryEntity;

public interface RetrofitLocationService {

    /**
     * The path "public/regions" has no placeholders, so getLocations takes no arguments.
     */
    @f_2(value = "public/regions")
    l_2<CountryEntity> getLocations();

}
