package pt.soldatro.legacy.data.repository.myads;

import io.reactivex.l_2;

import pt.soldatro.legacy.data.repository.myads.datasource.MyAdsDataSource;
import pt.soldatro.legacy.data.repository.myads.datasource.MyAdsDataSourceFactory;
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

/**
 * Thin pass-through; the API source is taken from the factory once, in the constructor, and both
 * methods delegate to it unchanged.
 */
public class MyAdsDataRepository {

    private final MyAdsDataSource apiDataSource;

    public MyAdsDataRepository(MyAdsDataSourceFactory myAdsDataSourceFactory) {
        apiDataSource = myAdsDataSourceFactory.provideApiDataSource();
    }

    public l_2<MyAdsApiModel> getMyAds(String accountId) {
        return apiDataSource.getMyAds(accountId);
    }

    public l_2<EmptyResponseApiModel> reviveAd(String accountId, String adId) {
        return apiDataSource.reviveAd(accountId, adId);
    }

}
