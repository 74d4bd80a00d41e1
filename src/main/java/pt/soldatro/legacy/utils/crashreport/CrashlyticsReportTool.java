package pt.soldatro.legacy.utils.crashreport;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports to Firebase Crashlytics: breadcrumbs as log lines, exceptions as non-fatal reports.
 */
public class CrashlyticsReportTool implements CrashReportTool {

    @Override
    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    @Override
    public void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
