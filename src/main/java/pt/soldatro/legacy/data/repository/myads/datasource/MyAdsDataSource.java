package pt.soldatro.legacy.data.repository.myads.datasource;

import io.reactivex.l_2;

import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

/**
 * Both operations are scoped to one account through accountId.
 */
public interface MyAdsDataSource {

    l_2<MyAdsApiModel> getMyAds(String accountId);

    l_2<EmptyResponseApiModel> reviveAd(String accountId, String adId);

}
