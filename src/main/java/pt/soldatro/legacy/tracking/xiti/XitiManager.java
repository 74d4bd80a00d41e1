/*
 * Loads a Xiti configuration from a raw JSON resource at construction. start then picks the
 * production or qa connection and builds an AT Internet tracker from it. send passes a XitiTag on
 * to dispatch only when both the config and the tracker exist, so start must run before tags can
 * go out. Failures while reading the config, building the tracker or dispatching a tag are logged
 * with Timber and never rethrown; the first two leave tagging disabled.
 */
package pt.soldatro.legacy.tracking.xiti;

import android.content.Context;
import android.text.TextUtils;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pt.soldatro.core.R;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.tracking.xiti.models.XitiConfig;
import pt.soldatro.legacy.tracking.xiti.models.XitiConnection;
import pt.soldatro.legacy.utils.JsonMapper;

import timber.log.Timber;

public class XitiManager {

    protected Context context;
    protected XitiConfig config;

    private Tracker tracker;
    private final List sentKeys;

    public XitiManager(Context context) {
        this.context = context;
        this.sentKeys = new ArrayList();

        // A missing or unparsable resource leaves config null. start then returns at once, and
        // send drops every tag.
        try {
            this.config = JsonMapper.getInstance().parseFromResId(this.context, R.raw.xiti_config, XitiConfig.class);
        }
        catch (Exception ex) {
            Timber.e(ex, "Unable to read xiti_config. Xiti Tagging will be disabled.");
            this.config = null;
        }
    }

    private static void logDomain(XitiConnection c) {
        Timber.d("Tracker is now using domain %s", c.domain);
    }

    private boolean isConfigured() {
        return this.config != null && this.tracker != null;
    }

    public Tracker getTracker2() {
        return this.tracker;
    }

    public XitiConfig getConfig() {
        return this.config;
    }

    public void start() {

        XitiConnection c;
        if (this.config == null) return;

        // The production flag picks the connection key. A map with no entry for that key yields
        // null, which the check below rejects.
        if (ConfigContainer.getConfig().isProduction()) {
            c =  this.config.xitiConnectionMap.get("production");
        } else {
            c = this.config.xitiConnectionMap.get("qa");
        }

        try {

            // subdomain and siteId are both required. Without either one, tracker stays null and
            // isConfigured stays false.
            if (c == null || TextUtils.isEmpty(c.subdomain) || TextUtils.isEmpty(c.siteId)) {
                Timber.e("Unable to start XitiManger. Missing some mandatory fields (subdomain, siteId)");
                return;
            }

            // The two branches differ only in whether a subsite entry is passed. Both use the same
            // tracker name, force secure mode, and pass the subdomain as logSSL and the site id as
            // site.
            if (TextUtils.isEmpty(c.subsite)) {
                this.tracker = ATInternet.getInstance().getTracker("cj-tracker", new HashMap<String, Object>() {
                    {
                        this.put("secure", Boolean.valueOf(true));
                        this.put("logSSL", c.subdomain);
                        this.put("site", c.siteId);
                    }
                });
            } else {
                this.tracker = ATInternet.getInstance().getTracker("cj-tracker", new HashMap<String, Object>() {
                    {
                        this.put("secure", Boolean.valueOf(true));
                        this.put("logSSL", c.subdomain);
                        this.put("site", c.siteId);
                        this.put("subsite", c.subsite);
                    }
                });
            }

            // The domain is optional, and the callback given to setConfig only logs the domain.
            if (!TextUtils.isEmpty(c.domain)) {
                this.tracker.setConfig("domain", c.domain, () -> XitiManager.logDomain(c));
            }
        } catch (Exception ex) {
            Timber.e(ex, "Unable to start XitiManager. Xiti Tagging will be disabled.");
        }

    }

    /**
     * Tags are dropped while either the config or the tracker is missing. Any exception from
     * dispatch is caught and logged, so it never reaches the caller.
     */
    public void send(XitiTag tag) {
        if (!this.isConfigured()) return;
        if(sentKeys.contains(tag.message.getEventType())) return;

        try {
            tag.dispatch(this.getConfig());
        } catch (Exception ex) {
            Timber.e(ex, "Unexpected exception");
        }
    }

}
