/*
 * Holds one ad being inserted or edited: text, contact fields and per-image upload states keyed by
 * image URI. It turns that state into an insert or update request. Category, region and parameter
 * values live in a SearchParameterManager, which is created only when a
 * SearchFilterDataChangedMessage arrives; until then, loadSession, loadFromPrivateAd and
 * saveSession return without doing anything. Uploads run as SubmitMediaJob jobs, and
 * onImageUploadProgress and syncUploadStates copy job results back into imageStates. State is
 * saved per account to a JSON file whose name depends on edit mode. The constructor registers on
 * the message bus, so unregister must be called when the manager is discarded.
 */
package pt.soldatro.legacy.backend.managers;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pt.soldatro.core.R;
import pt.soldatro.core.backend.container.Container;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.AccountStatusChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.AdInsertionSubmissionMessage;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.bus.messages.ImageUploadProgressMessage;
import pt.soldatro.legacy.backend.bus.messages.SearchFilterDataChangedMessage;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity;
import app.model.Category2;
import pt.soldatro.legacy.models.AccountApiModel;
import pt.soldatro.legacy.models.ErrorResponseApiModel;
import pt.soldatro.legacy.models.InsertZalroRenApiModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.AdImageData;
import pt.soldatro.legacy.models.internal.AdInsertionSession;
import pt.soldatro.legacy.models.internal.MediaUploadState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.requests.AdRequest;
import pt.soldatro.legacy.models.requests.GenericValue;
import pt.soldatro.legacy.models.requests.InsertAdRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.AdDetailParameter;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.PriceParameter;
import pt.soldatro.legacy.models.submodels.PrivateAd;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.GraphicsUtils;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.crashreport.CrashReport;
import pt.soldatro.legacy.utils.jobs.SubmitMediaJob;

public class AdActionManager {

    private static final String TAG = AdActionManager.class.getSimpleName();
    private final AccountManager accountManager;
    private final Context context;
    /**
     * Assigned only in onFiltersDataChanged, so it stays null until filter data arrives;
     * getPriceString and isSessionEmpty dereference it without checking.
     */
    private SearchParameterManager searchParameterManager;
    /**
     * Raw map from image key (a local URI, or a resource URL when loaded from an existing ad) to
     * MediaUploadState. Its insertion order is the image order sent to the server and the order
     * that restoreImages rewrites.
     */
    private LinkedHashMap imageStates;
    private String subject;
    private String body;
    /**
     * A non-empty value means edit mode. It selects the "_edit" session file, the UPDATE_AD
     * endpoint and the edit-mode job map.
     */
    private String cleanPrivateId;
    private String oldAdType;
    /**
     * Set by the subject and body setters when the value changes, and by adding, removing or
     * reordering images. It is persisted with the session.
     */
    private boolean isDirty;
    /**
     * Used only once, to switch off licensePlateAutoFill when the SearchParameterManager is
     * created.
     */
    private boolean readOnlyFilters;

    private boolean companyAd;
    private String name;
    private String phone;
    private boolean phoneHidden;
    private String nif;
    private String ami;
    private Boolean afterPopulateContactData =  false;
    private String pendingValue = null;
    private Boolean afterValidation = false;
    private String pendingId;

    /**
     * Throws for a null AccountManager. Because readOnlyFilters is unboxed into a primitive field,
     * passing null for it throws a NullPointerException. Registration happens last, so bus
     * messages can reach this object as soon as it is constructed.
     */
    public AdActionManager(AccountManager accountManager, Context context, Boolean readOnlyFilters) {
        if (accountManager == null)
            throw new IllegalStateException("It is mandatory to provide a valid AccountManager in order to " +
                "" +
                    "create an AdActionManager ");
        this.accountManager = accountManager;
        this.context = context;
        imageStates = new LinkedHashMap();
        cleanPrivateId = null;
        pendingId = null;
        oldAdType = null;
        isDirty = false;
        this.readOnlyFilters = readOnlyFilters;
        ServiceLocator.getMessageBus().register(this);
    }

