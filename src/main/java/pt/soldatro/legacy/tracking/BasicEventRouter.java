/*
 * Forwards activity lifecycle callbacks and bus event messages to every registered EventLogger, in
 * the order the loggers were added. Each dispatch method walks the shared list and wraps each
 * logger call in its own try/catch. A logger that throws is reported through logError instead of
 * aborting the loop outright. Whether later loggers still run depends on the config read at the
 * moment of failure.
 */
package pt.soldatro.legacy.tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.soldatro.legacy.backend.bus.messages.EventMessage;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class BasicEventRouter implements EventRouter {
    /**
     * Raw list filled only through addLogger, so every element is an EventLogger and the casts in
     * the dispatch loops hold; order of addition is order of dispatch.
     */
    private List loggers;

    public BasicEventRouter() {
        loggers = new ArrayList(3);
    }

    // Reports a failing logger; unless the config says to ignore such errors, crash on purpose.
    private void logError(EventLogger eventLogger, String s, Exception e) {
        // The label passed in becomes the log tag and the logger's simple class name the message,
        // e.g. tag LOGGER-ERROR:onPause() with the failing logger's class as text.
        Log.e(s, eventLogger.getClass().getSimpleName(), e);
        CrashReport.logException(e);
        // The config is read on every failure, so a change to it affects the next error.
        if (!ConfigContainer.getConfig().shouldIgnoreLoggerErrors()) {
               // Throwing null raises a NullPointerException from inside the caller's catch block,
               // which leaves the dispatch loop, so later loggers in the list get no call for that
               // event.
               throw null;
        }
    }

    @Override
    public void onCreate2(android.app.Activity activity, android.os.Bundle bundle) {
        // As in every dispatch loop here, calling addLogger while this loop runs makes the
        // ArrayList iterator throw ConcurrentModificationException on its next step, outside the
        // try.
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            // Only Exception is caught, so an Error thrown by a logger still escapes and stops the
            // loop.
            try {
                logger.onCreate2(activity, bundle);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onCreate()", e);
            }
        }
    }

    @Override
    public void onSaveInstanceState2(android.app.Activity activity, android.os.Bundle bundle) {
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.onSaveInstanceState2(activity, bundle);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onSaveInstanceState()", e);
            }
        }
    }

    @Override
    public void onTerminate2() {
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.onTerminate2();
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onTerminate()", e);
            }
        }
    }

    @Override
    public void onDestroy2(Activity activity) {
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.onDestroy2(activity);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onDestroy()", e);
            }
        }
    }

    @Override
    public void onResume2(Activity activity) {
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.onResume2(activity);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onResume()", e);
            }
        }
    }

    @Override
    public void addLogger(pt.soldatro.legacy.tracking.EventLogger eventLogger) {
        // No duplicate check: adding the same logger twice makes it receive every callback twice.
        this.loggers.add(eventLogger);
    }

    @Override
    public void onPause2(Activity activity) {
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.onPause2(activity);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onPause()", e);
            }
        }
    }

    @Override
    public void onStart2(Activity activity) {
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.onStart2(activity);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onStart()", e);
            }
        }
    }

    /**
     * Otto calls this for each EventMessage posted on a bus this router is registered with; the
     * event type is logged once before any logger runs.
     */
    @Subscribe @Override
    public void log(EventMessage eventMessage) {
        Log.i("BasicEventRouter", eventMessage.getEventType().toString());
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.log(eventMessage);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:log()", e);
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request and result codes pass through unchanged, and each logger receives the same
        // Intent reference.
        Iterator iterator = this.loggers.iterator();
        while (iterator.hasNext()) {
            EventLogger logger = ((EventLogger) iterator.next());
            try {
                logger.onActivityResult(activity, requestCode, resultCode, data);
            }
             catch(Exception e) {
                this.logError(logger, "LOGGER-ERROR:onActivityResult()", e);
            }
        }
    }
}
