/*
 * Declares the operations for running, cancelling, refreshing and saving ad searches. searchAds
 * reports its outcome to a callback as a Kotlin Result holding a list of PrivateAd.
 */
package ads.cache;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pt.soldatro.legacy.models.submodels.PrivateAd;

public interface AdSearchApi {
    void clearResults();
    void setCategory(String category);
    boolean checkAdState(int state, String adId);
    boolean isSavedSearch(String url);
    void searchAds(String url, String query, ArrayList<String> tags, Function1<? super Result<? extends List<? extends PrivateAd>>, Unit> callback);
    void cancelSearch();
    void refresh();
    void saveSearch(String query, String location);
}
