package app.errorreporting;

import java.util.Map;

/** Reports errors, optionally with extra key-value data. */
public interface ErrorReporter {

    /**
     * Extras are string key-value pairs attached to the reported error.
     */
    void logErrorWithExtras(Throwable e, Map<String, String> extras);

    void logError(Throwable e);
}
