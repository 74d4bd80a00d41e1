/*
 * Adds only a static create factory, equivalent to the default constructor, to OfflineException.
 */
package app.conversation.exceptions;

import app.error.OfflineException;

public class EmptyConversationException extends OfflineException {

  public static EmptyConversationException create() {
    return new EmptyConversationException();
  }

}