    /**
     * Treats a session as empty when its region matches the account's region, subject, body,
     * category and private id are all empty, it has no images, and the parameter manager is in its
     * default state. If the account model is missing, this logs the problem and reports empty,
     * which makes saveSession delete the stored file.
     */
    private boolean isSessionEmpty(AdInsertionSession session) {
        AccountApiModel accountApiModel = accountManager.getAccountModel();
        if (accountApiModel != null) {
            return (isSameRegion(session.region, accountApiModel.account.getRegion()) && TextUtils.isEmpty(session.subject) &&
                    TextUtils.isEmpty(session.body) && TextUtils.isEmpty(session.categoryId) &&
                    TextUtils.isEmpty(session.cleanPrivateId) && Utils.isEmpty(session.imageList) &&
                    searchParameterManager.isDefaultState());
        }
        Container.Companion.getLogger().log(new Throwable("AccountApiModel is null on isSessionEmpty"));
        return true;
    }

    /**
     * Returns true only when the current region has a leaf node and either the two objects are
     * identical or the leaves are equal. A null current region, or one without a leaf, gives false
     * even when the target is also null.
     */
    private boolean isSameRegion(RegionPathApiModel currentRegion, RegionPathApiModel targetRegion) {
        boolean result = false;

        if (currentRegion != null) {
            RegionNode leaf = currentRegion.getLeaf();
            if (leaf != null) {
                result = currentRegion == targetRegion;

                if (!result) {
                    result = targetRegion != null && leaf.equals(targetRegion.getLeaf());
                }

            }
        }

        return result;
    }

    /**
     * Cancels each image's pending upload request before clearing the map, so no late upload
     * result lands in a cleared session. Text fields become "" rather than null, so isEditMode
     * turns false. The contact fields (companyAd, name, phone, phoneHidden, nif, ami) and
     * afterPopulateContactData keep their values.
     */
    private void resetState() {
        if (searchParameterManager != null)
            searchParameterManager.reset();
        subject = "";
        body = "";
        cleanPrivateId = "";
        oldAdType = "";
        isDirty = false;
        if (imageStates != null) {
            for (String key : (Set<String>) imageStates.keySet()) {
                ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, key);
            }
            imageStates.clear();
        } else {
            imageStates = new LinkedHashMap();
        }

