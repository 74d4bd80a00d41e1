package app.analytics;

import com.android.volley.VolleyError;

import analytics.events.AnalyticsEvent;
import app.model.Category2;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.requests.InsertAdRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.SPTMetaData;
import pt.soldatro.legacy.models.submodels.StaticPage;

/**
 * Carries the data for one analytics event; every field except filter is optional and may be null.
 */
public class AdSubmitResult implements Result2 {

    // Filter event
    private AnalyticsEvent filter;

    // Search parameters
    private SearchParametersContainer searchParams;

    // Ad results (optional)
    private Ad ad;
    private SPTMetaData metaData;
    public VolleyError error;
    private Integer limit;

    private Boolean enabled;
    private InsertAdRequest insertRequest;

    // User information (if applicable)
    private Account account;

    private String query;

    private String tag;
    private StaticPage page;

    private Category2 media;
    private Integer position;

    private String token;


    /**
     * General constructor
     * @param filter AnalyticsEvent -
     * @param searchParams The SearchParameters associated (if applicable) request, null otherwise
     * @param ad The Ad object (if applicable)
     * @param metaData SPTMetadata object associated with current event (if applicable)
     * @param insertRequest the InsertAdRequest object (if applicable)
     */
    public AdSubmitResult(AnalyticsEvent filter, SearchParametersContainer searchParams, Ad ad, SPTMetaData metaData, Integer position, InsertAdRequest insertRequest, Account account, VolleyError error, StaticPage page, Category2 media, String query, Integer limit, Boolean enabled, String tag, String token) {
        // Filter event
        this.filter = filter;

        // Search parameters
        this.searchParams = searchParams;

        // Optional ad data
        this.ad = ad;
        this.metaData = metaData;
        this.error = error;
        this.position = position;
        this.limit = limit;

        this.insertRequest = insertRequest;

        this.enabled = enabled;
        this.page = page;
        this.media = media;
        this.tag = tag;
        this.query = query;

        // Optional user data
        this.account = account; // null when no user is authenticated

        this.token =  token;

    }

    /**
     * Filter-only form: every other field stays null, including account, whatever the session
     * state.
     */
    public AdSubmitResult(AnalyticsEvent filter) {
        this.filter = filter;
    }

    public Ad getAd() {
        return this.ad;
    }

    public VolleyError getError() {
        return error;
    }

    /**
     * Null when no user was authenticated at build time, or when the filter-only constructor was
     * used.
     */
    public Account getAccount() {
        return this.account;
    }


    public InsertAdRequest getInsertRequest() {
        return this.insertRequest;
    }

    public AnalyticsEvent getFilter() {
        return filter;
    }

    /**
     * Returns the tag passed to the constructor.
     */
    public String getSignature() {
        return tag;
    }

    /**
     * An unset limit reads as 0, so callers cannot tell unset from an explicit 0.
     */
    public Integer getLimit() {
        return (this.limit != null ? this.limit : 0);
    }

    public StaticPage getPage() {
        return page;
    }

    /**
     * An unset flag reads as false; this never returns null.
     */
    public Boolean isEnabled() {
        return (enabled != null ? enabled : false);
    }

    public SearchParametersContainer getSearchParams() {
        return this.searchParams;
    }

    public String getToken() {
        return this.token;
    }

}
