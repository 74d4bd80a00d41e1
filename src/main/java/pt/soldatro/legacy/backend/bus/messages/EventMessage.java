/*
 * Tracking payload built either from an event type alone or from the full set of values. The long
 * constructor hands the values to AdSubmitResult and also keeps its own copies, and the getters
 * here read those copies.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import app.analytics.AdSubmitResult;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import app.model.Category2;
import pt.soldatro.legacy.models.requests.InsertAdRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.SPTMetaData;
import pt.soldatro.legacy.models.submodels.StaticPage;
import pt.soldatro.legacy.tracking.EventType;

/**
 * Tracking event payload. Most fields may be null, and getCount and getFlag substitute defaults.
 * It is also the AdSubmitResult that MainTagProvider reads (its search parameters, page, count,
 * flag, source and secondary text under that class's names).
 */
public class EventMessage extends AdSubmitResult implements Message {

    private EventType eventType;
    private SearchParametersContainer searchParameters;
    private Ad ad;
    private SPTMetaData metaData;
    private Integer index;
    private InsertAdRequest insertRequest;
    private Account account;
    /**
     * Public and mutable, so code can replace the error after construction; getError returns
     * whatever value is current.
     */
    public VolleyError error;
    private Category2 categoryNode;
    private Boolean flag;
    private StaticPage staticPage;
    private Integer count;
    private String label;
    private String source;
    private String secondaryText;

    public Account getAccount() {
        return account;
    }

    public Ad getAd() {
        return ad;
    }

    public VolleyError getError() {
        return error;
    }

    public EventType getEventType() {
        return eventType;
    }

    public InsertAdRequest getInsertRequest() {
        return insertRequest;
    }

    /**
     * For example, an event built from an event type alone reports 0 here.
     */
    public Integer getCount() {
        return count != null ? count : 0;
    }

    public String getSecondaryText() { return secondaryText; }

    public String getSource() { return source; }

    public SearchParametersContainer getSearchParameters() {
        return searchParameters;
    }

    public StaticPage getStaticPage() {
        return staticPage;
    }

    /**
     * Declared as Boolean, but it never returns null.
     */
    public Boolean getFlag() {
        return flag != null ? flag : false;
    }

    public EventMessage(EventType eventType, SearchParametersContainer searchParameters, Ad ad, SPTMetaData metaData, Integer index, InsertAdRequest insertRequest, Account account, VolleyError error, StaticPage staticPage, Category2 categoryNode, String label, Integer count, Boolean flag, String source, String secondaryText) {
        // The first superclass argument is always null, not eventType. The remaining arguments
        // pass through in the same order as this constructor's parameters.
        super(null, searchParameters, ad, metaData, index, insertRequest, account, error, staticPage, categoryNode, label, count, flag, source, secondaryText);
        this.eventType = eventType;
        this.searchParameters = searchParameters;
        this.ad = ad;
        this.metaData = metaData;
        this.index  = index;
        this.insertRequest = insertRequest;
        this.account = account;
        this.error = error;
        this.staticPage = staticPage;
        this.categoryNode = categoryNode;
        this.label = label;
        this.count = count;
        this.flag = flag;
        this.source = source;
        this.secondaryText = secondaryText;
    }

    /**
     * Only the event type is set; every other field here stays null, and the superclass receives
     * just null.
     */
    public EventMessage(EventType eventType) {
        super(null);
        this.eventType = eventType;
    }

}
