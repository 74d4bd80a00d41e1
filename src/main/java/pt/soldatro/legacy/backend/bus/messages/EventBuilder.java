/*
 * Fluent builder for tracking events. Each setter stores one value and returns the builder, and
 * build copies everything into a new EventMessage along with the current account. Unset values
 * stay null, so build can be called at any point and more than once; each call reads the login
 * state afresh.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import app.model.Category2;
import pt.soldatro.legacy.models.interfaces.AdContainer;
import pt.soldatro.legacy.models.requests.InsertAdRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.SPTMetaData;
import pt.soldatro.legacy.models.submodels.StaticPage;
import pt.soldatro.legacy.tracking.EventType;

public class EventBuilder {

    private EventType eventType;
    private SearchParametersContainer searchParameters;
    private Ad ad;
    private SPTMetaData metaData;
    private Integer index;
    private InsertAdRequest insertRequest;
    private VolleyError error;
    private Category2 categoryNode;
    private Boolean flag;
    private String keyword;
    private Integer count;
    private String label;
    private StaticPage staticPage;
    private String source;

    public EventMessage build(){

        // The account is attached only if the account manager reports a login at build time. An
        // event built before login carries null even if it is posted later.
        Account account = ServiceLocator.getAccountManager().isLoggedIn() ?
                            ServiceLocator.getAccountManager().getAccount() : null;
        // Arguments go by position: keyword fills EventMessage's label parameter, label fills its
        // source parameter, and source fills its secondaryText parameter.
        return new EventMessage(eventType, searchParameters, ad, metaData, index, insertRequest, account, error, staticPage, categoryNode, keyword, count, flag, label, source);
    }

    public EventBuilder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public EventBuilder setEventType(EventType eventType) {
        this.eventType = eventType;
        return this;
    }

    public EventBuilder setSearchParameters(SearchParametersContainer searchParameters) {
        this.searchParameters = searchParameters;
        return this;
    }

    public EventBuilder setMetaData(SPTMetaData metaData) {
        this.metaData = metaData;
        return this;
    }

    /**
     * The int is boxed here; index stays null if this setter is never called.
     */
    public EventBuilder setIndex(int index) {
        this.index = index;
        return this;
    }

    public EventBuilder setInsertRequest(InsertAdRequest insertRequest) {
        this.insertRequest = insertRequest;
        return this;
    }

    public EventBuilder setError(VolleyError error) {
        this.error = error;
        return this;
    }

    public EventBuilder setAd(Ad ad) {
        this.ad = ad;
        return this;
    }

    /**
     * A null container changes nothing. Otherwise ad and metaData are both replaced by the
     * container's values, so whichever of setAd and setContainer runs last decides the ad.
     */
    public EventBuilder setContainer(AdContainer container) {
        if(container != null) {
            this.ad = container.getAd();
            this.metaData = container.getSptMetaData();
        }
        return this;
    }

    public EventBuilder setCategoryNode(Category2 categoryNode) {
        this.categoryNode = categoryNode;
        return this;
    }

    public EventBuilder setCount(Integer count) {
        this.count = count;
        return this;
    }

    public EventBuilder setFlag(Boolean flag) {
        this.flag = flag;
        return this;
    }
}
