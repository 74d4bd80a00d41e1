/*
 * Payload-free event that does not implement the Message marker interface.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class NetworkRestoredMessage {
}
