/*
 * Holds the state of one ad being inserted or edited: text, contact fields and a per-image upload
 * state, with category, region and parameter values held by a FilterController. That controller is
 * created only when a FailedResult arrives on the message bus, so loading, saving and populating
 * do nothing until then. Images upload in background SubmitMediaJob jobs keyed by image URI, and
 * handleUploadEvent and syncUploadStates copy their progress back into imageStates. saveSession
 * writes everything to a per-account JSON file, loadSession and populateFromAd fill it back in,
 * and submitAd turns it into an InsertAdRequest whose outcome is posted back onto the bus. The
 * constructor registers with the bus and unregisterBus undoes it.
 */
package account.data;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics.SolraNorResult;
import app.analytics.AdSubmitResultBuilder;
import app.analytics.FailedResult;
import app.analytics.FlagResult;
import app.analytics.MediaUploadProgress;
import app.cache2.ServiceLocator;
import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;
import app.model.Category2;
import app.network2.Request2;
import app.network2.ResponseListener;
import app.services2.AppServices;
import analytics.events.AnalyticsEvent;
import com.squareup.otto.Subscribe;
import pt.soldatro.core.R;
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity;
import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity;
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
import pt.soldatro.legacy.utils.GraphicsUtils;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.crashreport.CrashReport;
import pt.soldatro.legacy.utils.jobs.SubmitMediaJob;

public class AdInsertionManager {

	private static final String		TAG									= "b";

	private final AccountManager		accountManager;
	/**
	 * Null until onFiltersDataChanged runs; getCategory, getRegion and getParameterValues return
	 * null while it is null.
	 */
	private FilterController			filters;
	private String					subject;
	private String					body;
	/**
	 * Keyed by image URI; insertion order is the image order sent with the ad. saveSession stores
	 * this same map object in the session.
	 */
	private LinkedHashMap<String, MediaUploadState>	imageStates;
	/**
	 * A non-empty value means an existing ad is being edited. resetState sets it to "" rather than
	 * null, and isEditing treats both as not editing.
	 */
	private String					editingAdId							= null;
	private String					insertedAdId						= null;
	private String					oldAdType							= null;
	private boolean					dirty;
	private boolean					companyAd;
	private String					sellerName;
	private String					phone;
	private boolean					phoneHidden;
	private String					nif;
	private String					ami;
	private Boolean					afterPopulateContactData			= false;
	private String					contactDataId						= null;
	private Boolean					afterValidation						= false;
	private final Context			context;

	public AdInsertionManager(AccountManager accountManager, Context context) {
		if (accountManager == null) {
			throw new IllegalStateException(
					"It is mandatory to provide a valid AccountManager in order to create an AdActionManager ");
		}

		this.accountManager = accountManager;
		this.context = context;

		imageStates = new LinkedHashMap<String, MediaUploadState>();
		editingAdId = null;
		insertedAdId = null;
		oldAdType = null;
		dirty = false;

		ServiceLocator.getMessageBus().register(this);
	}

	/**
	 * Returns true when there is no account model (after logging an error), otherwise only when
	 * the region equals the account's own region and subject, body, category, edit id, images and
	 * filters are all empty or default. saveSession then deletes the file instead of writing it.
	 * Callers must ensure filters is non-null.
	 */
	private boolean isSessionEmpty(AdInsertionSession session) {
		AccountApiModel accountData = accountManager.getAccountModel();

		if (accountData == null) {
			AppServices.Companion.getErrorReporter().logError(new Throwable("AccountApiModel is null on isSessionEmpty"));

			return true;
		} else {
			return regionsMatch(session.region, accountData.account.getRegion())
					&& TextUtils.isEmpty(session.subject) && TextUtils.isEmpty(session.body)
					&& TextUtils.isEmpty(session.categoryId) && TextUtils.isEmpty(session.cleanPrivateId)
					&& Utils.isEmpty(session.imageList) && filters.isDefaultState();
		}
	}

	/**
	 * Compares regions by their leaf node. A null r1 or r1 leaf gives false even when r2 is also
	 * null; the same reference gives true; two distinct paths whose leaves are equal give true.
	 */
	private boolean regionsMatch(RegionPathApiModel r1, RegionPathApiModel r2) {
		if (r1 == null) {
			return false;
		}
		RegionNode r1Leaf = r1.getLeaf();
		if (r1Leaf == null) {
			return false;
		}

		if (r1 == r2) {
			return true;
		} else if (r2 == null) {
			return false;
		} else {
			RegionNode r2Leaf = r2.getLeaf();
			return r1Leaf.equals(r2Leaf);
		}
	}

