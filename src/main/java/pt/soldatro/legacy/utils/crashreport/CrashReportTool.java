package pt.soldatro.legacy.utils.crashreport;

/**
 * Where CrashReport sends its breadcrumbs and caught exceptions.
 */
public interface CrashReportTool {

    void log(String message);

    void logException(Throwable throwable);
}
