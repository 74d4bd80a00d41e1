/*
 * Bus event with no payload; posting it is itself the signal.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class AccountUnauthorizedMessage implements Message {
}
