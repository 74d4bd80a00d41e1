/*
 * Unchecked exception whose constructors build their messages by string concatenation, so the
 * request, message model and id appear through their toString output. forInvalidSendRequest goes
 * through the plain String constructor.
 */
package app.conversation.exceptions;

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel;
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest;

public class ConversationRequestException extends RuntimeException {

  public ConversationRequestException() {}

  /**
   * Builds the message from all three arguments; a null among them prints as "null" rather than
   * failing.
   */
  public static ConversationRequestException forInvalidSendRequest(
      ConversationRequest conversationRequest, MessageModel messageModel, String subject) {

    return new ConversationRequestException(
        "Attempt to send a message: "
            + messageModel
            + " with subject: "
            + subject
            + " with request: "
            + conversationRequest
            + " but the request does not contains itemType and itemId and partnerId");
  }

  /**
   * Keeps the cause for the stack trace and quotes the request's toString in the message.
   */
  public ConversationRequestException(ConversationRequest request, Throwable cause) {
    super(
        "Attempting to request a conversation with: '"
            + request
            + "' but this request does not exist in the database.",
        cause);
  }

  /**
   * Same message shape as the request overload but quotes the numeric id, e.g. 42 appears as '42'.
   */
  public ConversationRequestException(long conversationId, Throwable cause) {
    super(
        "Attempting to request a conversation with conversationId: '"
            + conversationId
            + "' but this request does not exist in the database.",
        cause);
  }

  public ConversationRequestException(String detailMessage) {
    super(detailMessage);
  }
}
