package pt.soldatro.legacy.utils;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.tracking.EventType;

/**
 * Posts a tracking event of the given type on the message bus.
 */
public class EventPostHandler {

    private EventPostHandler() {
    }

    public static void postBusEvent(EventType eventType) {
        ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(eventType).build());
    }
}
