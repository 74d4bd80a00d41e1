/*
 * An EventLogger that also accepts further loggers, so callers can treat it as a single sink.
 */
package pt.soldatro.legacy.tracking;

public interface EventRouter extends EventLogger {
    void addLogger(EventLogger eventLogger);
}
