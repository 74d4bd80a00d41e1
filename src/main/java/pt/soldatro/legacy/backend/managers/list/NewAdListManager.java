/*
 * Extends the search listing to flag ads that are newer than the current search. Each time the
 * search parameters change, the search id is stored as a reference time. getItem then marks an ad
 * as new when its list time is later than that reference.
 */
package pt.soldatro.legacy.backend.managers.list;

import account.data.FilterCallbacks;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.ListItem;

public class NewAdListManager extends SearchAdListManager {

    private long sessionTime;

    public NewAdListManager(FilterCallbacks requestQueue) {
        super(requestQueue);
    }

    @Override
    public void updateSearchParams(SearchParametersContainer searchParams) {
        super.updateSearchParams(searchParams);
        sessionTime=getSearchParams().getId();
    }

    @Override
    public ListItem<AdDetailsApiModel> getItem(int position, boolean preFetch) {
        ListItem<AdDetailsApiModel>  item=super.getItem(position, preFetch);
        // Ads without a list time keep whatever isNew value they already had.
        if (item.getModel().ad.listTime!=null) item.getModel().ad.isNew=sessionTime<item.getModel().ad.listTime.value;
        return item;
    }
}
