/*
 * Fans each lifecycle callback and each ad-submission result out to every registered EventLogger,
 * in the order they were added. Each logger call runs in its own try. In production a failing
 * logger is logged and reported and the rest still run. Outside production the first failure
 * escapes and ends that dispatch.
 */
package analytics.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.analytics.AdSubmitResult;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.utils.crashreport.CrashReport;

import com.squareup.otto.Subscribe;

import app.config.EnvironmentHolder;

public class EventRouter implements RoutingLogger{

	/**
	 * Holds the loggers in call order. Duplicates are kept and called twice, and nothing removes
	 * entries. The 3 is only an initial capacity.
	 */
	private List<EventLogger> loggers = new ArrayList<>(3);

	/**
	 * Logs the exception to logcat under the callback's tag with the logger's class name, and
	 * reports it to the crash reporter before deciding whether to rethrow.
	 */
	private void handleLoggerError(EventLogger logger, String errorTag, Exception exception) {
		Log.e(errorTag, logger.getClass().getSimpleName(), exception);
		CrashReport.logException(exception);

		// Fails hard outside production so logger errors are noticed
		if (!EnvironmentHolder.getEnvironment().isProduction()) {
			// throw null raises a NullPointerException. Since this runs inside the caller's catch
			// block, it leaves the dispatch loop, so the remaining loggers are skipped for that
			// call.
			throw null;
		}
	}

	@Override
	public void onCreate(Activity activity, Bundle state) {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onCreate(activity, state);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onCreate()", ex);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onSaveInstanceState(activity, outState);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onSaveInstanceState()", ex);
			}
		}
	}

	@Override
	public void onTerminate() {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onTerminate();
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onTerminate()", ex);
			}
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onDestroy(activity);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onDestroy()", ex);
			}
		}
	}

	@Override
	public void onResume(Activity activity) {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onResume(activity);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onResume()", ex);
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onPause(activity);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onPause()", ex);
			}
		}
	}

	@Override
	public void onStart(Activity activity) {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onStart(activity);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onStart()", ex);
			}
		}
	}

	@Override
	public void addLogger(EventLogger logger) {
		loggers.add(logger);
	}

	@Override
	@Subscribe
	public void log(AdSubmitResult event) {
		// The filter is logged once, outside any per-logger try.
		Log.i("BasicEventRouter", event.getFilter().toString());
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.log(event);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:log()", ex);
			}
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (EventLogger eventLogger : loggers) {
			try {
				eventLogger.onActivityResult(activity, requestCode, resultCode, data);
			} catch (Exception ex) {
				handleLoggerError(eventLogger, "LOGGER-ERROR:onActivityResult()", ex);
			}
		}
	}
}
