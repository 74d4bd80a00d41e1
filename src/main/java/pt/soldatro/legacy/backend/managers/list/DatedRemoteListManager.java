/*
 * Marks search results as new: setSearchParams records the search id as a timestamp, and each item
 * getItem returns has its ad flagged new when its list time is later than that value.
 */
package pt.soldatro.legacy.backend.managers.list;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.ListItem;

public class DatedRemoteListManager extends RemoteAdListManager {
    private long searchTimestamp;

    public DatedRemoteListManager(TrafficManager trafficManager) {
        super(trafficManager);
    }

    @Override
    public void setSearchParams(SearchParametersContainer searchParams) {
        super.setSearchParams(searchParams);
        searchTimestamp = getSearchParams().getId();
    }

    @Override
    public ListItem getItem(int itemIndex, boolean loadMore) {
        ListItem item = super.getItem(itemIndex, loadMore);

        // Ads without a list time keep whatever new flag they already carry; the flag is
        // recomputed on every read.
        if (item != null && ((AdDetailsApiModel) item.getModel()).ad.listTime != null) {
            ((AdDetailsApiModel) item.getModel()).ad.isNew = searchTimestamp < ((AdDetailsApiModel) item.getModel()).ad.listTime.value;
        }

        return item;
    }
}
