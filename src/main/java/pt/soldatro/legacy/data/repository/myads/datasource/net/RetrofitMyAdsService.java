package pt.soldatro.legacy.data.repository.myads.datasource.net;

import io.reactivex.l_2;

import java.util.List;

import ov.f_2;
import ov.o_2;
import ov.s_2;
import ov.t_2;

import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

public interface RetrofitMyAdsService {

    /**
     * The "account_id" value must match the {account_id} placeholder in the path; statusList goes
     * under the name "status".
     */
    @f_2(value = "private/accounts/{account_id}/ads")
    l_2<MyAdsApiModel> getMyAds(@s_2(value = "account_id") String accountId, @t_2(value = "status") List<String> statusList);

    /**
     * "account_id" and "ad_id" must match the placeholder names in this path exactly.
     */
    @o_2(value = "private/accounts/{account_id}/ads/reactivate/{ad_id}")
    l_2<EmptyResponseApiModel> reviveAd(@s_2(value = "account_id") String accountId, @s_2(value = "ad_id") String adId);

}
