/*
 * Keeps the logged-in account's saved ads as a list of SavedAd items, and sends the save, delete
 * and note requests for them. The base class loads the list through fetchPage; parseItems takes
 * the response's ads array and parseNextPage names no further page. Delete and note find an ad's
 * position in getCleanAdIds and read the same position in getSavedAdIds to get the server-side
 * saved_ad_id, so both lists must be built from items in the same order. Each request first checks
 * login and, when logged out, passes a VolleyError to the listener without enqueuing anything.
 */
package pt.soldatro.legacy.backend.managers.list;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import pt.soldatro.core.backend.services.notes.NotesApiDTO;
import pt.soldatro.core.listofads.AdsDataSource;
import pt.soldatro.core.listofads.AdsSavedStateDataSource;
import pt.soldatro.core.models.AdType;
import pt.soldatro.legacy.backend.managers.AccountManager;
import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.models.SavedAdsApiModel;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.SavedAd;
import pt.soldatro.legacy.utils.Utils;

public class SavedAdsManager extends AbstractRemoteListManager<SavedAd, SavedAdsApiModel>
        implements AdsDataSource, AdsSavedStateDataSource {

    private static final ApiEndpoint listAdsEndpoint = ApiEndpoint.LIST_ADS;
    private static final ApiEndpoint saveAdEndpoint = ApiEndpoint.SAVE_AD;
    private static final ApiEndpoint getSavedAdsEndpoint = ApiEndpoint.GET_SAVED_ADS;
    private static final ApiEndpoint deleteSavedAdEndpoint = ApiEndpoint.DELETE_SAVED_AD;
    private static final ApiEndpoint noteAdEndpoint = ApiEndpoint.NOTE_AD;

    /**
     * Raw set of ad ids, filled by getAdIdSet from the current items.
     */
    private HashSet adIds;
    private int savedCount = 0;
    /**
     * Item count at the last rebuild of adIds in getAdIdSet.
     */
    private int cachedSize = 0;
    /**
     * Source of the login check and the account_id sent with every request.
     */
    private AccountManager accountManager;
    /**
     * Position of the item the last removeAd took out of items; stays -1 until a removal happens.
     */
    private Integer removedIndex = -1;

    public SavedAdsManager(TrafficManager trafficManager, AccountManager accountManager) {
        super(trafficManager);
        this.accountManager = accountManager;
    }

    // The id set is rebuilt from the current items on every call.
    private HashSet getAdIdSet() {
        // When items is null the set from an earlier call, or null, is returned unchanged.
        if (items != null) {
            adIds = new HashSet();
            for (Object item : items) {
                SavedAd ad = (SavedAd) item;
                // The set holds getAdId values, so containsAdId matches against those and not
                // against clean ids or publicId.
                adIds.add(ad.ad.getAdId());
            }
            cachedSize = items.size();
        }
        return adIds;
    }

    /**
     * Collects saved_ad_id values in item order; position i matches position i of getCleanAdIds,
     * which sendAction and sendQuery rely on.
     */
    private List getSavedAdIds() {
        ArrayList savedAdIds = new ArrayList();
        if (items != null) {
            ListIterator itemIterator = items.listIterator();
            while (itemIterator.hasNext()) {
                SavedAd ad = (SavedAd) itemIterator.next();
                savedAdIds.add(ad.saved_ad_id);
            }
        }
        return savedAdIds;
    }

    /**
     * Returns the SavedAd items from the base class's getItemList, not bare ids.
     */
    public List<SavedAd> getSavedIds() {
        return getItemList();
    }

    /**
     * Yields an empty list when items is null, so indexOf gives -1 and callers report "Id not
     * found".
     */
    public List getCleanAdIds() {
        ArrayList adIds = new ArrayList();
        if (items != null) {
            for (Object result : this.items) {
                SavedAd ad = (SavedAd) result;
                adIds.add(ad.getAd().getCleanId());
            }
        }
        return adIds;
    }

    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Returns the position recorded by the most recent removeAd, or -1 before any removal.
     */
    public Integer getRemovedIndex(String adId) {
        return removedIndex;
    }

    public boolean containsAdId(String adId) {
        // Rebuilds the whole set on each call, so every lookup costs time linear in the item
        // count.
        HashSet set = getAdIdSet();
        if (set == null) {
            return false;
        }
        return set.contains(adId);
    }

    public void prependAd(SavedAd ad) {
        // Changes only the local list; no request is sent, and items must already be non-null.
        items.add(0, ad);
    }

    public void removeAd(String adId, OnNetworkResponseListener networkResponseListener) {
        String cleanId = Utils.getAdCleanId(adId);
        // The delete request must go out before the local removal, because sendQuery resolves
        // saved_ad_id from the current items; removing first would make it fail with "Id not
        // found".
        sendQuery(trafficManager, nextPage, networkResponseListener, cleanId);
        Iterator itemIterator = items.iterator();
        int position = 0;
        while (itemIterator.hasNext()) {
            SavedAd ad = (SavedAd) itemIterator.next();
            String adIdSaved = ad.ad.publicId;
            // Local matching uses the raw adId against publicId. For publicIds [a, b, c],
            // removeAd("b") leaves [a, c] and sets removedIndex to 1.
            if (adIdSaved != null && adIdSaved.equals(adId)) {
                items.remove(ad);
                removedIndex = position;
                // Leaving the loop right after items.remove stops the iterator from advancing over
                // a structurally changed list.
                break;
            }
            position++;
        }
    }

    /**
     * Sends the clean id as list_id and notifyUser as "1" or "0"; items is not changed, so the ad
     * appears locally only after a reload or prependAd. A null notifyUser throws on unboxing.
     */
    protected void requestSave(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener, String adId, Boolean notifyUser) {
        if (accountManager.isLoggedIn()) {
            String cleanId = Utils.getAdCleanId(adId);
            String notify = notifyUser ? "1" : "0";
            APIRequest request = new APIRequest.Builder<>()
                    .setTag("SavedAdsManager")
                    .setEndpoint(saveAdEndpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .addParam("list_id", cleanId)
                    .addParam("notify_user", notify)
                    .setCacheEnabled(false)
                    .setListener(networkResponseListener)
                    .build();
            trafficManager.enqueueRequest(request);
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    public int getCount3() {
        return getCount();
    }

    @Override
    public AdType getAdType(int index) {
        // Explicit bounds check; a valid index returns that item's Ad as its AdType.
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException();
        } else {
            SavedAd ad = (SavedAd) items.get(index);
            return ad.getAd();
        }
    }

    @Override
    public boolean adIsSaved(String adId) {
        if (items == null) {
            return false;
        }
        for (Object savedAd : items) {
            SavedAd ad = (SavedAd) savedAd;
            Ad retrievedAd = ad.getAd();
            if (retrievedAd != null) {
                if (adId.equals(retrievedAd.getAdId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List getResults() {
        return null;
    }

    @Override
    protected void cancelRequests(TrafficManager trafficManager) {
        // Cancels only save and list requests tagged "SavedAdsManager"; delete and note requests
        // are left queued.
        trafficManager.cancelRequests(saveAdEndpoint, "SavedAdsManager");
        trafficManager.cancelRequests(getSavedAdsEndpoint, "SavedAdsManager");
    }

    @Override
    protected void fetchPage(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener) {
        if (accountManager.isLoggedIn()) {
            APIRequest request = new APIRequest.Builder<>()
                    .setTag("SavedAdsManager")
                    .setEndpoint(getSavedAdsEndpoint)
                    .addParam("account_id", accountManager.getAccountId())
                    .setCacheEnabled(false)
                    .setListener(networkResponseListener)
                    .build();
            trafficManager.enqueueRequest(request);
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    @Override
    protected void sendAction(TrafficManager trafficManager, OnNetworkResponseListener networkResponseListener, String adId, String note) {
        if (accountManager.isLoggedIn()) {
            int index = getCleanAdIds().indexOf(adId);
            if (index < 0) {
                networkResponseListener.onErrorResponse(new VolleyError("Id not found"));
            } else {
                String savedId = (String) getSavedAdIds().get(index);
                APIRequest request = new APIRequest.Builder<>()
                        .setTag("SavedAdsManager_NOTE_TAG")
                        .setEndpoint(noteAdEndpoint)
                        .addParam("account_id",  accountManager.getAccountId())
                        .addParam("saved_ad_id", savedId)
                        .setModel(new NotesApiDTO(note))
                        .setCacheEnabled(true).setListener(networkResponseListener)
                        .build();
                trafficManager.enqueueRequest(request);
            }
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    @Override
    protected void sendQuery(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener networkResponseListener, String adId) {
        if (accountManager.isLoggedIn()) {
            int index = getCleanAdIds().indexOf(adId);
            if (index < 0) {
                networkResponseListener.onErrorResponse(new VolleyError("Id not found"));
            } else {
                String savedId = (String) getSavedAdIds().get(index);
                APIRequest request = new APIRequest.Builder<>()
                        .setTag("SavedAdsManager")
                        .setEndpoint(deleteSavedAdEndpoint)
                        .addParam("account_id", accountManager.getAccountId())
                        .addParam("saved_ad_id", savedId)
                        .setCacheEnabled(false)
                        .setListener(networkResponseListener)
                        .build();
                trafficManager.enqueueRequest(request);
            }
        } else {
            networkResponseListener.onErrorResponse(new VolleyError("Not logged in"));
        }
    }

    @Override
    protected boolean needsMore(int displayed) {
        return items.size() < displayed + ConfigContainer.getConfig().getPrefetchCount();
    }

    @Override
    protected List parseItems(SavedAdsApiModel savedAdsApiModel) {
        return savedAdsApiModel.ads;
    }

    @Override
    protected String parseNextPage(SavedAdsApiModel savedAdsApiModel) {
        return null;
    }

    /**
     * Reorders the arguments for requestSave; the nextPage field is passed along but requestSave
     * does not send it.
     */
    public void saveAd(String adId, Boolean notifyUser, OnNetworkResponseListener networkResponseListener) {
        requestSave(trafficManager, nextPage, networkResponseListener, adId, notifyUser);
    }

    public interface OperationListener {

    }
}
