/*
 * An EventLogger that also collects other loggers; EventRouter forwards each callback to them.
 */
package analytics.events;

public interface RoutingLogger extends EventLogger{
	void addLogger(EventLogger logger);
}
