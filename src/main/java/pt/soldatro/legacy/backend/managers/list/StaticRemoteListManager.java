/*
 * Loads a fixed set of ads by id in one list-ads request and returns them in the order of the ids.
 * fetchPage sends every id with a limit equal to their count. parseItems aligns the response with
 * ids through buildAdsList, and needsMore and parseNextPage stop any further paging. While ids is
 * empty, fetchPage answers the listener with null and sends nothing.
 */
package pt.soldatro.legacy.backend.managers.list;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.SearchResultApiModel;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.utils.Utils;

public class StaticRemoteListManager extends AbstractRemoteListManager<AdDetailsApiModel, SearchResultApiModel> {

    private static final String tag = "StaticRemoteListManager";
    private static final ApiEndpoint listAdsEndpoint = ApiEndpoint.LIST_ADS;

    /**
     * Requested ids, compared with getCleanId of each returned ad and reused as publicId of
     * placeholders, so each element must be a String.
     */
    private List ids;

    public StaticRemoteListManager(TrafficManager trafficManager) {
        super(trafficManager);
        ids = new ArrayList();
    }

    // Ids missing from the response are kept as placeholder ads marked as deleted.
    private List buildAdsList(SearchResultApiModel model) {
        // Nested scan costing ids times returned ads. For ids ["1", "2"] with only ad 2 returned,
        // the result is [deleted placeholder with publicId "1", ad 2]. A duplicate id yields the
        // same response object twice.
        List<AdDetailsApiModel> list = new ArrayList(ids.size());
        Object object = null;
        boolean foundAd;
        for (Object id : ids) {
            foundAd = false;

            // model.ads must be non-null.
            for (AdDetailsApiModel adDetailsApiModel : model.ads) {
                if (adDetailsApiModel.ad.getCleanId().equals(id)) {
                    foundAd = true;
                    object = adDetailsApiModel;
                    break;
                }
            }

            if (foundAd == false) {
                object = new AdDetailsApiModel();
                ((AdDetailsApiModel) object).ad = new Ad();
                ((AdDetailsApiModel) object).ad.deleted = true;
                ((AdDetailsApiModel) object).ad.publicId = (String) id;
            }
            list.add((AdDetailsApiModel) object);
        }
        return list;
    }

    @Override
    public List getResults() {
        return null;
    }

    @Override
    protected void cancelRequests(TrafficManager trafficManager) {
        trafficManager.cancelRequests(listAdsEndpoint, tag);
    }

    @Override
    protected void fetchPage(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener) {
        if (ids.isEmpty()) {
            networkResponseListener.onResponse(null);
        } else {
            TreeMap<String, List<String>> map = new TreeMap();
            // The TreeMap keeps the query parameters sorted by key.
            map.put("id", ids);
            String[] paramsList = new String[1];
            paramsList[0] = ids != null ? String.valueOf(ids.size()) : null;
            // The limit equals the id count, so 3 ids send lim "3" and all ads fit in one
            // response.
            map.put("lim", Utils.value(paramsList));
            // has_gallery is sent as "1" only when the config enables galleries.
            if (ConfigContainer.getConfig().isGalleryEnabled()) {
                paramsList = new String[1];
                paramsList[0] = "1";
                map.put("has_gallery", Utils.value(paramsList));
            }
            APIRequest request = new APIRequest.Builder<>()
                    .setTag(tag)
                    .setEndpoint(listAdsEndpoint)
                    .addParams(map)
                    .setCacheEnabled(false)
                    .setListener(networkResponseListener)
                    .build();
            trafficManager.enqueueRequest(request);
        }
    }

    @Override
    protected void sendAction(TrafficManager trafficManager, OnNetworkResponseListener networkResponseListener, String nextPage, String note) {

    }

    @Override
    protected void sendQuery(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener, String adId) {

    }

    @Override
    protected boolean needsMore(int displayed) {
        return false;
    }

    @Override
    protected List parseItems(SearchResultApiModel listAdsResponse) {
        return buildAdsList(listAdsResponse);
    }

    @Override
    protected String parseNextPage(SearchResultApiModel listAdsResponse) {
        return null;
    }
}