	/**
	 * Pending upload requests are cancelled per URI before the map is cleared, so uploads of
	 * removed images stop. editingAdId becomes "", so later file names use the insertion name.
	 * Contact fields (companyAd, sellerName, phone, nif, ami) are kept.
	 */
	private void resetState() {
		if (filters != null) {
			filters.resetFilters();
		}
		subject = "";
		body = "";
		editingAdId = "";
		oldAdType = "";
		dirty = false;
		if (imageStates != null) {
			for (String uri : imageStates.keySet()) {
				ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, uri);
			}
			imageStates.clear();
		} else {
			imageStates = new LinkedHashMap<String, MediaUploadState>();
		}

		this.afterValidation = Boolean.valueOf(false);
	}

	/**
	 * Builds the request from current fields and filter values; commit is passed straight through,
	 * and booleans are sent as 1 or 0.
	 */
	private InsertAdRequest buildInsertRequest(boolean commit) {
		InsertAdRequest request = new InsertAdRequest();

		request.ad = new AdRequest();

		request.commit = commit;

		request.ad.body = body;
		request.ad.subject = subject;
		if (companyAd) {
			request.ad.companyAd = 1;
		} else {
			request.ad.companyAd = 0;
		}
		request.ad.name = sellerName;
		request.ad.phone = phone;
		if (phoneHidden) {
			request.ad.phoneHidden = 1;
		} else {
			request.ad.phoneHidden = 0;
		}

		request.ad.nif = nif;

		// ami is only sent for a company ad whose category parent is "insert_category_data1000";
		// in every other case it is sent as null.
		if (getCategory() != null && getCategory().hasParent()
				&& getCategory().getParent().equals("insert_category_data1000")
				&& isCompanyAd()) {
			request.ad.ami = ami;
		} else {
			request.ad.ami = null;
		}

		Category2 category = getCategory();
		if (category != null) {
			request.ad.category = new GenericValue(category.getCode(), category.getLabel());
		}

		RegionPathApiModel regionPathApiModel = getRegion();
		if (regionPathApiModel != null) {
			request.ad.region = new RegionPathApiModel(regionPathApiModel);
		}

		request.ad.images = new ArrayList<>();
		request.ad.adDetails = new HashMap<>();

		ConcurrentHashMap<String, ParameterValue> details = getParameterValues();
		if (details != null) {
			Set<String> keySet = details.keySet();
			for (String key : keySet) {
				// Parameter keys that are levels of the region path are skipped, so region levels
				// go only in request.ad.region and not in adDetails.
				if (regionPathApiModel != null && regionPathApiModel.findLevel(key) != null) {
					continue;
				}
				request.ad.adDetails.put(key, new AdDetailParameter(details.get(key)));
			}
		}

		if (request.ad.adDetails.containsKey("autolicenseplate")) {
			request.ad.adDetails.remove("autolicenseplate");
		}

		// type, price and availability move from adDetails into their own request fields. Example:
		// details {price: "1500", rooms: "3"} give price.priceValue "1500" and adDetails {rooms:
		// "3"}.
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

		// Throws NullPointerException when no environment is set, before any image is added.
		Objects.requireNonNull(EnvironmentHolder.getEnvironment());

		// Only states that hold media data are sent, in map order; handleUploadEvent clears that
		// data on failure, so failed images are left out.
		for (MediaUploadState state : imageStates.values()) {
			if (state != null && state.getMediaData() != null) {

				request.ad.images.add(state.getMediaData());
			}
		}

		return request;
	}

	/**
	 * One file per account, with an "_edit" suffix while editing, so an in-progress edit and a new
	 * insertion are stored apart. Throws IllegalStateException without an account ID, and every
	 * caller here lets it propagate.
	 */
	private String sessionFileName() {
		if (accountManager.getAccountId() == null) {
			throw new IllegalStateException("Can't return a persistent name without an account ID.");
		} else if (!TextUtils.isEmpty(editingAdId)) {
			return "ad_insertion_session_" + accountManager.getAccountId() + "_edit.json";
		} else {
			return "ad_insertion_session_" + accountManager.getAccountId() + ".json";
		}
	}

	/**
	 * Returns null when the event's path is not in imageStates, for example after removeImage. On
	 * error it shows one snackbar per cause label parsed from the server's JSON body, with the
	 * generic upload message as fallback, then marks the state failed and drops its media data. On
	 * finish it stores the media data and removes the job from the media job map for the current
	 * mode.
	 */
	public MediaUploadState handleUploadEvent(Activity context, MediaUploadProgress uploadEvent) {
		MediaUploadState state = getImageStates().get(uploadEvent.getPath());

		if (state != null) {
			if (uploadEvent.hasError()) {
				if (uploadEvent.getError().networkResponse != null) {
					try {
						ErrorResponseApiModel errorResponse = JsonMapper.getInstance().readValue(
								uploadEvent.getError().networkResponse.data, ErrorResponseApiModel.class);
						if (errorResponse != null && errorResponse.error != null
								&& errorResponse.error.causes != null) {
							for (ErrorCause cause : errorResponse.error.causes) {
								String message = cause.label;
								if (TextUtils.isEmpty(message)) {
									message = context.getString(R.string.error_message_upload_image);
								}
								Snacks.show(context, message, Snacks.ALERT);
							}
						} else {
							Snacks.show(context, R.string.error_message_upload_image, Snacks.ALERT);
						}
					} catch (IOException e) {
						e.printStackTrace();
						Snacks.show(context, R.string.error_message_upload_image, Snacks.ALERT);
					}
				} else {
					Snacks.show(context, R.string.error_message_upload_image, Snacks.ALERT);
				}

				state.setStatus(MediaUploadState.IMAGE_STATUS_FAILED);
				state.setProgress(MediaUploadState.IMAGE_PROGRESS_FAILED);
				state.setMediaData(null);
			} else if (uploadEvent.isFinished()) {
				state.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADED);
				state.setProgress(uploadEvent.getProgress());
				state.setMediaData(uploadEvent.getState().getMediaData());
				ServiceLocator.getJobQueueHolder().getMediaJobs(isEditing()).remove(uploadEvent.getPath());
			} else {
				// Negative progress is ignored; the generated URI is only copied the first time
				// one is available.
				if (uploadEvent.getProgress() >= 0) {
					state.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADING);
					state.setProgress(uploadEvent.getProgress());
					if (uploadEvent.getState() != null && state.getGeneratedUri() == null) {
						state.setGeneratedUri(uploadEvent.getState().getGeneratedUri());
					}
				}
			}
			return state;
		}
		return null;
	}

	public boolean hasStoredSession() {
		return accountManager.isLoggedIn()
				&& ServiceLocator.getLocalStorageManager().exists(sessionFileName());
	}

	public boolean isDirty() {
		return dirty;
	}

	public boolean isEditing() {
		return !TextUtils.isEmpty(editingAdId);
	}

	public boolean isPhoneHidden() {
		return phoneHidden;
	}

	/**
	 * Returns early, leaving fields untouched, without an account model or filters, when no file
	 * exists, or when reading fails. Otherwise fields are assigned first and the filters are
	 * re-initialised from the new-ad filter config with the saved region, category and parameter
	 * values.
	 */
	public void loadSession() {
		if (accountManager.getAccountModel() == null || filters == null) {
			return;
		}

		AdInsertionSession session = null;

		try {
			if (!ServiceLocator.getLocalStorageManager().exists(sessionFileName())) {
				return;
			}
			session = ServiceLocator.getLocalStorageManager().readModel(sessionFileName(),
					AdInsertionSession.class, context);

		} catch (FileNotFoundException e) {
			Log.i(TAG, "File not found. No AI session is stored");
			return;
		} catch (IOException e) {
			Log.e(TAG, "Unable to load ad insertion session", e);
			return;
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "Unable to load ad insertion session", e);
			return;
		}
		this.subject = session.subject;
		this.body = session.body;
		this.editingAdId = session.cleanPrivateId;
		this.oldAdType = session.oldAdType;
		this.dirty = session.isDirty;

		RegionPathApiModel region = session.region;
		// The zip code is saved separately by saveSession and put back into the region here; an
		// empty string is skipped.
		if (region != null && !TextUtils.isEmpty(session.zipCode)) {
			region.setZipCode(session.zipCode);
		}
		Category2 category = null;
		if (session.categoryId != null) {
			category = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").findById(session.categoryId);
		}
		filters.init(ServiceLocator.getConfigSyncManager().getFilters().newAdFilters,
				region, category, session.parameterValues);

		// A session without images gets an empty map, so imageStates is never null afterwards.
		if (session.imageList == null) {
			session.imageList = new LinkedHashMap<String, MediaUploadState>();
		}

		this.imageStates = session.imageList;
		this.companyAd = session.companyAd;
		this.sellerName = session.name;
		this.phone = session.phone;
		this.phoneHidden = session.phoneHidden;
		this.nif = session.nif;
		this.ami=session.ami;
		this.afterPopulateContactData=session.afterPopulateContactData;
		this.afterValidation=session.afterValidation;
	}

	/**
	 * Fills state from an existing ad for editing. Setting editingAdId makes isEditing true, which
	 * selects the edit session file and the UPDATE_AD strategy in submitAd. Does nothing unless
	 * logged in and filters exist. dirty is left as it was.
	 */
	public void populateFromAd(PrivateAd privateAd) {
		if (!accountManager.isLoggedIn() || filters == null) {
			return;
		}

		this.subject = privateAd.ad.subject;
		this.body = privateAd.ad.body;
		this.editingAdId = privateAd.ad.getCleanPrivateId();

		List<Category2> cats = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").getPath(privateAd.ad.category.code);
		// The last element of the category path is the leaf category; an empty path gives no
		// category.
		Category2 category = cats.size() > 0 ? cats.get(cats.size() - 1) : null;

		this.imageStates = new LinkedHashMap<String, MediaUploadState>();
		// Each existing media item becomes an UPLOADED state with its list position as index,
		// keyed by its resource URL, so no upload job is started for it.
		if (privateAd.ad.mediaList != null) {
			for (int i = 0; i < privateAd.ad.mediaList.size(); i++) {
				MediaUploadState state = new MediaUploadState(i);
				state.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADED);
				state.setMediaData(privateAd.ad.mediaList.get(i));
				imageStates.put(privateAd.ad.mediaList.get(i).getResourceURL(context), state);
			}
		}

		HashMap paramValues = new HashMap(privateAd.extractParamValues());
		if (privateAd.ad != null) {
			if (privateAd.ad.companyAd != null) {
				this.companyAd = privateAd.ad.companyAd;
			}
			if (privateAd.ad.sellerInfo != null) {
				this.sellerName = privateAd.ad.sellerInfo.getName();
			}
			if (privateAd.ad.phone != null) {
				this.phone = privateAd.ad.phone.getValue();
			}
			if (privateAd.ad.phoneHidden != null) {
				this.phoneHidden = privateAd.ad.phoneHidden;
			}
			if (privateAd.ad.nif != null) {
				this.nif = privateAd.ad.nif.getLabel();
			}
			if (privateAd.ad.ami != null) {
				this.ami = privateAd.ad.ami.getLabel();
			}
			// Availability is turned into its insertion string and added as a parameter value;
			// buildInsertRequest later moves it back into request.ad.availability.
			if (privateAd.ad.availability != null) {
				SingleParameterValue paramValue = new SingleParameterValue();
				paramValue.setValue(privateAd.ad.availability.toInsertionString());
				paramValues.put("availability", paramValue);
			}
		}

		filters.init(ServiceLocator.getConfigSyncManager().getFilters().newAdFilters,
				privateAd.ad.getRegion(), category, paramValues);
	}

	/**
	 * The upload request for the URI is cancelled before the state is dropped, so a late upload
	 * event for it finds no state.
	 */
	public void removeImage(String uri) {
		ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, uri);

		imageStates.remove(uri);
		dirty = true;
	}

	/**
	 * The Bundle maps each URI to its wanted position; positions outside 0 to size-1 are ignored.
	 * Example: map {a, b} with a→1 and b→0 becomes {b, a}.
	 */
	public void restoreImageOrder(Bundle state) {
		// reorder images according to the positions stored in the bundle
		int length = imageStates.size();
		AdImageData[] tempData = new AdImageData[length];

		for (String uri : imageStates.keySet()) {
			if (state.containsKey(uri) && state.getInt(uri) >= 0 && state.getInt(uri) < imageStates
					.size()) {
				tempData[state.getInt(uri)] = new AdImageData(uri, imageStates.get(uri));
			}
		}
		imageStates.clear();

		for (int i = 0; i < length; i++) {
			imageStates.put(tempData[i].getUri(), tempData[i].getState());
		}

		dirty = true;
	}

	/**
	 * Cancels the old request and job entry, then replaces the state with a new one that keeps the
	 * old index and starts a new upload job. Returns null when the URI is unknown or its state is
	 * null.
	 */
	public MediaUploadState retryUpload(String uri) {
		if (imageStates.containsKey(uri)) {
			MediaUploadState state = imageStates.get(uri);
			if (state != null) {
				int index = state.getIndex();

				ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, uri);
				ServiceLocator.getJobQueueHolder().getMediaJobs(isEditing()).remove(uri);

				MediaUploadState newState = new MediaUploadState(index);
				imageStates.put(uri, newState);
				ServiceLocator.getJobQueueHolder().getJobManager().addJobInBackground(new SubmitMediaJob(context, Uri.parse(uri), newState, isEditing()));
				return newState;
			}
		}
		return null;
	}

	public void setAfterPopulateContactData(Boolean afterPopulateContactData) {
		this.afterPopulateContactData = afterPopulateContactData;
	}

	public void setContactDataId(String contactDataId) {
		this.contactDataId = contactDataId;
	}

	public void setAfterValidation(Boolean afterValidation) {
		this.afterValidation = afterValidation;
	}

	public void setAmi(String ami) {
		this.ami = ami;
	}

	public void setBody(String body) {
		// A changed body sets dirty. Setting the same body again keeps a flag set by earlier
		// edits.
		dirty = dirty || !TextUtils.equals(this.body, body);
		this.body = body;
	}

	public void setCompanyAd(boolean companyAd) {
		this.companyAd = companyAd;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setPhoneHidden(boolean phoneHidden) {
		this.phoneHidden = phoneHidden;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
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

	public void setEditingAdId(String adId) {
		editingAdId = adId;
	}

	public void setInsertedAdId(String adId) {
		insertedAdId = adId;
	}

	/**
	 * Same dirty rule as setBody.
	 */
	public void setSubject(String subject) {
		dirty = dirty || !TextUtils.equals(this.subject, subject);
		this.subject = subject;
	}

	/**
	 * Does nothing without filters or a logged-in account. A session that isEmpty considers empty
	 * deletes the stored file and resets state via clearSession instead of being written. The
	 * write is asynchronous, and errors are only logged.
	 */
	public void saveSession() {
		if(filters == null){
			return;
		}
		if (!accountManager.isLoggedIn()) {
			return;
		}

		AdInsertionSession session = new AdInsertionSession();
		session.subject = subject;
		session.body = body;
		session.cleanPrivateId = editingAdId;
		session.oldAdType = oldAdType;
		session.isDirty = dirty;
		session.region = getRegion();
		// zipCode is only kept when the region's leaf key is "zipcode"; otherwise "" is stored,
		// which loadSession skips.
		if (getRegion() != null) {
			RegionNode leaf = getRegion().getLeaf();
			Objects.requireNonNull(EnvironmentHolder.getEnvironment());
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
		session.name = sellerName;
		session.phone = phone;
		session.phoneHidden = phoneHidden;
		session.nif = nif;
		session.ami = ami;
		session.afterPopulateContactData = afterPopulateContactData;
		session.afterValidation = afterValidation;
		if (isSessionEmpty(session)) {
			clearSession();
		} else {
			ServiceLocator.getLocalStorageManager().saveAsync(session, sessionFileName(), context, new LocalStorageManager.SaveCallback<AdInsertionSession>() {
				@Override
				public void onSaved(AdInsertionSession object) {
					// no-op
				}

				@Override
				public void onSaveError(Exception e) {
					Log.e(TAG, "Unable to store ad insertion session", e);
				}
			});
		}
	}

	/**
	 * The index is the current size, so a new image goes last. The same state object is passed to
	 * the upload job, which starts at once in the background.
	 */
	public void addImage(String imageUrl) {
		MediaUploadState state = new MediaUploadState(imageStates.size());
		imageStates.put(imageUrl, state);

		ServiceLocator.getJobQueueHolder().getJobManager().addJobInBackground(new SubmitMediaJob(context, Uri.parse(imageUrl), state, isEditing()));

		dirty = true;
	}

	/**
	 * editing is captured when the request is built. The listener uses it for the analytics event,
	 * clearing images and ending the transaction.
	 */
	public void submitAd() {
		// Building the request first freezes the current field values; later edits do not change
		// what is sent.
		final InsertAdRequest request = buildInsertRequest(true);
		final boolean editing = isEditing();


		// The request starts as a create; it is switched to UPDATE_AD below when editing. The
		// "submitSession" tag lets cancelUploads cancel it.
		Request2.Builder request2 = new Request2.Builder<InsertZalroRenApiModel>()
				.setTag("submitSession")
				.setStrategy(ApiEndpoint.VALIDATE_OR_CREATE_AD)
				.addParam("account_id", accountManager.getAccountId())
				.setModel(request)
				.setCacheable(true)
				.setListener(new ResponseListener<InsertZalroRenApiModel>() {

					@Override
					public void onResponse(InsertZalroRenApiModel response) {
						Account dummy = null;

						if (accountManager.getAccountModel() != null) {
							dummy = accountManager.getAccountModel().account;
						}
						ServiceLocator.getMessageBus().post(
								new AdSubmitResultBuilder()
										.setEvent(editing ? AnalyticsEvent.PAGE_EDIT_AD_SUBMIT
												: AnalyticsEvent.PAGE_INSERT_AD_SUBMIT).setAd(request.ad.toAd())
										.setInsertRequest(request)
										.build());

						// SolraNorResult carries the server response with the request's ad. The
						// images directory is cleared only for a successful new insertion.
						SolraNorResult adResult = new SolraNorResult(response, request.ad);
						ServiceLocator.getMessageBus().post(adResult);

						if (!adResult.hasError() && !editing) {
							GraphicsUtils.clearImagesDirectory(context);
						}

						if (!editing) {
							CrashReport.endTransaction("Ad Insertion");
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						Account dummy = null;
						if (accountManager.getAccountModel() != null) {
							dummy = accountManager.getAccountModel().account;
						}
						ServiceLocator.getMessageBus().post(
								new AdSubmitResultBuilder()
										.setEvent(editing ? AnalyticsEvent.PAGE_EDIT_AD_ERROR
												: AnalyticsEvent.PAGE_INSERT_AD_ERROR).setInsertRequest(request)
										.setError(error).build());

						ServiceLocator.getMessageBus().post(new SolraNorResult(error));
						if (!editing) {
							CrashReport.failTransaction("Ad Insertion");
						}
					}
				});

		// The transaction is only begun for new ads, which matches the end and fail calls in the
		// listener that also check editing.
		if (isEditing()) {
			request2.setStrategy(ApiEndpoint.UPDATE_AD);
			request2.addParam("ad_id", editingAdId);
		} else {
			CrashReport.beginTransaction("Ad Insertion");
		}

		ServiceLocator.getPrimaryRequestManager().enqueueRequest(request2.build());
	}

	/**
	 * Cancels the pending submit by its tag. Images already uploaded or failed keep their states.
	 */
	public void cancelUploads() {
		ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.VALIDATE_OR_CREATE_AD, "submitSession");

		// cancel the image uploads that are still idle (0) or uploading (1)
		for (Map.Entry<String, MediaUploadState> e : imageStates.entrySet()) {
			if (e.getValue().getStatus() == MediaUploadState.IMAGE_STATUS_UPLOADING || e.getValue().getStatus() == MediaUploadState.IMAGE_STATUS_NEW) {
				ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.AD_IMAGE_UPLOAD, e.getKey());
			}
		}
	}

	/**
	 * For each image with a queued job in the current mode's job map, the job's progress, status,
	 * media data, index and generated URI are copied into the stored state. The status then
	 * decides the action: failed shows one snackbar per failed image, uploaded drops the job,
	 * uploading waits, and any other status starts a new job only if none is queued.
	 */
	public void syncUploadStates(Activity activity) {
		boolean editing = isEditing();

		if (!getImageStates().isEmpty()) {
			for (String path : getImageStates().keySet()) {
				if (ServiceLocator.getJobQueueHolder().getMediaJobs(editing).containsKey(path)) {
					SubmitMediaJob uploadJob = ServiceLocator.getJobQueueHolder()
							.getMediaJobs(editing).get(path);
					if (uploadJob != null) {
						MediaUploadState jobState = uploadJob.getMediaUploadState();

						MediaUploadState state = getImageStates().get(path);
						if (jobState != null && state != null) {
							state.setProgress(jobState.getProgress());
							state.setStatus(jobState.getStatus());
							state.setMediaData(jobState.getMediaData());
							state.setIndex(jobState.getIndex());
							state.setGeneratedUri(jobState.getGeneratedUri());
						}
					}
				}

				// check the status, depending on it we'll decide whether to manually recreate the upload job
				MediaUploadState state = getImageStates().get(path);
				if (state != null) {
					switch ( state.getStatus() ) {
						case MediaUploadState.IMAGE_STATUS_FAILED:
							// Image upload did not complete successfully.
							Snacks.show(activity, R.string.error_message_upload_image, Snacks.ALERT);
							break;

						case MediaUploadState.IMAGE_STATUS_UPLOADED:
							// remove job if there was one
							ServiceLocator.getJobQueueHolder().getMediaJobs(editing).remove(path);
							break;

						case MediaUploadState.IMAGE_STATUS_UPLOADING:
							// upload in progress
							break;

						default:
							if (!ServiceLocator.getJobQueueHolder().getMediaJobs(editing).containsKey(path)) {
								// if an upload job is currently queued then do nothing, otherwise create a new one
								MediaUploadState recreatedState = imageStates.get(path);
								if (recreatedState != null) {
									ServiceLocator.getJobQueueHolder().getJobManager().addJobInBackground(new SubmitMediaJob(activity, Uri.parse(
											path), recreatedState, editing));
								}
							}

							break;
					}
				}
			}
		}
	}

	/**
	 * The file name is computed before resetState clears editingAdId, so the edit session file is
	 * the one deleted while editing. When deletion throws IOException, the error is logged and
	 * state is not reset.
	 */
	public void clearSession() {
		try {
			if (ServiceLocator.getLocalStorageManager().exists(sessionFileName())) {
				ServiceLocator.getLocalStorageManager().deleteFile(sessionFileName());
			}
			resetState();
		} catch (IOException e) {
			Log.e(TAG, "Unable to clear ad insertion session", e);
		}
	}

	public void unregisterBus() {
		ServiceLocator.getMessageBus().unregister(this);
	}

	public String getContactDataId() {
		return contactDataId;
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
		return (filters != null) ? filters.getCategory() : null;
	}

	public boolean isCompanyAd() {
		return companyAd;
	}

	public LinkedHashMap<String, MediaUploadState> getImageStates() {
		return imageStates;
	}

	/**
	 * Reloads the stored session only when the flag is cached and valid and a session file exists
	 * for the account.
	 */
	@Subscribe
	public void onAccountStatusChanged(FlagResult valid) {
		if (valid.isCached() && valid.isValid() && ServiceLocator.getLocalStorageManager().exists(
				sessionFileName())) {
			loadSession();
		}
	}

	/**
	 * The first notification creates the FilterController with no region, category or values;
	 * later ones only swap its filter config, keeping current selections. Nothing happens when
	 * config sync has no filters.
	 */
	@Subscribe
	public void onFiltersDataChanged(FailedResult notification) {
		FiltersResponseMainEntity response = ServiceLocator.getConfigSyncManager().getFilters();
		if (response != null) {
			FilterResponseEntity responseNew = response.newAdFilters;
			if (filters == null) {
				filters = new FilterController(responseNew, null, null, null);
				filters.setDataListener(AppServices.useCases.getBuyTracker());
			} else {
				filters.setFilterResponse(responseNew);
			}
		}

	}

	public String getSellerName() {
		return sellerName;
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
	 * Returns the "price" parameter's value as a string, or "0" when no price is set.
	 */
	public String getPrice() {
		if (filters.getParameterValues().containsKey("price")) {
			return String.valueOf(filters.getParameterValues().get("price").getValue());
		}

		return "0";
	}

	public String getEditingAdId() {
		return editingAdId;
	}

	public RegionPathApiModel getRegion() {
		return (filters != null) ? filters.getRegionPath() : null;
	}

	public FilterController getFilters() {
		return filters;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * Returns the filters' active values, not a copy; buildInsertRequest and saveSession read from
	 * it.
	 */
	public ConcurrentHashMap<String, ParameterValue> getParameterValues() {
		return (filters != null) ? filters.getActiveValues() : null;
	}
}
