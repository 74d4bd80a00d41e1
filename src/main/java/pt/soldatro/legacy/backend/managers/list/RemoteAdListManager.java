/*
 * Runs ad searches on the listing endpoint using the current SearchParametersContainer.
 * setSearchParams swaps the parameters and resets, which clears pole ads and loads the first page
 * again. fetchPage builds the query map and adds the offset token and the gallery flag. Besides
 * returning the page's ads, parseItems updates the search counters and page number, keeps
 * proximity slices, reports banner labels, posts a RemoteAdsResponseMessage and puts one randomly
 * chosen pole ad at the top. parseNextPage takes the server's token as it is.
 */
package pt.soldatro.legacy.backend.managers.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

import pt.soldatro.core.listofads.AdsDataSource;
import pt.soldatro.core.listofads.AdsSavedStateDataSource;
import pt.soldatro.core.models.AdType;
import pt.soldatro.core.models.ListingViewType;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.RemoteAdsResponseMessage;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import app.model.Category2;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.SavedSearchesApiModel;
import pt.soldatro.legacy.models.SearchResultApiModel;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.Utils;

import timber.log.Timber;

public class RemoteAdListManager extends AbstractRemoteListManager<AdDetailsApiModel, SearchResultApiModel>
        implements AdsDataSource, AdsSavedStateDataSource {

    private static final ApiEndpoint listEndpoint = ApiEndpoint.LIST_ADS;
    /**
     * Token of the last fetch; null marks the first page when the page number is computed.
     */
    private String currentPage = null;
    private ListingViewType viewType = ListingViewType.Grid;
    /**
     * Starts from the config's default query parameters.
     */
    private SearchParametersContainer searchParams = new SearchParametersContainer(ConfigContainer.getConfig().getDefaultQueryParams());
    public List poleAds;
    /**
     * Grows page by page while sorting by proximity.
     */
    private List proximitySlices = new ArrayList(0);

    public RemoteAdListManager(TrafficManager trafficManager) {
        super(trafficManager);
        // The base class already starts at 1, so this emits no notification.
        setState(1);
    }

    public ListingViewType getViewType() {
        return viewType;
    }

    public SearchParametersContainer getSearchParams() {
        return searchParams;
    }

    /**
     * Matches on the ad's clean id and skips null entries; returns -1 when no ad matches.
     */
    public int indexOfAd(String adId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && ((AdDetailsApiModel) items.get(i)).getAd().getCleanId().equals(adId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Replaces the list reference that all base-class methods read and write.
     */
    public void setItems(List adList) {
        items = adList;
    }

    public void setViewType(ListingViewType viewType) {
        this.viewType = viewType;
    }

    public void setSearchParams(SearchParametersContainer searchParams) {
        this.searchParams = searchParams;
        reset();
    }

    public int getNumberOfAds() {
        return items.size();
    }

    @Override
    public AdType getAdType(int position) {
        // Goes through getItem with prefetch on, so reading an ad type near the end can start the
        // next page.
        return ((AdDetailsApiModel) getItem(position, true).getModel()).getAd();
    }

    @Override
    public boolean adIsSaved(String adId) {
        // Saved state comes from the account's saved-ads manager and is false whenever nobody is
        // logged in.
        if (ServiceLocator.getAccountManager().isLoggedIn() && items != null) {
            SavedAdsManager m = ServiceLocator.getAccountManager().getSavedAdsManager();
            if (m == null) {
                return false;
            }
            return m.containsAdId(adId);
        }

        return false;
    }

    @Override
    public List getResults() {
        Objects.requireNonNull(ConfigContainer.getConfig());
        return new ArrayList();
    }

    @Override
    protected void cancelRequests(TrafficManager trafficManager) {
        trafficManager.cancelRequests(listEndpoint, "RemoteAdListManager");
    }

    @Override
    public void reset() {
        // Pole ads are cleared before the base reset starts a new load that fills them again.
        if (poleAds != null) {
            poleAds.clear();
        }
        super.reset();
    }

    @Override
    public void fetchPage(TrafficManager trafficManager, String pageParam, OnNetworkResponseListener pageListener) {
        // Without parameters no request is sent and the listener is never called.
        if (searchParams == null) {
            Timber.tag("RemoteAdListManager").d("The search parameters are not set");
            return;
        }

        currentPage = pageParam;

        TreeMap requestParams = searchParams.toQueryMap();

        // The first page goes without an "o" offset.
        if (pageParam != null) {
            requestParams.put("o", Utils.value(new String[]{pageParam}));
        }

        if (ConfigContainer.getConfig().isGalleryEnabled()) {
            requestParams.put("has_gallery", Utils.value(new String[]{"1"}));
        }

        APIRequest request = new APIRequest.Builder<SearchResultApiModel>()
                .setTag("RemoteAdListManager")
                .setEndpoint(listEndpoint)
                .addParams(requestParams)
                .setCacheEnabled(false)
                .setListener(pageListener)
                .build();

        trafficManager.enqueueRequest(request);
    }

    @Override
    protected void sendAction(TrafficManager trafficManager, OnNetworkResponseListener listener, String queryType, String actionItemId) {
    }

    @Override
    protected void sendQuery(TrafficManager trafficManager, String query, OnNetworkResponseListener responseListener, String adId) {
    }

    @Override
    protected boolean needsMore(int listpos) {
        return items.size() < listpos + ConfigContainer.getConfig().getPrefetchCount();
    }

    @Override
    protected List parseItems(SearchResultApiModel apiModel) {

        // Slices are appended only while the sort is "proximity" and cleared for any other sort; a
        // response without slices leaves them as they are.
        if (apiModel != null && apiModel.proximitySlices != null) {
            if (getSearchParams().getParameters().containsKey("sort") &&
                    getSearchParams().getParameters().get("sort").getValue().equals("proximity")) {
                proximitySlices.addAll(apiModel.proximitySlices);
            } else {
                proximitySlices.clear();
            }
        }

        // -1 stands for "counter missing" in the values handed to setValues.
        int unreadCount = -1;
        int adCount = -1;

        if (apiModel.counters != null) {
            if (apiModel.counters.containsKey(SavedSearchesApiModel.NEW_COUNTER)) {
                unreadCount = apiModel.counters.get(SavedSearchesApiModel.NEW_COUNTER);
            }
            if (apiModel.counters.containsKey(SavedSearchesApiModel.ALL_COUNTER)) {
                adCount = apiModel.counters.get(SavedSearchesApiModel.ALL_COUNTER);
            }
        }

        this.searchParams.getCounters().setValues(adCount, unreadCount);

        ConfigContainer.getConfig().getAdvertisementController().setListingBanner(apiModel.advertisement);
        Timber.tag("Advertisement: ").d(apiModel.advertisement ? "ON" : "OFF");

        // Banner labels come from the shared ad list manager's category and region leaf, and are
        // sent only when the listener and every part along that path are present.
        if (apiModel.advertisement) {
            RemoteAdListManager tempRemoteAdListManager = ServiceLocator.getAdListManager();
            RemoteListManager.OnListChangedListener listener = getListener();

            if (listener != null && tempRemoteAdListManager != null) {
                SearchParametersContainer tempSearchParamsContainer = tempRemoteAdListManager.getSearchParams();
                if (tempSearchParamsContainer != null) {
                    Category2 tempDbCategoryNode = tempSearchParamsContainer.getCategory();
                    RegionPathApiModel tempRegionPathModel = tempRemoteAdListManager.getSearchParams().getRegion();
                    if (tempDbCategoryNode != null && tempRegionPathModel != null) {
                        RegionNode regionNode = tempRegionPathModel.getLeaf();
                        if (regionNode != null) {
                            String category = tempDbCategoryNode.getLabel();
                            String location = regionNode.getLabel();
                            listener.onAdvertisementLabels(category, location);
                        }
                    }
                }
            }
        }

        // Page numbers run 0 for no results, 1 for the first page, then one higher per further
        // page: tokens null, then two more give 1, 2, 3.
        if (adCount == 0) {
            this.searchParams.setPageNumber(0);

        } else if (currentPage == null) {
            this.searchParams.setPageNumber(1);

        } else {
            this.searchParams.setPageNumber(this.searchParams.getPageNumber() + 1);
        }

        ServiceLocator.getConfigManager().refreshConfigIfChanged(apiModel.getNormalizedConfigEtag());
        // The posted total is the current count plus this page's ads, taken before they are
        // appended and before any pole ad is inserted.
        ServiceLocator.getMessageBus().post(new RemoteAdsResponseMessage(getCount() + apiModel.ads.size(), getSearchParams()));

        poleAds = apiModel.poleads;

        // One pole ad is picked at random and inserted straight into items at index 0, not into
        // the returned list, so the start index the base reports already counts it.
        if (poleAds != null && !poleAds.isEmpty()) {

            Random random = new Random();
            int position = random.nextInt(poleAds.size());

            AdDetailsApiModel poleAd = (AdDetailsApiModel) poleAds.get(position);

            poleAd.setPoleAd(true);

            items.add(0, poleAd);
        }

        if (ConfigContainer.getConfig().isGalleryEnabled()) {
            // The gallery is added only while the list is still empty; its first entry is flagged
            // and carries the whole gallery, and it is put at the front of the returned page.
            if (apiModel.gallery != null && !apiModel.gallery.isEmpty() && apiModel.gallery.size() > 0 && items.size() == 0) {
                AdDetailsApiModel galleryObject = apiModel.gallery.get(0);
                galleryObject.setGallery(apiModel.gallery);
                galleryObject.setGallery(true);
                apiModel.ads.add(0, galleryObject);
            }
        }
        return apiModel.ads;
    }

    @Override
    protected String parseNextPage(SearchResultApiModel apiModel) {
        // The server's token is used as is; null ends paging.
        return apiModel.nextPage;
    }

    public List getItems() {
        return items;
    }
}
