/*
 * Fetches a page of ads for an ad type and account, starting at offset with the selected filters,
 * and passes success or failure to the callback as a Kotlin Result.
 */
package app.myads;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;

public interface MyAdsDataService {
    void fetchMyAds(String adType, String accountId, int offset, ArrayList<String> selectedFilters, Function1<? super Result<? extends MyAdsApiModel>, Unit> callback);
}