        afterValidation =false;
    }

    /**
     * Builds the request purely from current fields and the parameter manager; it changes no
     * state. The flag is copied into request.commit, and submitAd passes true.
     */
    private InsertAdRequest buildInsertAdRequest(boolean isValidation) {

        InsertAdRequest request = new InsertAdRequest();
        request.ad = new AdRequest();

        request.commit = isValidation;

        request.ad.body = body;
        request.ad.subject = subject;


        if (companyAd) {
            request.ad.companyAd = 1;
        } else {
            request.ad.companyAd = 0;
        }

        request.ad.name = name;
        request.ad.phone = phone;

        if (phoneHidden) {
            request.ad.phoneHidden = 1;
        } else {
            request.ad.phoneHidden = 0;
        }
        request.ad.nif = nif;

        // AMI is sent only for company ads whose category's parent is "insert_category_data1000";
        // in every other case it is explicitly nulled.
        if (getCategory() != null && getCategory().hasParent() && getCategory().getParent().equals("insert_category_data1000") && isCompanyAd()) {
            request.ad.ami = ami;
        } else {
            request.ad.ami = null;
        }

        Category2 category = getCategory();
        if (category != null) {
            request.ad.category = new GenericValue(category.getCode(), category.getLabel());
        }
        RegionPathApiModel region = getRegion();
        if (region != null) {
            request.ad.region = new RegionPathApiModel(region);
        }
        request.ad.images = new ArrayList<>();
        request.ad.adDetails = new HashMap<>();

        // Raw map: each key is cast to String and each value to ParameterValue.
        ConcurrentHashMap values = getParameterValues();
        if (values != null) {

            for (Object oKey : values.keySet()) {

                String key = (String) oKey;
                // region levels are sent as part of the region, not as ad details
                if (region != null && region.findLevel(key) != null)
                    continue;

                request.ad.adDetails.put(key, new AdDetailParameter((ParameterValue) values.get(key)));
            }
        }

        // The license plate auto-fill value is never sent as an ad detail.
        if (request.ad.adDetails.containsKey("autolicenseplate")) {
            request.ad.adDetails.remove("autolicenseplate");
        }

        // The type, price and availability values are moved out of adDetails into their own
        // request fields, using the single value's parameterCode, and then removed so they are not
        // sent twice. Each of them must carry a single value.
        if (request.ad.adDetails.containsKey("type")) {

            request.ad.type = new GenericValue();
            request.ad.type.code = request.ad.adDetails.get("type").getSingle().parameterCode;

            request.ad.adDetails.remove("type");
        }

        if (request.ad.adDetails.containsKey("price")) {

            request.ad.price = new PriceParameter();
            request.ad.price.priceValue = request.ad.adDetails.get("price").getSingle().parameterCode;

            request.ad.adDetails.remove("price");
        }

        if (request.ad.adDetails.containsKey("availability")) {
            request.ad.availability = request.ad.adDetails.get("availability").getSingle().parameterCode;
            request.ad.adDetails.remove("availability");
        }


        // Images follow imageStates order. Only states that already hold media data (uploaded
        // images) are included, so failed or still-running uploads are left out of the request.
        for (Object value : imageStates.values()) {
            if ((value != null) && (((MediaUploadState) value).getMediaData() != null)) {
                request.ad.images.add(((MediaUploadState) value).getMediaData());
            }
        }

        return request;
    }

    /**
     * Finds the state by the event tag, which is the image key, and returns null for an unknown
     * tag. On error, it shows one snack per server error cause, substituting the generic upload
     * message when a cause has no label. The generic message alone is used when there is no
     * network response or the body cannot be parsed. Errors mark the state failed and drop its
     * media data. A finished event stores the media data and removes the job from the job map. A
     * non-finished event with negative progress changes nothing.
     */
    public MediaUploadState onImageUploadProgress(Activity activity, ImageUploadProgressMessage event) {
        MediaUploadState mediaUploadState = getImageStates().get(event.getTag());

        if (mediaUploadState != null) {
            if (event.hasError()) {
                if (event.getError().networkResponse != null) {
                    try {
                        ErrorResponseApiModel errorApiModel = JsonMapper.getInstance().readValue(event.getError().networkResponse.data, ErrorResponseApiModel.class);
                        if ((errorApiModel != null) && (errorApiModel.error != null) && (errorApiModel.error.causes != null)) {
                            for (ErrorCause cause : errorApiModel.error.causes) {
                                String label = cause.label;

                                if (TextUtils.isEmpty(label)) {
                                    label = activity.getString(R.string.error_message_upload_image);
                                }

                                Snacks.show(activity, label, Snacks.ALERT);
                            }
                        } else {
                            Snacks.show(activity, R.string.error_message_upload_image, Snacks.ALERT);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Snacks.show(activity, R.string.error_message_upload_image, Snacks.ALERT);
                    }
                } else {
                    Snacks.show(activity, R.string.error_message_upload_image, Snacks.ALERT);
                }
                mediaUploadState.setStatus(MediaUploadState.IMAGE_STATUS_FAILED);
                mediaUploadState.setProgress(MediaUploadState.IMAGE_PROGRESS_FAILED);
                mediaUploadState.setMediaData(null);
            } else {
                if (event.isFinished()) {
                    mediaUploadState.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADED);
                    mediaUploadState.setProgress(event.getProgress());
                    mediaUploadState.setMediaData(event.getState().getMediaData());
                    ServiceLocator.getJobQueueManager().getJobMap(isEditMode()).remove(event.getTag());
                } else if (event.getProgress() >= 0) {
                    mediaUploadState.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADING);
                    mediaUploadState.setProgress(event.getProgress());
                    // The generated URI is taken only once, from the first progress event that
                    // carries a state.
                    if ((event.getState() != null) && (mediaUploadState.getGeneratedUri() == null)) {
                        mediaUploadState.setGeneratedUri(event.getState().getGeneratedUri());
                    }
                }

            }

            return mediaUploadState;
        }

        return null;
    }

    /**
     * Example: account id 42 gives "ad_insertion_session_42.json" in insert mode and
     * "ad_insertion_session_42_edit.json" in edit mode. The name depends on cleanPrivateId, so the
     * edit-mode file is found only after the private id is set.
     */
    private String getSessionFileName() {
        if (accountManager.getAccountId() == null)
            throw new IllegalStateException("Can't return a persistent name without an account ID.");
        return !TextUtils.isEmpty(cleanPrivateId) ? "ad_insertion_session_" + accountManager.getAccountId() + "_edit.json" :
                "ad_insertion_session_" + accountManager.getAccountId() + ".json";
    }

    public boolean hasStoredSession() {
        return (accountManager.isLoggedIn()) && (ServiceLocator.getLocalStorageManager().exists(getSessionFileName()));
    }

    public boolean isDirty() {
        return isDirty;
    }

    /**
     * Both null and "" count as insert mode.
     */
    public boolean isEditMode() {
        return !TextUtils.isEmpty(cleanPrivateId);
    }

    public boolean isPhoneHidden() {
        return phoneHidden;
    }

    /**
     * Requires isAuthenticated (other methods check isLoggedIn) and an existing parameter manager.
     * A missing file or a read failure leaves current state untouched. The file name is chosen
     * from the current cleanPrivateId, so an edit session loads only if that id was set
     * beforehand.
     */
    public void loadSession() {
        AdInsertionSession session;
        if (!accountManager.isAuthenticated()) {
            return;
        }

        if (searchParameterManager == null) {
            return;
        }

        try {
            if (!ServiceLocator.getLocalStorageManager().exists(getSessionFileName())) {
                return;
            }

            session = (AdInsertionSession) ServiceLocator.getLocalStorageManager().readResource(getSessionFileName(), AdInsertionSession.class, context);
        } catch (FileNotFoundException e) {
            Log.i(TAG, "File not found. No AI session is stored");
            return;
        } catch (IOException e) {
            Log.e(TAG, "Unable to load ad insertion session", e);

            return;
        }

        subject = session.subject;
        body = session.body;
        cleanPrivateId = session.cleanPrivateId;
        oldAdType = session.oldAdType;
        isDirty = session.isDirty;

        RegionPathApiModel region = session.region;
        // The stored zip code is written back onto the region's leaf before the parameter manager
        // is initialized with that region.
        if ((region != null) && (!TextUtils.isEmpty(session.zipCode))) {
            region.setZipCode(session.zipCode);
        }

        Category2 category = null;
        if (session.categoryId != null) {
            // The category is looked up again by its stored id in the "insert_category_data" set;
            // an unknown id yields null.
            category = ServiceLocator.getDaoManager().getCategoryDao().findByKey(session.categoryId, "insert_category_data");
        }

        searchParameterManager.initialize(ServiceLocator.getConfigManager().getFiltersEntity().newAdFilters, region, category, session.parameterValues);

        // A session saved without images gets an empty map, so imageStates is never null after a
        // load.
        if (session.imageList == null) {
            session.imageList = new LinkedHashMap();
        }
        imageStates = session.imageList;

        companyAd = session.companyAd;
        name = session.name;
        phone = session.phone;
        phoneHidden = session.phoneHidden;
        nif = session.nif;
        ami = session.ami;
        afterPopulateContactData = session.afterPopulateContactData;
        afterValidation = session.afterValidation;
    }

    /**
     * Fills state from an existing ad so it can be edited. ad, ad.ad and ad.ad.category must be
     * non-null, because they are read before the null check below. isDirty and oldAdType are left
     * as they were.
     */
    public void loadFromPrivateAd(PrivateAd ad) {
        if (!accountManager.isLoggedIn()) {
            return;
        }

        if (searchParameterManager == null) {
            return;
        }

        subject = ad.ad.subject;
        body = ad.ad.body;
        cleanPrivateId = ad.ad.getCleanPrivateId();

        List<Category2> categories = ServiceLocator.getDaoManager().getCategoryDao().getCategoryPath(ad.ad.category.code, "insert_category_data");
        Category2 category = null;

        // The category path ends with the most specific category, so its last element is used; an
        // empty path leaves the category null.
        if (categories.size() > 0) {
            category = categories.get(categories.size() - 1);
        }

        imageStates = new LinkedHashMap();
        if (ad.ad.mediaList != null) {
            // Existing media are marked as already uploaded, keyed by resource URL, and given
            // their list position as index, so no upload job is started for them.
            for (int i=0; i<ad.ad.mediaList.size(); i++) {
                MediaUploadState imageState = new MediaUploadState(i);
                imageState.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADED);
                imageState.setMediaData(ad.ad.mediaList.get(i));

                imageStates.put(ad.ad.mediaList.get(i).getResourceURL(context), imageState);
            }
        }

        Map<String, ParameterValue> paramValues = new HashMap<>(ad.extractParamValues());
        if (ad.ad != null) {
            if (ad.ad.companyAd != null) {
                companyAd = ad.ad.companyAd;
            }

            if (ad.ad.sellerInfo != null) {
                name = ad.ad.sellerInfo.getName();
            }

            if (ad.ad.phone != null) {
                phone = ad.ad.phone.getValue();
            }

            if (ad.ad.phoneHidden != null) {
                phoneHidden = ad.ad.phoneHidden;
            }
            if (ad.ad.nif != null) {
                nif = ad.ad.nif.getLabel();
            }
            if (ad.ad.ami != null) {
                ami = ad.ad.ami.getLabel();
            }

            // Availability is fed in as a plain parameter value so the parameter manager holds it;
            // buildInsertAdRequest later lifts it back into its own field.
            if (ad.ad.availability != null) {
                SingleParameterValue value = new SingleParameterValue();
                value.setValue(ad.ad.availability.toInsertionString());

                paramValues.put("availability", value);
            }
        }

        searchParameterManager.initialize(ServiceLocator.getConfigManager().getFiltersEntity().newAdFilters, ad.ad.getRegion(), category, paramValues);

    }

    /**
     * The indexes stored in the remaining states are not renumbered.
     */
    public void removeImage(String key) {
        ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, key);
        imageStates.remove(key);
        isDirty = true;
    }

    /**
     * Reorders images using positions saved in the Bundle as key-to-int entries; for example, keys
     * A,B with {A:1, B:0} become B,A. Every slot from 0 to size-1 is read back afterwards, so the
     * bundle must hold a distinct in-range position for every key. A missing, duplicate or
     * out-of-range position leaves a null slot, which throws at getUri.
     */
    public void restoreImages(Bundle savedState) {
        int mapSize = imageStates.size();
        AdImageData[] tmpImageList = new AdImageData[mapSize];

        Set<String> imageUris = imageStates.keySet();
        for (String key : imageUris) {
            if (savedState.containsKey(key)) {
                if ((savedState.getInt(key) >= 0) && (savedState.getInt(key) < imageStates.size())) {
                    tmpImageList[savedState.getInt(key)] = new AdImageData(key, (MediaUploadState) imageStates.get(key));
                }
            }
        }

        imageStates.clear();

        for (int i = 0; i < mapSize; i++) {
            imageStates.put(tmpImageList[i].getUri(), tmpImageList[i].getState());
        }

        isDirty = true;
    }

    /**
     * Returns null for an unknown key or a null state. Otherwise it cancels the old request and
     * job, then puts a fresh state with the same index under the same key, which keeps the image's
     * place in the LinkedHashMap. A new upload job is then queued. isDirty is not touched.
     */
    public MediaUploadState retryImageUpload(String key) {
        if (imageStates.containsKey(key)) {
            MediaUploadState mediaUploadState = (MediaUploadState) imageStates.get(key);
            if (mediaUploadState != null) {
                int indexKey = mediaUploadState.getIndex();

                ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, key);
                ServiceLocator.getJobQueueManager().getJobMap(isEditMode()).remove(key);
                mediaUploadState = new MediaUploadState(indexKey);
                imageStates.put(key, mediaUploadState);

                ServiceLocator.getJobQueueManager().getJobManager().addJob(new SubmitMediaJob(context, Uri.parse(key), mediaUploadState, isEditMode()));

                return mediaUploadState;
            }
        }

        return null;
    }

    public void setAfterPopulateContactData(Boolean afterPopulateContactData) {
        this.afterPopulateContactData = afterPopulateContactData;
    }

    public void setPendingValue(String pendingValue) {
        this.pendingValue = pendingValue;
    }

    public void setAfterValidation(Boolean afterValidation) {
        this.afterValidation = afterValidation;
    }

    public void setAmi(String ami) {
        this.ami = ami;
    }

    /**
     * Overwrites isDirty rather than adding to it: setting an unchanged value resets it to false.
     * setSubject behaves the same way.
     */
    public void setBody(String body) {
        isDirty = !TextUtils.equals(this.body, body);
        this.body = body;
    }

    public void setCompanyAd(boolean companyAd) {
        this.companyAd = companyAd;
    }

    public void setDirty(boolean dirty) {
        isDirty = dirty;
    }

    public void setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

    public void setOldAdType(String oldAdType) {
        this.oldAdType = oldAdType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCleanPrivateId(String cleanPrivateId) {
        this.cleanPrivateId = cleanPrivateId;
    }

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    public void setSubject(String subject) {
        isDirty = !TextUtils.equals(this.subject, subject);
        this.subject = subject;
    }

    /**
     * Does nothing without a parameter manager or when logged out. The zip code is saved only when
     * the region's leaf has key "zipcode"; any other leaf gives "", and no region leaves it null.
     * The session holds the same imageStates map object. An empty session deletes the file and
     * resets in-memory state; otherwise the file is written asynchronously, and write errors are
     * only logged.
     */
    public void saveSession() {
        if (searchParameterManager == null) {
            return;
        }

        if (accountManager.isLoggedIn()) {
            AdInsertionSession session = new AdInsertionSession();
            session.subject = subject;
            session.body = body;
            session.cleanPrivateId = cleanPrivateId;
            session.oldAdType = oldAdType;
            session.isDirty = isDirty;
            session.region = getRegion();
            if (getRegion() != null) {
                RegionNode leaf = getRegion().getLeaf();

                if (leaf != null && "zipcode".equals(leaf.key)) {
                    session.zipCode = leaf.code;
                } else {
                    session.zipCode = "";
                }
            }
            session.categoryId = getCategory() != null ? getCategory().getId() : null;
            session.parameterValues = getParameterValues();
            session.imageList = imageStates;
            session.companyAd = companyAd;
            session.name = name;
            session.phone = phone;
            session.phoneHidden = phoneHidden;
            session.nif = nif;
            session.ami = ami;
            session.afterPopulateContactData = afterPopulateContactData;
            session.afterValidation = afterValidation;

            if (isSessionEmpty(session)) {
                clearStoredSession();
            } else {
                ServiceLocator.getLocalStorageManager().saveResourceAsync(session, getSessionFileName(), context, new LocalStorageManager.OnResourceSavedListener<AdInsertionSession>() {
                    @Override
                    public void onError(Exception ex) {
                        Log.e(TAG, "Unable to store ad insertion session", ex);
                    }

                    @Override
                    public void onSaved(AdInsertionSession objectToStore) {

                    }
                });
            }
        }

    }

    /**
     * Each new image gets the current map size as its index (the third image added to an empty map
     * gets 2). Its upload job is queued immediately, using the edit-mode flag in effect at that
     * moment.
     */
    public void addImage(String uri) {
        MediaUploadState mediaUploadState = new MediaUploadState(imageStates.size());
        imageStates.put(uri, mediaUploadState);
        ServiceLocator.getJobQueueManager().getJobManager().addJob(new SubmitMediaJob(context, Uri.parse(uri), mediaUploadState, isEditMode()));
        isDirty = true;
    }

    /**
     * Sends the current state with commit=true. The edit flag is captured now so the callbacks
     * report the mode the request was sent in. The "submitSession" tag lets cancelPendingUploads
     * cancel the request.
     */
    public void submitAd() {
        final InsertAdRequest request = buildInsertAdRequest(true);
        final boolean isEditing = this.isEditMode();

        APIRequest.Builder requestBuilder = new APIRequest.Builder<>()
                .setTag("submitSession")
                .setEndpoint(ApiEndpoint.VALIDATE_OR_CREATE_AD)
                .addParam("account_id", accountManager.getAccountId())
                .setModel(request)
                .setCacheEnabled(true)
                .setListener(new OnNetworkResponseListener<InsertZalroRenApiModel>() {
                    @Override
                    public void onResponse(InsertZalroRenApiModel response) {
                        Account account = null;

                        if (accountManager.getAccountModel() != null) {
                            account = accountManager.getAccountModel().account;
                        }

                        ServiceLocator.getMessageBus().post(new EventBuilder()
                                .setEventType(isEditing ? EventType.PAGE_EDIT_AD_SUBMIT : EventType.PAGE_INSERT_AD_SUBMIT)
                                .setAd(request.ad.toAd())
                                .setInsertRequest(request)
                                .build());

                        // The submission message carries both the server response and the ad that
                        // was sent. Only a successful insert (not an edit) clears the local images
                        // directory, and only inserts end the crash-report transaction.
                        AdInsertionSubmissionMessage message = new AdInsertionSubmissionMessage(response, request.ad);
                        ServiceLocator.getMessageBus().post(message);

                        if ((!message.hasError()) && (!isEditing)) {
                            GraphicsUtils.clearImagesDirectory(context);
                        }

                        if (!isEditing) CrashReport.endTransaction("Ad Insertion");
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Account account = null;

                        if (accountManager.getAccountModel() != null) {
                            account = accountManager.getAccountModel().account;
                        }

                        ServiceLocator.getMessageBus().post(new EventBuilder()
                                .setEventType(isEditing ? EventType.PAGE_EDIT_AD_ERROR : EventType.PAGE_INSERT_AD_ERROR)
                                .setInsertRequest(request)
                                .setError(error)
                                .build());

                        ServiceLocator.getMessageBus().post(new AdInsertionSubmissionMessage(error));

                        if (!isEditing) CrashReport.failTransaction("Ad Insertion");
                    }
                });

        // Edit mode switches to UPDATE_AD and adds the ad id. Only inserts open the crash-report
        // transaction that the callbacks later end or fail.
        if (isEditMode()) {
            requestBuilder.setEndpoint(ApiEndpoint.UPDATE_AD);
            requestBuilder.addParam("ad_id", cleanPrivateId);
        } else {
            CrashReport.beginTransaction("Ad Insertion");
        }

        ServiceLocator.getTrafficManager().enqueueRequest(requestBuilder.build());
    }

    /**
     * Cancels the ad submission and any image upload whose status is NEW or UPLOADING. The states
     * themselves are not changed, so they keep reporting those statuses.
     */
    public void cancelPendingUploads() {
        ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.VALIDATE_OR_CREATE_AD, "submitSession");

        for (Object o : imageStates.entrySet()) {
            Map.Entry pair = (Map.Entry) o;

            // only uploads that are still queued or running are cancelled
            if ((((MediaUploadState) pair.getValue()).getStatus() == MediaUploadState.IMAGE_STATUS_UPLOADING) ||
                    (((MediaUploadState) pair.getValue()).getStatus() == MediaUploadState.IMAGE_STATUS_NEW)) {
                ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, pair.getKey());
            }
        }
    }

    /**
     * Brings imageStates up to date with jobs that may have progressed while no screen was
     * listening. If a job for the key is still in the job map, its progress, status, media data,
     * index and generated URI are copied into the stored state.
     */
    public void syncUploadStates(Activity activity) {
        boolean isEditing = isEditMode();

        if (!getImageStates().isEmpty()) {
            for (String key : getImageStates().keySet()) {

                if (ServiceLocator.getJobQueueManager().getJobMap(isEditing).containsKey(key)) {
                    SubmitMediaJob imageTask = (SubmitMediaJob) ServiceLocator.getJobQueueManager().getJobMap(isEditing).get(key);
                    if (imageTask != null) {
                        MediaUploadState jobState = imageTask.getMediaUploadState();
                        MediaUploadState outState = getImageStates().get(key);
                        if ((jobState != null) && (outState != null)) {
                            outState.setProgress(jobState.getProgress());
                            outState.setStatus(jobState.getStatus());
                            outState.setMediaData(jobState.getMediaData());
                            outState.setIndex(jobState.getIndex());
                            outState.setGeneratedUri(jobState.getGeneratedUri());
                        }
                    }
                }

                MediaUploadState mediaUploadState = getImageStates().get(key);

                if (mediaUploadState != null) {
                    // Uploaded images release their job entry. Each failed image shows its own
                    // snack. Any status other than uploading, uploaded or failed (such as new)
                    // restarts the upload when no job is registered for that key.
                    switch (mediaUploadState.getStatus()) {
                        case MediaUploadState.IMAGE_STATUS_UPLOADING:
                            break;
                        case MediaUploadState.IMAGE_STATUS_UPLOADED:
                            ServiceLocator.getJobQueueManager().getJobMap(isEditing).remove(key);
                            break;
                        case MediaUploadState.IMAGE_STATUS_FAILED:
                            Snacks.show(activity, R.string.error_message_upload_image, Snacks.ALERT);
                            break;
                        default:
                            // restart the upload if no job is running for this image
                            if (!ServiceLocator.getJobQueueManager().getJobMap(isEditing).containsKey(key)) {
                                MediaUploadState tmpState = getImageStates().get(key);
                                if (tmpState != null)
                                    ServiceLocator.getJobQueueManager().getJobManager().addJob(new SubmitMediaJob(activity, Uri.parse(key), tmpState, isEditing));

                            }
                    }
                }
            }
        }
    }

    /**
     * The file name is computed before resetState clears cleanPrivateId, so the file removed
     * belongs to the current mode. An IOException is logged and skips the in-memory reset.
     */
    public void clearStoredSession() {
        try {
            if (ServiceLocator.getLocalStorageManager().exists(getSessionFileName())) {
                ServiceLocator.getLocalStorageManager().removeResource(getSessionFileName());
            }
            resetState();
        } catch (IOException e) {
            Log.e(TAG, "Unable to clear ad insertion session", e);
        }

    }

    /**
     * Pairs with the registration in the constructor; without it, bus messages keep reaching this
     * object.
     */
    public void unregister() {
        ServiceLocator.getMessageBus().unregister(this);
    }

    public String getPendingValue() {
        return pendingValue;
    }

    public Boolean getAfterValidation() {
        return afterValidation;
    }

    public String getAmi() {
        return ami;
    }

    public String getBody() {
        return body;
    }

    public Category2 getCategory() {
        return searchParameterManager != null ? searchParameterManager.getCategory() : null;
    }

    public boolean isCompanyAd() {
        return companyAd;
    }

    public LinkedHashMap<String, MediaUploadState> getImageStates() {
        return imageStates;
    }

    /**
     * Restores a saved session only on a transition to logged-in, and only when a file exists for
     * the current mode.
     */
    @Subscribe
    public void onAccountStatusChanged(AccountStatusChangedMessage accountStatusChangedEvent) {
        if ((accountStatusChangedEvent.hasStatusChanged()) && (accountStatusChangedEvent.isLoggedIn()) && (ServiceLocator.getLocalStorageManager().exists(getSessionFileName()))) {
            loadSession();
        }
    }

    /**
     * The first filters message creates the parameter manager, with license plate auto-fill
     * enabled unless readOnlyFilters is set. Later messages only swap in the new filter response,
     * keeping the current values. Nothing happens while the filters entity is null.
     */
    @Subscribe
    public void onFiltersDataChanged(SearchFilterDataChangedMessage msg) {

        FiltersResponseMainEntity filters = ServiceLocator.getConfigManager().getFiltersEntity();
        if (filters != null) {

            FilterResponseEntity filterResponse = filters.newAdFilters;
            if (searchParameterManager == null) {
                searchParameterManager = new SearchParameterManager(filterResponse, null, null, null);
                if (readOnlyFilters) {
                    searchParameterManager.licensePlateAutoFill = false;
                } else {
                    searchParameterManager.licensePlateAutoFill = true;
                }
                searchParameterManager.setBrandsFiltersUseCase(Container.useCases.provideBrandsFilters());
            } else {
                searchParameterManager.setFilterResponse(filterResponse);
            }
        }
    }



    public String getName() {
        return name;
    }

    public String getNif() {
        return nif;
    }

    public String getOldAdType() {
        return oldAdType;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns "0" when no price is set. It requires a parameter manager and reads
     * getParameterValues from it, while buildInsertAdRequest uses getActiveValues.
     */
    public String getPriceString() {
        if ((searchParameterManager.getParameterValues().containsKey("price"))) {
            return String.valueOf(searchParameterManager.getParameterValues().get("price").getValue());
        } else {
            return "0";
        }
    }

    public String getSubject() {
        return subject;
    }

    public String getCleanPrivateId() {
        return cleanPrivateId;
    }

    public RegionPathApiModel getRegion() {
        return searchParameterManager != null ? searchParameterManager.getRegionPath() : null;
    }

    public SearchParameterManager getSearchParameterManager() {
        return searchParameterManager;
    }

    /**
     * Returns the manager's active values as a raw map, or null before any filter data has
     * arrived.
     */
    public ConcurrentHashMap getParameterValues() {
        return searchParameterManager != null ? searchParameterManager.getActiveValues() : null;
    }

}
