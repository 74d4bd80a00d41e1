/*
 * Contract for a tracking sink: per-activity lifecycle hooks, with the Bundle for create and save,
 * an application-wide terminate hook, activity results, and bus event messages.
 */
package pt.soldatro.legacy.tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pt.soldatro.legacy.backend.bus.messages.EventMessage;

public interface EventLogger {
    void onCreate2(Activity activity, Bundle bundle);

    void onSaveInstanceState2(Activity activity, Bundle bundle);

    void onTerminate2();

    void onDestroy2(Activity activity);

    void onResume2(Activity activity);

    void onPause2(Activity activity);

    void onStart2(Activity activity);

    void log(EventMessage eventMessage);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
