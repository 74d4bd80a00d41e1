/*
 * Fetches search-result pages for the current search parameters and turns each response into list
 * items while updating shared state. requestPage builds the query from the parameters and adds the
 * offset token and a gallery flag. parseItems records proximity slices, counters and the page
 * number, sets the listing banner, checks config sync and posts the running total on the message
 * bus. It also injects a random pole ad and, on the first page only, a gallery entry. Replacing
 * the parameters resets the list, and lastPage links each request to the page-number update.
 */
package pt.soldatro.legacy.backend.managers.list;

import account.data.AbstractRemoteListManager;
import account.data.FilterCallbacks;

import app.analytics.SearchParamsHolder;
import app.cache2.ServiceLocator;
import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;
import app.model.Category2;
import app.network2.Request2;
import app.network2.ResponseListener;

import pt.soldatro.core.listofads.AdsDataSource;
import pt.soldatro.core.listofads.AdsSavedStateDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import timber.log.Timber;

import pt.soldatro.core.models.AdType;
import pt.soldatro.core.models.ListingViewType;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.SavedSearchesApiModel;
import pt.soldatro.legacy.models.SearchResultApiModel;
import pt.soldatro.legacy.models.submodels.ProximitySlice;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.Utils;

/**
 * Manager for the listing of the ads returned by the ApiEndpoint.LIST_ADS server endpoint.
 */
