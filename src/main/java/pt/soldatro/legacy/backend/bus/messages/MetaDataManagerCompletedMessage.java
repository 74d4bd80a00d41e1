/*
 * Payload-free bus event; its arrival alone is the signal.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class MetaDataManagerCompletedMessage implements Message {

    public MetaDataManagerCompletedMessage() {
    }
}
