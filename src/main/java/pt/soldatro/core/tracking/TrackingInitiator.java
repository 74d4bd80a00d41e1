/*
 * Registers two event loggers on an EventRouter, first one built from the service locator's
 * traffic manager and then one built from the given Context.
 */
package pt.soldatro.core.tracking;

import android.content.Context;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.tracking.EventRouter;
import pt.soldatro.legacy.tracking.oblera.ObleraEventLoggerAdapter;
import pt.soldatro.legacy.tracking.xiti.XitiEventLoggerAdapter;

public class TrackingInitiator {

    public void attachLoggers(EventRouter eventRouter, Context context) {

        ConfigContainer.getConfig();
        eventRouter.addLogger(new ObleraEventLoggerAdapter(ServiceLocator.getTrafficManager()));
        eventRouter.addLogger(new XitiEventLoggerAdapter(context));
    }
}
