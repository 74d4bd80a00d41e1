/*
 * Callback contract for one analytics sink: activity lifecycle steps, app termination, activity
 * results and ad-submission results, each with the Activity or data involved.
 */
package analytics.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.AdSubmitResult;

public interface EventLogger {
	void onCreate(Activity activity, Bundle state);
	void onSaveInstanceState(Activity activity, Bundle outState);
	void onTerminate();

	void onDestroy(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onStart(Activity activity);
	void log(AdSubmitResult event);
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
