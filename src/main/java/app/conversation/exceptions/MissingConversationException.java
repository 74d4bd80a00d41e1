/*
 * Unchecked exception with no message or cause; create is shorthand for its default constructor.
 */
package app.conversation.exceptions;

public class MissingConversationException extends RuntimeException {

  public static MissingConversationException create() {
    return new MissingConversationException();
  }
}