public class SearchAdListManager
  extends AbstractRemoteListManager<AdDetailsApiModel, SearchResultApiModel>
  implements AdsDataSource, AdsSavedStateDataSource {
  private final static ApiEndpoint REQUEST_TYPE = ApiEndpoint.LIST_ADS;
  /**
   * Replaced by each response's pole ads and cleared by reset.
   */
  public List<AdDetailsApiModel> poleAds;
  /**
   * Accumulates slices across pages only while sorting by proximity; any other sort clears them.
   */
  private List<ProximitySlice> proximitySlices;
  private ListingViewType viewType = ListingViewType.Grid;
  /**
   * Offset token of the last request; a null value marks the first page for the page-number logic
   * in parseItems.
   */
  private String lastPage = null;
  private SearchParametersContainer searchParams;

  /**
   * Starts from the environment's default search parameters, in the loading state.
   */
  public SearchAdListManager(FilterCallbacks queue) {
    super(queue);
    this.searchParams = new SearchParametersContainer(EnvironmentHolder.getEnvironment().getDefaultParameters());
    this.proximitySlices=new ArrayList<>(0);
    setState(STATE_LOADING);
  }

  public SearchParametersContainer getSearchParams() {
    return searchParams;
  }

  public int indexOfAd(String adId) {

    // Linear scan by clean id that skips null entries; -1 means the ad is not loaded.
    for (int i = 0; i < this.items.size(); i++) {
      if (this.items.get(i) != null && this.items.get(i).getAd().getCleanId().equals(adId))
        return i;
    }

    return -1;
  }

  public void setItems(List<AdDetailsApiModel> items) {
    this.items = items;
  }

  public void setViewType(ListingViewType viewType) {
    this.viewType = viewType;
  }

  /**
   * Replacing the parameters resets the list, which also empties poleAds through the reset
   * override.
   */
  public void updateSearchParams(SearchParametersContainer searchParams) {
    this.searchParams = searchParams;
    reset();
  }

  @Override
  public AdType getAdType(int position) {
    return getItem(position, true).getModel().getAd();
  }

  @Override
  public boolean adIsSaved(String cleanId) {
    // Saved state comes from the session's saved-ads manager, not from the loaded items. A
    // logged-out user, a null items list or a missing manager all give false.
    if (!ServiceLocator.getUserSession().isLoggedIn() || items == null)
      return false;
    SavedAdsManager saves = ServiceLocator.getUserSession().getSavedAdsManager();
    if (saves == null) return false;
    return saves.containsAdId(cleanId);
  }

  @Override
  protected void prepareRequest(FilterCallbacks queue) {
    queue.cancelRequests(REQUEST_TYPE, "RemoteAdListManager");
  }

  @Override
  public void reset() {
    if (poleAds != null) {
      poleAds.clear();
    }
    super.reset();
  }

  @Override
  public void requestPage(FilterCallbacks queue, String id, ResponseListener<SearchResultApiModel> listener) {

    // Without parameters nothing is sent, and the listener is never called.
    if (searchParams == null) {
      Timber.tag("RemoteAdListManager").d("The search parameters are not set");
      return;
    }

    // Recorded before sending so that parseItems knows whether this response is the first page.
    lastPage = id;

    TreeMap params = searchParams.toQueryMap();

    // The first page omits o; later pages pass the token that parseNextPage returned.
    if (id != null) {
      params.put("o", Utils.value(new String[]{id}));
    }

    if (EnvironmentHolder.getEnvironment().isGalleryEnabled()) {
      params.put("has_gallery", Utils.value(new String[]{"1"}));
    }

    queue.enqueueRequest(new Request2.Builder<SearchResultApiModel>()
      .setTag("RemoteAdListManager")
      .setStrategy(REQUEST_TYPE)
      .addAllParams(params)
      .setCacheable(false)
      .setListener(listener)
      .build());
  }

  @Override
  protected void sendMessageRequest(FilterCallbacks queue, ResponseListener<SearchResultApiModel> listener, String adId, String message) {
  }

  @Override
  protected void sendActionRequest(FilterCallbacks queue, String adId, ResponseListener<SearchResultApiModel> listener, String action) {
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  protected boolean hasMoreItems(int index) {
    // True while items.size() is below index plus the minimum page size. Unlike the user-ads list,
    // no pagination switch applies here.
    return this.items.size() < index + EnvironmentHolder.getEnvironment().getMinPageSize();
  }

  @Override
  protected List<AdDetailsApiModel> parseItems(SearchResultApiModel responseData) {
    if (responseData != null && responseData.proximitySlices != null) {
      if (getSearchParams().getParameters().containsKey("sort") &&
      getSearchParams().getParameters().get("sort").getValue().equals("proximity")){
        proximitySlices.addAll(responseData.proximitySlices);
      } else {
        proximitySlices.clear();
      }

    }

    // -1 stands for a counter the response did not include.
    int allCounter = -1;
    int newCounter = -1;
    if (responseData.counters != null) {
      if (responseData.counters.containsKey(SavedSearchesApiModel.NEW_COUNTER)) {
        newCounter = responseData.counters.get(SavedSearchesApiModel.NEW_COUNTER);
      }
      if (responseData.counters.containsKey(SavedSearchesApiModel.ALL_COUNTER)) {
        allCounter = responseData.counters.get(SavedSearchesApiModel.ALL_COUNTER);
      }
    }

    searchParams.getCounters().setValues(allCounter, newCounter);

    EnvironmentHolder.getEnvironment().getAdvertisementController().setListingBanner(responseData.advertisement);
    Timber.tag("Advertisement: ").i(responseData.advertisement ? "ON" : "OFF");

    // If the search is being setup with a new top banner, show it immediately
    if (responseData.advertisement) {
      SearchAdListManager listManager = ServiceLocator.getListManager();
      ListViewCallbacks listViewCallbacks = getListener();
      // Banner labels are read from the list manager registered in ServiceLocator, and both that
      // manager and a listener must be present.
      if (listViewCallbacks != null && listManager != null) {
        //Get the new category and region
        SearchParametersContainer params = listManager.getSearchParams();
        if (params != null) {
          Category2 category = params.getCategory();
          RegionPathApiModel region = listManager.getSearchParams().getRegion();
          if (category != null && region != null) {
            RegionNode leaf = region.getLeaf();
            if (leaf != null) {
              listViewCallbacks.showBanner(category.getLabel(), leaf.getLabel());
            }
          }
        }
      }
    }

    // If there were no results returned, set the page number to 0 so that
    // the local side understands we have a no results situation
    if (allCounter == 0) {
      // Example: the first response, with lastPage null, gives page 1; the next one, with a token,
      // gives 2. A zero total gives 0 regardless of the page.
      searchParams.setPageNumber(0);
    } else {
      // Without a page offset this is the first page
      if (lastPage == null) {
        searchParams.setPageNumber(1);
      } else {
        // Increase the page count so we know where to start the next request
        searchParams.setPageNumber(searchParams.getPageNumber() + 1);
      }
    }

    String etag = responseData.getNormalizedConfigEtag();
    ServiceLocator.getConfigSyncManager().refreshIfChanged(etag);

    // getCount() is read before the pole ad and this page are added, and the gallery entry is
    // inserted later, so neither extra is in the posted total.
    ServiceLocator.getMessageBus().post(new SearchParamsHolder(getCount() + responseData.ads.size(), getSearchParams()));

    // Captured before the pole ad is inserted, so the gallery entry is added only when the list
    // was empty before this response.
    boolean itemsWereEmpty = items.size() == 0;
    poleAds = responseData.poleads;
    if (poleAds != null && !poleAds.isEmpty()) {
      AdDetailsApiModel poleAd;
      Random poleRandom = new Random();
      // One pole ad is picked at random and inserted straight into items at position 0, not into
      // the returned page.
      int index = poleRandom.nextInt(poleAds.size());
      poleAd = poleAds.get(index);
      poleAd.setPoleAd(true);

      items.add(0, poleAd);
    }

    // Add gallery ad if necessary
    if (EnvironmentHolder.getEnvironment().isGalleryEnabled() && responseData.gallery != null &&
      !responseData.gallery.isEmpty() && responseData.gallery.size() > 0 &&
      itemsWereEmpty) {

      // The first gallery ad carries the whole gallery list and the gallery flag, and is then
      // prepended to the page being returned.
      AdDetailsApiModel galleryAd = responseData.gallery.get(0);

      galleryAd.setGallery(responseData.gallery);
      galleryAd.setGallery(true);

      responseData.ads.add(0, galleryAd);
    }

    return responseData.ads;
  }

  @Override
  protected String parseNextPage(SearchResultApiModel responseData) {
    // The next offset token comes from the server as is and is not computed locally.
    return responseData.nextPage;
  }

  public List<AdDetailsApiModel> getAllItems() {
    return items;
  }

  public ListingViewType getViewType() {
    return viewType;
  }


}
