/*
 * Collects the optional parts of an AdSubmitResult through chained setters, each returning the
 * same builder, and then build() copies them into a new result. Fields never set stay null, and
 * AdSubmitResult turns a null limit into 0 and a null enabled into false. Callers do not set the
 * account. build() reads the user session on every call, so two builds from one builder can differ
 * if the login state changed in between.
 */
package app.analytics;

import com.android.volley.VolleyError;

import analytics.events.AnalyticsEvent;
import app.cache2.ServiceLocator;
import app.model.Category2;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.interfaces.AdContainer;
import pt.soldatro.legacy.models.requests.InsertAdRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.SPTMetaData;
import pt.soldatro.legacy.models.submodels.StaticPage;

public class AdSubmitResultBuilder {

    private AnalyticsEvent filter;
    private SearchParametersContainer searchParams;
    private Ad ad;
    private SPTMetaData metaData;
    private Integer position;
    private InsertAdRequest insertRequest;
    private VolleyError error;
    private StaticPage page;
    private Category2 media;
    private String query;
    private Boolean enabled;
    private Integer limit;
    private String tag;
    private String token;

    /**
     * Can be called more than once. Each call creates a new result from the current fields, so
     * later setter calls do not change results already built.
     */
    public AdSubmitResult build() {
        // Attach account information
        final Account account = (ServiceLocator.getUserSession().isLoggedIn() ? ServiceLocator.getUserSession().getAccount() : null);
        // Build container
        return new AdSubmitResult(this.filter, this.searchParams, this.ad, this.metaData, this.position, this.insertRequest, account, this.error, page, media, query, limit, enabled, tag, token);
    }


    public AdSubmitResultBuilder setAd(Ad ad){
        this.ad = ad;
        return this;
    }

    /**
     * A null container leaves ad and metadata untouched. Otherwise both are overwritten, so call
     * setAd or setMetaData afterwards to override either one.
     */
    public AdSubmitResultBuilder setContainer(AdContainer adContainer) {
        if (adContainer != null) {
            this.ad = adContainer.getAd();
            this.metaData = adContainer.getSptMetaData();
        }
        return this;
    }

    public AdSubmitResultBuilder setQuery(String query) {
        this.query = query;
        return this;
    }

    /**
     * The int is boxed into an Integer field, so a result built without this call has a null
     * position rather than 0.
     */
    public AdSubmitResultBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdSubmitResultBuilder setMedia(Category2 media) {
        this.media = media;
        return this;
    }

    public AdSubmitResultBuilder setError(VolleyError error) {
        this.error = error;
        return this;
    }

    public AdSubmitResultBuilder setEvent(AnalyticsEvent filter) {
        this.filter = filter;
        return this;
    }

    public AdSubmitResultBuilder setEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdSubmitResultBuilder setInsertRequest(InsertAdRequest insertRequest) {
        this.insertRequest = insertRequest;
        return this;
    }

    public AdSubmitResultBuilder setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public AdSubmitResultBuilder setSearchParams(SearchParametersContainer searchParams) {
        this.searchParams = searchParams;
        return this;
    }

    public AdSubmitResultBuilder setMetaData(SPTMetaData metaData) {
        this.metaData = metaData;
        return this;
    }





}
