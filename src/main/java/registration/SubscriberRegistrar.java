package registration;

import android.content.Context;

import analytics.events.RoutingLogger;
import app.analytics3.AdViewEventLogger;
import app.cache2.ServiceLocator;
import app.tracking.XitiTracker;

/**
 * Attaches the app's event loggers to the tracking router: the ad view events sent to the
 * back end and the Xiti tracker.
 */
public class SubscriberRegistrar {

    public void register(RoutingLogger router, Context context) {
        router.addLogger(new AdViewEventLogger(ServiceLocator.getPrimaryRequestManager()));
        router.addLogger(new XitiTracker(context));
    }
}
