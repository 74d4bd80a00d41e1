/*
 * Keeps the account's saved searches with their counters, loading them once at construction and
 * again whenever the base class calls fetchPage. Each successful load replaces savedSearches and
 * posts SavedSearchesCountersUpdated on the message bus. The base class's items hold a single
 * CountersModel built by parseItems from the response's counter map, while getCount, getItem and
 * getSavedSearch read savedSearches instead. Deleting goes through performQuery, which runs the
 * base flow and then drops the matching entry locally. Requests check login first and, except for
 * fetchSavedSearch, report "Not logged in" to the given listener otherwise.
 */
package pt.soldatro.legacy.backend.managers.list;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import ads.model.SearchRequest;
import pt.soldatro.core.models.SavedSearchType;
import pt.soldatro.core.savedsearches.SavedSearchesDataSource;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.bus.messages.SavedSearchesCountersUpdated;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.backend.managers.AccountManager;
import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.models.ListItem;
import pt.soldatro.legacy.models.SavedSearchesApiModel;
import pt.soldatro.legacy.models.internal.CountersModel;
import pt.soldatro.legacy.models.requests.SaveSearchRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.SavedSearch;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.Utils;

public class SavedSearchesManager extends AbstractRemoteListManager<CountersModel, SavedSearchesApiModel>
        implements SavedSearchesDataSource {

    private static final ApiEndpoint saveSearchEndpoint = ApiEndpoint.SAVE_SEARCH;
    private static final ApiEndpoint deleteSavedSearchEndpoint = ApiEndpoint.DELETE_SAVED_SEARCH;
    private static final ApiEndpoint listSavedSearchesEndpoint = ApiEndpoint.LIST_SAVED_SEARCHES;
    private static final ApiEndpoint getSavedSearchEndpoint = ApiEndpoint.GET_SAVED_SEARCH;

    private final AccountManager accountManager;
    /**
     * Starts empty; each list response replaces the reference instead of merging into it.
     */
    private List<SavedSearch> savedSearches;

    public SavedSearchesManager(TrafficManager trafficManager, AccountManager accountManager) {
        super(trafficManager);
        this.accountManager = accountManager;
        savedSearches = new ArrayList<SavedSearch>();
        // Runs at construction, so it depends on login state at that moment; the base
        // responseListener receives only the logged-out error, and success goes to the inline
        // listener.
        fetchSavedSearches(this.trafficManager, null, responseListener);
    }

    private void fetchSavedSearches(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener) {
        if (accountManager.isLoggedIn()) {
            APIRequest request = new APIRequest.Builder<>()
                    .setTag("SavedSearchesManager")
                    .setEndpoint(listSavedSearchesEndpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .setCacheEnabled(false)
                    .setListener(new OnNetworkResponseListener<SavedSearchesApiModel>() {
                        @Override
                        public void onResponse(SavedSearchesApiModel response) {
                            savedSearches = response.getSavedSearchesList();
                            ServiceLocator.getMessageBus().post(new SavedSearchesCountersUpdated());
                        }
                    })
                    .build();
            trafficManager.enqueueRequest(request);
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    /**
     * Enqueues without a listener, so nothing here reads the response; when logged out it does
     * nothing.
     */
    private void fetchSavedSearch(String savedSearchId) {
        if (accountManager.isLoggedIn()) {
            APIRequest request = new APIRequest.Builder<>()
                    .setTag("SavedSearchesManager")
                    .setEndpoint(getSavedSearchEndpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .addParam("saved_search_id", savedSearchId)
                    .setCacheEnabled(false)
                    .build();
            trafficManager.enqueueRequest(request);
        }
    }

    @Override
    protected List parseItems(SavedSearchesApiModel result) {
        int alert = 0;
        int value = -1;
        if (result.counter_map != null) {
            if (result.counter_map.containsKey(SavedSearchesApiModel.NEW_COUNTER))
                alert = result.counter_map.get(SavedSearchesApiModel.NEW_COUNTER);
            if (result.counter_map.containsKey(SavedSearchesApiModel.ALL_COUNTER))
                value = result.counter_map.get(SavedSearchesApiModel.ALL_COUNTER);
        }
        CountersModel model = new CountersModel();
        model.setValues(value, alert);
        return Utils.value(new CountersModel[]{model});
    }

    @Override
    protected String parseNextPage(SavedSearchesApiModel rootModel) {
        int nextIndex = findFirstUnupdatedIndex();
        return nextIndex == -1 ? null : String.valueOf(nextIndex);
    }

    protected int findFirstUnupdatedIndex() {
        if (savedSearches != null) {
            for (int i = 0; i < savedSearches.size(); i++) {
                if (!savedSearches.get(i).getCounters().isUpdated()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the live list, not a copy, so callers see later replacements only by calling again,
     * and their changes affect this manager.
     */
    public synchronized List<SavedSearch> getSavedSearches() {
        return savedSearches;
    }

    /**
     * Builds a DatedRemoteListManager for the search at position, taking the account from
     * ServiceLocator. A position past the end yields default search parameters and no fetch, while
     * a negative position throws from get.
     */
    public DatedRemoteListManager openSearchResults(int position) {
        List<SavedSearch> savedSearches = getSavedSearches();
        Account account = ServiceLocator.getAccountManager().getAccount();
        SearchRequest data = null;
        if (account != null && position < savedSearches.size()) {
            data = new SearchRequest(savedSearches.get(position).saved_search_id, account.getCleanId());
        }
        SearchParametersContainer searchParameters = data != null ? new SearchParametersContainer(data) : new SearchParametersContainer();
        DatedRemoteListManager manager = new DatedRemoteListManager(ServiceLocator.getTrafficManager());
        manager.setSearchParams(searchParameters);
        if (position < savedSearches.size()) {
            // Fetches the saved search by id whether or not an account was found.
            fetchSavedSearch(savedSearches.get(position).getSaved_search_id());
        }
        return manager;
    }

    /**
     * Changes only the local list; no request is sent.
     */
    public void addSavedSearch(SavedSearch model) {
        savedSearches.add(model);
    }

    @Override
    protected void cancelRequests(TrafficManager trafficManager) {

    }

    @Override
    public int getCount2() {
        return getCount();
    }

    @Override
    public SavedSearchType getSavedSearch(int position) {
        return savedSearches.get(position);
    }

    @Override
    public void performQuery(String id) {
        // The base flow runs first, then the first entry whose saved_search_id equals id is
        // removed; the break right after remove keeps the for-each from advancing over the changed
        // list.
        super.performQuery(id);
        for (SavedSearch savedSearch : savedSearches) {
            if (savedSearch.saved_search_id.equals(id)) {
                savedSearches.remove(savedSearch);
                break;
            }
        }
    }

    @Override
    protected void fetchPage(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener) {
        if (accountManager.isLoggedIn()) {
            APIRequest request = new APIRequest.Builder<>()
                    .setTag("SavedSearchesManager")
                    .setEndpoint(listSavedSearchesEndpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .setCacheEnabled(false)
                    .setListener(new OnNetworkResponseListener<SavedSearchesApiModel>() {
                        @Override
                        public void onResponse(SavedSearchesApiModel response) {
                            savedSearches = response.getSavedSearchesList();
                            ServiceLocator.getMessageBus().post(new SavedSearchesCountersUpdated());
                            networkResponseListener.onResponse(response);
                        }
                    })
                    .build();
            trafficManager.enqueueRequest(request);
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    @Override
    protected void sendAction(TrafficManager trafficManager, OnNetworkResponseListener networkResponseListener, String nextPage, String note) {

    }

    @Override
    protected void sendQuery(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener, String searchId) {
        if (accountManager.isLoggedIn()) {
            APIRequest request = new APIRequest.Builder<>()
                    .setTag("SavedSearchesManager")
                    .setEndpoint(deleteSavedSearchEndpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .addParam("saved_search_id", searchId)
                    .setCacheEnabled(false)
                    .setListener(new OnNetworkResponseListener<SavedSearchesApiModel>() {
                        @Override
                        public void onResponse(SavedSearchesApiModel response) {
                            if (accountManager.getAccountModel() != null) {
                                Account account = accountManager.getAccountModel().account;
                            }
                            ServiceLocator.getMessageBus().post(new EventBuilder()
                                    .setEventType(EventType.CLICK_DELETE_SAVED_SEARCH)
                                    .build());
                        }
                    })
                    .build();
            trafficManager.enqueueRequest(request);
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    @Override
    protected boolean needsMore(int displayed) {
        if (savedSearches != null) {
            savedSearches.get(displayed);
        }
        return false;
    }

    /**
     * Sends name and nextPage in a SaveSearchRequest body alongside account_id.
     */
    protected void sendSaveSearch(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener, String name, Boolean alert) {
        if (accountManager.isLoggedIn()) {
            APIRequest request = new APIRequest.Builder<>()
                    .setTag("SavedSearchesManager")
                    .setEndpoint(saveSearchEndpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .setModel(new SaveSearchRequest(name, nextPage))
                    .setCacheEnabled(false)
                    .setListener(networkResponseListener)
                    .build();
            trafficManager.enqueueRequest(request);
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    @Override
    public ListItem getItem(int position, boolean fetch) {
        if (state == 2 && fetch && needsMore(position)) {
            load();
        }
        ListItem listItem = null;
        if (savedSearches != null && savedSearches.get(position) != null) {
            listItem = new ListItem();
            listItem.setModel(savedSearches.get(position).getCounters());
        }
        return listItem;
    }

    @Override
    public List getResults() {
        return null;
    }

    @Override
    public int getCount() {
        return savedSearches.size();
    }

    public void saveSearch(String nextPage, Boolean alert, String name, OnNetworkResponseListener networkResponseListener) {
        // The arguments are swapped on the way down: saveSearch("q", true, "My search", l) ends as
        // SaveSearchRequest("q", "My search").
        sendSaveSearch(trafficManager, name, networkResponseListener, nextPage, alert);
    }
}
