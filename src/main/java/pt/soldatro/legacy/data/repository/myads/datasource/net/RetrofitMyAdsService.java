/*
 * Retrofit interface for the private account ad endpoints: a GET that lists an account's ads and a
 * POST that reactivates one ad.
 */
package pt.soldatro.legacy.data.repository.myads.datasource.net;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

public interface RetrofitMyAdsService {

    @GET(value = "private/accounts/{account_id}/ads")
    Observable<MyAdsApiModel> getMyAds(@Path(value = "account_id") String accountId, @Query(value = "status") List<String> statusList);

    /**
     * Both ids are path segments, and this POST carries no request body.
     */
    @POST(value = "private/accounts/{account_id}/ads/reactivate/{ad_id}")
    Observable<EmptyResponseApiModel> reviveAd(@Path(value = "account_id") String accountId, @Path(value = "ad_id") String adId);

}
