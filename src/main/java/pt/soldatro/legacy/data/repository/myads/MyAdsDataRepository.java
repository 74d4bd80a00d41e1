/*
 * Implements the domain MyAdsRepository by forwarding both calls unchanged to the API data source,
 * which it obtains once from MyAdsDataSourceFactory at construction.
 */
package pt.soldatro.legacy.data.repository.myads;

import pt.soldatro.legacy.domain.repository.MyAdsRepository;
import io.reactivex.Observable;

import pt.soldatro.legacy.data.repository.myads.datasource.MyAdsDataSource;
import pt.soldatro.legacy.data.repository.myads.datasource.MyAdsDataSourceFactory;
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

public class MyAdsDataRepository implements MyAdsRepository {

    /**
     * Set in the constructor and never reassigned, so every call on this repository goes to the
     * same data source instance.
     */
    private final MyAdsDataSource apiDataSource;

    public MyAdsDataRepository(MyAdsDataSourceFactory myAdsDataSourceFactory) {
        apiDataSource = myAdsDataSourceFactory.provideApiDataSource();
    }

    public Observable<MyAdsApiModel> getMyAds(String accountId) {
        return apiDataSource.getMyAds(accountId);
    }

    public Observable<EmptyResponseApiModel> reviveAd(String accountId, String adId) {
        return apiDataSource.reviveAd(accountId, adId);
    }

}
