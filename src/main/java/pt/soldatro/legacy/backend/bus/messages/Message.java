package pt.soldatro.legacy.backend.bus.messages;

/**
 * Classes without this marker can still be posted on the bus.
 */
public interface Message {
    /*
        Marker interface for bus messages
     */
}
