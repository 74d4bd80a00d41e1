/*
 * Adds no members to OfflineException; only its type tells it apart.
 */
package app.conversation.exceptions;

import app.error.OfflineException;

public class ConversationException extends OfflineException {}
