/*
 * Owns the AT Internet tracker and the parsed tagging configuration, and sends an event only when
 * both exist. The constructor reads the config from a raw JSON resource. startTracker then creates
 * the tracker for the production or qa entry, and sendEvent hands each XitiEventSender the config
 * to dispatch. If parsing or startup fails, the missing config or tracker makes later sends return
 * silently.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.config.EnvironmentHolder;
import app.tracking.xiti.XitiConfig;
import app.tracking.xiti.XitiSiteConfig;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pt.soldatro.core.R;
import pt.soldatro.legacy.utils.JsonMapper;

import timber.log.Timber;

public class XitiManager {

    private final List<String> sentKeys;
    protected XitiConfig config;
    /**
     * Null until startTracker succeeds; XitiTracker reads it through getTracker2.
     */
    private Tracker tracker;
    protected Context context;

    public XitiManager(Context context) {
        this.context = context;
        this.sentKeys = new ArrayList<>();
        try {
            config = JsonMapper.getInstance().parseFromResId(context, R.raw.xiti_config, XitiConfig.class);
        } catch (Exception e) {
            Timber.e(e, "Unable to read xiti_config. Xiti Tagging will be disabled.");
            config = null;
        }
    }

    private static void logDomain(XitiSiteConfig cfg) {
        Timber.d("Tracker is now using domain %s", cfg.domain);
    }

    /**
     * Both are needed: config supplies the page and click maps, and tracker sends the hits.
     */
    private boolean isReady() {
        return config != null && tracker != null;
    }

    public Tracker getTracker2() {
        return tracker;
    }

    public XitiConfig getConfig() {
        return this.config;
    }

    /**
     * Must run before events are expected. A null config returns at once; a missing site entry,
     * subdomain or site id only logs a warning and leaves the tracker null.
     */
    public void startTracker() {
        XitiSiteConfig cfg;
        if (config == null) return;
        if (EnvironmentHolder.getEnvironment().isProduction()) {
            cfg = config.xitiConnectionMap.get("production");
        } else {
            cfg = config.xitiConnectionMap.get("qa");
        }

        try {
            if (cfg == null || TextUtils.isEmpty(cfg.subdomain) || TextUtils.isEmpty(cfg.siteId)) {
                Timber.w("Unable to start XitiManger. Missing some mandatory fields (subdomain, siteId)");
            } else {
                // effectively final copy for the anonymous maps and the callback below
                XitiSiteConfig siteConfig = cfg;
                if (TextUtils.isEmpty(siteConfig.subsite)) {
                    // The subsite key is added only when a subsite is configured; both branches
                    // ask for the same named tracker with secure set and the same logSSL and site
                    // values.
                    tracker = ATInternet.getInstance().getTracker("cj-tracker", new HashMap<String, Object>() {
                        {
                            put("secure", true);
                            put("logSSL", siteConfig.subdomain);
                            put("site", siteConfig.siteId);
                        }
                    });
                } else {
                    tracker = ATInternet.getInstance().getTracker("cj-tracker", new HashMap<String, Object>() {
                        {
                            put("secure", true);
                            put("logSSL", siteConfig.subdomain);
                            put("site", siteConfig.siteId);
                            put("subsite", siteConfig.subsite);
                        }
                    });
                }
                // A configured domain is applied after creation, with a callback that logs the
                // domain in use.
                if (!TextUtils.isEmpty(siteConfig.domain)) {
                    tracker.setConfig("domain", siteConfig.domain, () -> logDomain(siteConfig), new boolean[0]);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to start XitiManager. Xiti Tagging will be disabled.");
        }
    }

    /**
     * Drops the event when not ready; exceptions from dispatch are logged so that a bad config
     * entry does not break the caller.
     */
    public void sendEvent(XitiEventSender eventSender) {
        if(!isReady()) return;

        if (sentKeys.contains(eventSender.event.getFilter())) return;

        try {
            eventSender.dispatch(this.getConfig());
        } catch (Exception e) {
            Timber.e(e, "Unexpected exception");
        }
    }
}
