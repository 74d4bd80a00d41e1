/*
 * Loads the logged-in user's own ads from the user-ads endpoint, paging by numeric offset only
 * when the config enables pagination for them. fetchPage turns the page token into an offset and
 * sends the account id, page size, offset and default statuses. parseItems stores the returned ads
 * and the "active" counter, and parseNextPage combines the offset, page size and that counter into
 * the next offset. When nobody is logged in, the listener gets an error instead of a request,
 * which puts the base list into its error state.
 */
package pt.soldatro.legacy.backend.managers.list;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.List;

import pt.soldatro.core.listofads.AdsDataSource;
import pt.soldatro.core.listofads.AdsSavedStateDataSource;
import pt.soldatro.core.models.AdType;
import pt.soldatro.legacy.backend.managers.AccountManager;
import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.PrivateAd;

public class MyAdListManager extends AbstractRemoteListManager<PrivateAd, MyAdsApiModel>
        implements AdsDataSource, AdsSavedStateDataSource {
    private static final String logTag = "MyAdListManager";
    private static final ApiEndpoint endpoint = ApiEndpoint.GET_USER_ADS;

    private AccountManager accountManager;

    /**
     * Only the ads from the most recent response, so getAdCount counts that page, not the whole
     * list in items.
     */
    private List ads;

    /**
     * Total active ads, used as the upper bound when computing the next offset.
     */
    private int activeCount;
    /**
     * Stays null when pagination is off, and pageSizeParam then stays null too.
     */
    private Integer pageSize;
    private String pageSizeParam = null;
    /**
     * Offset of the request in flight; set in fetchPage and read in parseNextPage.
     */
    private int offset = 0;

    public MyAdListManager(TrafficManager trafficManager, AccountManager accountManager) {
        super(trafficManager);
        this.accountManager = accountManager;

        if (ConfigContainer.getConfig().isMyAdsPaginationEnabled()) {
            pageSize = ConfigContainer.getConfig().getItemsPerPage();
            pageSizeParam = String.valueOf(pageSize);
        }
    }

    /**
     * Empty or null tokens give 0, and a non-numeric token is logged and also gives 0; "40" gives
     * 40.
     */
    private int parseOffset(String offsetString) {
        int offset = 0;

        if (!TextUtils.isEmpty(offsetString)) {
            try {
                offset = Integer.valueOf(offsetString);
            } catch (NumberFormatException e) {
                Log.e(logTag, "Unexpected number format when processing the next page param", e);
            }
        }

        return offset;
    }

    public int getAdCount() {
        return ads != null ? ads.size() : 0;
    }

    public int getNumberOfAds() {
        return getAdCount();
    }

    @Override
    public AdType getAdType(int position) {
        if (position < 0 || position >= items.size()) {
            throw new IndexOutOfBoundsException();
        }

        return ((PrivateAd) items.get(position)).getAd();
    }

    @Override
    public List getResults() {
        return null;
    }

    @Override
    protected void cancelRequests(TrafficManager trafficManager) {
        trafficManager.cancelRequests(endpoint, logTag);
    }

    @Override
    protected void fetchPage(TrafficManager trafficManager, String pageParam, OnNetworkResponseListener pageListener) {
        // Stored before the request so parseNextPage can add the page size to it when the response
        // arrives.
        offset = parseOffset(pageParam);
        List adStatuses = ConfigContainer.getConfig().getDefaultStatuses();

        if (accountManager.isLoggedIn()) {
            APIRequest request = new APIRequest.Builder<MyAdsApiModel>()
                    .setTag(logTag)
                    .setEndpoint(endpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .addParam("lim", pageSizeParam)
                    .addParam("o", pageParam)
                    .addParamList("status", adStatuses)
                    .setCacheEnabled(false)
                    .setListener(pageListener)
                    .build();

            trafficManager.enqueueRequest(request);
        } else {
            pageListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    @Override
    protected void sendAction(TrafficManager trafficManager, OnNetworkResponseListener listener, String queryType, String actionItemId) {
    }

    @Override
    protected void sendQuery(TrafficManager trafficManager, String query, OnNetworkResponseListener responseListener, String adId) {
    }

    @Override
    protected boolean needsMore(int listpos) {
        // Always false with pagination off, so getItem never prefetches; otherwise 20 items,
        // position 15 and a prefetch count of 10 give 20 < 25, so another page is requested.
        return ConfigContainer.getConfig().isMyAdsPaginationEnabled() && items.size() < listpos + ConfigContainer.getConfig().getPrefetchCount();
    }

    @Override
    protected List parseItems(MyAdsApiModel apiModel) {
        ads = apiModel.ads;
        if (ConfigContainer.getConfig().isMyAdsPaginationEnabled()) {
            if (apiModel.counters != null && apiModel.counters.containsKey("active")) {
                // The server's active counter bounds paging when present.
                activeCount = apiModel.counters.get("active");
            } else {
                // Without a counter, the page's own size is used, which lets paging stop after
                // this page.
                activeCount = ads != null ? ads.size() : 0;
            }
        }

        return ads;
    }

    @Override
    protected String parseNextPage(MyAdsApiModel myAdsApiModel) {
        // With offset 0, page size 20 and 45 active ads the next token is "20"; at offset 40, 60
        // is not below 45, so null ends paging. The pagination check comes first, so pageSize is
        // read only when it was set.
        if (ConfigContainer.getConfig().isMyAdsPaginationEnabled() && myAdsApiModel != null && myAdsApiModel.ads != null &&
                myAdsApiModel.ads.size() > 0 && (offset + pageSize) < activeCount) {
            return String.valueOf(offset + pageSize);
        }

        return null;
    }

    @Override
    public boolean adIsSaved(String adId) {
        // Linear search by ad id over every loaded item, skipping entries that have no ad.
        if (items == null) {
            return false;
        }

        for (PrivateAd ad : ((List<PrivateAd>) items)) {
            Ad adContent = ad.getAd();

            if (adContent != null) {
                if (adId.equals(adContent.getAdId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public List getItems() {
        return items;
    }
}
