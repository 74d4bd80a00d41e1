/*
 * Loads the signed-in account's own ads from the user-ads endpoint, page by page, through the
 * inherited remote-list flow. requestPage turns the page token into an offset and sends the
 * account id, the limit, that token and the default statuses. parseItems keeps the latest page and
 * an active-ad total, and parseNextPage combines the offset, the page size and that total into the
 * next token. Paging happens only when the environment enables it; otherwise limit stays null and
 * no next page is ever produced. The manager also reports whether an ad id is among the loaded
 * items.
 */
package pt.soldatro.legacy.backend.managers.list;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;

import account.data.AbstractRemoteListManager;
import account.data.FilterCallbacks;
import account.data.AccountManager;

import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;
import app.network2.Request2;
import app.network2.ResponseListener;

import pt.soldatro.core.listofads.AdsDataSource;
import pt.soldatro.core.listofads.AdsSavedStateDataSource;

import java.util.List;

import pt.soldatro.core.models.AdType;
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.PrivateAd;

public class MyAdsListManager
        extends AbstractRemoteListManager<PrivateAd, MyAdsApiModel>
        implements AdsDataSource, AdsSavedStateDataSource {

    private static final String LOG_TAG = "d";
    private static final ApiEndpoint requestType = ApiEndpoint.GET_USER_ADS;
    /**
     * Holds the environment's default page size, and stays null when pagination is disabled.
     */
    private Integer userId;
    /**
     * String form of the page size, sent as the lim parameter; null when pagination is disabled.
     */
    private String limit = null;
    /**
     * Offset of the page last requested, kept so parseNextPage can compute the one after it.
     */
    private int offset = 0;
    /**
     * Ads of the most recent response only; getAdCount and getItemCount read its size.
     */
    private List<PrivateAd> ads;
    private AccountManager session;
    /**
     * Active-ad total used by parseNextPage to stop paging.
     */
    private int activeCount;

    public MyAdsListManager(FilterCallbacks queue, AccountManager session) {
        super(queue);
        this.session = session;
        if (EnvironmentHolder.getEnvironment().isMyAdsPaginationEnabled()) {
            userId = EnvironmentHolder.getEnvironment().getDefaultPageSize();
            limit = String.valueOf(userId);
        }
    }

    /**
     * Null, empty or non-numeric input yields 0, and a bad number is logged instead of thrown. For
     * example, "20" gives 20 and "abc" gives 0.
     */
    private int parseOffset(String start) {
        int nextOffset = 0;
        if (!TextUtils.isEmpty(start)) {
            try {
                nextOffset = Integer.valueOf(start);
            } catch (NumberFormatException e) {
                Log.e(LOG_TAG, "Unexpected number format when processing the next page param", e);
            }
        }
        return nextOffset;
    }

    @Override
    public AdType getAdType(int position) {
        if (position < 0 || position >= items.size())
            throw new IndexOutOfBoundsException();

        return items.get(position).getAd();
    }

    @Override
    public boolean adIsSaved(String cleanId) {

        // A null items list answers false; otherwise the loop scans the loaded ads and skips
        // entries without an Ad.
        if (items == null)
            return false;

        for (PrivateAd ad : items) {
            Ad request = ad.getAd();
            if (request != null && cleanId.equals(request.getAdId()))
                return true;
        }

        return false;
    }

    @Override
    protected void prepareRequest(FilterCallbacks queue) {
        // Cancels any queued user-ads requests that carry this manager's tag.
        queue.cancelRequests(requestType, LOG_TAG);
    }

    @Override
    protected void requestPage(FilterCallbacks queue, String start, ResponseListener<MyAdsApiModel> listener) {
        // Stored before sending so that parseNextPage can derive the next offset once the response
        // arrives.
        offset = parseOffset(start);

        List<String> statuses = EnvironmentHolder.getEnvironment().getDefaultStatuses();

        if (session.isLoggedIn()) {
            queue.enqueueRequest(new Request2.Builder<MyAdsApiModel>()
                    .setTag(LOG_TAG)
                    .setStrategy(requestType)
                    .addParam("account_id", session.getAccountId())
                    .addParam("lim", limit)
                    .addParam("o", start)
                    .addParamValues("status", statuses)
                    .setCacheable(false)
                    .setListener(listener)
                    .build());
        } else {
            // Without a session no request is queued, and the listener is failed synchronously
            // with a VolleyError.
            listener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }


    @Override
    public int getItemCount() {
        // Counts the ads of the latest response, not the items list.
        return getAdCount();
    }

    @Override
    protected boolean hasMoreItems(int index) {
        // Always false when pagination is disabled. Example: with 20 items, index 15 and a minimum
        // page size of 10, 20 < 25 gives true.
        return EnvironmentHolder.getEnvironment().isMyAdsPaginationEnabled() &&
                this.items.size() < index + EnvironmentHolder.getEnvironment().getMinPageSize();
    }

    @Override
    protected void sendMessageRequest(FilterCallbacks queue, ResponseListener<MyAdsApiModel> listener, String adId, String message) {

    }

    @Override
    protected void sendActionRequest(FilterCallbacks queue, String adId, ResponseListener<MyAdsApiModel> listener, String action) {

    }

    @Override
    protected List<PrivateAd> parseItems(MyAdsApiModel responseData) {
        ads = responseData.ads;

        if (EnvironmentHolder.getEnvironment().isMyAdsPaginationEnabled()) {
            // Prefers the server's active counter. Without it, the page's own size is used, which
            // normally makes parseNextPage stop after this page.
            if (responseData.counters != null && responseData.counters.containsKey("active")) {
                activeCount = responseData.counters.get("active");
            } else {
                activeCount = ads != null ? ads.size() : 0;
            }
        }

        // May return null when the response carries no ads list.
        return ads;
    }

    @Override
    protected String parseNextPage(MyAdsApiModel responseData) {
        // The pagination check comes first, so userId is never unboxed while null. Example: offset
        // 20, page size 20 and 45 active gives "40"; offset 40 gives 60 >= 45, so null is
        // returned.
        if (!EnvironmentHolder.getEnvironment().isMyAdsPaginationEnabled() ||
                responseData == null || responseData.ads == null ||
                responseData.ads.size() <= 0 ||
                offset + userId >= activeCount) {
            return null;
        }

        return String.valueOf(offset + userId);
    }

    public List<PrivateAd> getAds() {
        // Returns the inherited items list itself, not a copy.
        return this.items;
    }

    public int getAdCount() {
        // Zero until a response with an ads list has been parsed.
        if (ads != null)
            return ads.size();

        return 0;
    }

}
