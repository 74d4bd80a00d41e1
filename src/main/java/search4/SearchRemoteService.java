/*
 * Remote search contract with four entry points: by query, by query with paging, by category and
 * by region id. Each takes filter callbacks and a parameter container and delivers a
 * SearchResultApiModel through a SearchCallback rather than returning it.
 */
package search4;

import account.data.FilterCallbacks;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.SearchResultApiModel;

/**
 * Region search also accepts a query string alongside the region id.
 */
public interface SearchRemoteService {
    /**
     * Search by query
     *
     * @param query            The query
     */
    void searchByQuery(FilterCallbacks filterCallbacks, String query, SearchParametersContainer filterParameters,
                       SearchCallback<SearchResultApiModel> responseListener);

    /**
     * Search by query and page
     *
     * @param query        The query
     */
    void searchByQueryPaged(FilterCallbacks filterCallbacks, String query, SearchParametersContainer filterParameters,
                            SearchCallback<SearchResultApiModel> responseListener);

    /**
     * Search by category
     */
    void searchByCategory(FilterCallbacks filterCallbacks, SearchParametersContainer filterParameters,
                          SearchCallback<SearchResultApiModel> responseListener);

    /**
     * Search by region Id
     */
    void searchByRegion(FilterCallbacks filterCallbacks, int regionId, SearchParametersContainer filterParameters,
                        String query, SearchCallback<SearchResultApiModel> responseListener);
}
