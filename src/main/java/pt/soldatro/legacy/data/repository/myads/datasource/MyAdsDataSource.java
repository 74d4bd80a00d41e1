/*
 * Contract for account ad calls: listing an account's ads and reviving one ad by id, each returned
 * as an RxJava Observable.
 */
package pt.soldatro.legacy.data.repository.myads.datasource;

import io.reactivex.Observable;

import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

public interface MyAdsDataSource {

    Observable<MyAdsApiModel> getMyAds(String accountId);

    Observable<EmptyResponseApiModel> reviveAd(String accountId, String adId);

}
