/*
 * Adapts the event logger interface to Xiti tagging. Construction builds a XitiManager and starts
 * its tracker at once, and each logged result is wrapped in a new XitiEventSender and passed to
 * the manager. The activity and lifecycle callbacks do nothing.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.AdSubmitResult;

import analytics.events.EventLogger;

public class XitiTracker implements EventLogger {

    private final XitiManager manager;

    public XitiTracker(Context context) {
        manager = new XitiManager(context);
        manager.startTracker();
    }

    @Override
    public void log(AdSubmitResult submitResult) {
        // The tracker is read on each call, so after a failed start it is null here, and the
        // manager's readiness check then drops the event.
        XitiEventSender xitiEventSender = new XitiEventSender(submitResult, manager.getTracker2());
        manager.sendEvent(xitiEventSender);
    }

    @Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) { }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onStart(Activity activity) {}

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outstate){}

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

	@Override
	public void onTerminate() {

	}
}
