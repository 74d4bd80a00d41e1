package app.analytics;

/**
 * Marker of the results posted on the message bus: the subscribers pick them by their type.
 */
public interface Result2 {
}
