/*
 * Sends the ad listing and ad revival calls to the Retrofit service through the private request
 * path of BaseApiClient. The status filter for listings is read from the environment once, at
 * construction, and reused for every listing call.
 */
package pt.soldatro.legacy.data.repository.myads.datasource.net;

import app.config.EnvironmentHolder;

import io.reactivex.Observable;

import java.util.List;

import pt.soldatro.legacy.data.core.client.BaseApiClient;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.repository.myads.datasource.MyAdsDataSource;
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

public class RetrofitMyAdsDataSource extends BaseApiClient<RetrofitMyAdsService> implements MyAdsDataSource {

    /**
     * Assigned only in the constructor, so switching the environment later does not replace the
     * list this instance sends.
     */
    private List<String> statusList;

    public RetrofitMyAdsDataSource(BaseApiConfig baseApiConfig) {
        super(baseApiConfig);

        statusList = EnvironmentHolder.getEnvironment().getDefaultStatuses();
    }

    @Override
    public Observable<MyAdsApiModel> getMyAds(String accountId) {
        // Both calls go through getPrivateRequest() before getApiService(0), unlike the location
        // source, which calls getApiService(0) directly.
        return getPrivateRequest().getApiService(0)
                .getMyAds(accountId, statusList);
    }

    @Override
    public Observable<EmptyResponseApiModel> reviveAd(String accountId, String adId) {
        return getPrivateRequest().getApiService(0)
                .reviveAd(accountId, adId);
    }

}
