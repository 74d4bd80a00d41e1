package search4;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.SearchResultApiModel;

/**
 * Results arrive through the callback, not a return value. Each method pairs the shared search
 * parameters with its own key: none, a page, a keyword or a location.
 */
public interface SearchLegacyService {

    /**
     * Search with the given parameters
     *
     * @param searchParameters the filter / search parameters
     */
    void search(SearchParametersContainer searchParameters, SearchCallback<SearchResultApiModel> callback);

    /**
     * Search by page
     *
     * @param page search results to retrieve
     * @param searchParameters the filter / search parameters
     */
    void searchByPage(int page, SearchParametersContainer searchParameters, String extraParameter, SearchCallback<SearchResultApiModel> callback);

    /**
     * Search by query
     *
     * @param searchQuery search query to retrieve
     * @param searchParameters the filter / search parameters
     */
    void searchByKeyword(String searchQuery,  SearchParametersContainer searchParameters, SearchCallback<SearchResultApiModel> callback);

    /**
     * Search by location
     * @param location Location to search for
     * @param searchParameters the filter / search parameters
     */
    void searchByLocation(String location, SearchParametersContainer searchParameters,
                          SearchCallback<SearchResultApiModel> callback);

}
