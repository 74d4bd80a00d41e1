/*
 * Pairs a page index with search parameters; both are fixed at construction.
 */
package app.analytics;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;

/**
 * Public SearchParams "Holder" container
 */
public class SearchParamsHolder {

    private SearchParametersContainer searchParams;
    private int pageIndex;

    /**
     * Note the order: page index first, then parameters.
     */
    public SearchParamsHolder(int pageIndex, SearchParametersContainer params){
        this.searchParams = params;
        this.pageIndex = pageIndex;
    }

}
