package pt.soldatro.legacy.utils.crashreport;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.config.EnvironmentHolder;

/**
 * Static front of the crash reporting tool that the environment creates. Screens, user
 * transactions (a search, an ad reply, an ad insertion) and caught exceptions are reported as they
 * happen; before init nothing is reported.
 */
public final class CrashReport {

    private static CrashReportTool tool;

    private CrashReport() {
    }

    public static void init(Context context) {
        tool = EnvironmentHolder.getEnvironment().createCrashReportTool();
    }

    public static void attachFragment(Fragment fragment) {
        log("attach " + fragment.getClass().getSimpleName());
    }

    public static void detachFragment(Fragment fragment) {
        log("detach " + fragment.getClass().getSimpleName());
    }

    public static void beginTransaction(String name) {
        log("begin " + name);
    }

    public static void endTransaction(String name) {
        log("end " + name);
    }

    public static void failTransaction(String name) {
        log("fail " + name);
    }

    public static void log(int priority, String tag, String message) {
        log(tag + ": " + message);
    }

    public static void logException(Throwable throwable) {
        if (tool != null) {
            tool.logException(throwable);
        }
    }

    private static void log(String message) {
        if (tool != null) {
            tool.log(message);
        }
    }
}
