/*
 * Returns the current credentials' id, treating missing credentials, a null id or an empty id
 * alike by throwing MissingConversationException.
 */
package app.session

import app.conversation.exceptions.MissingConversationException
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider

class SessionIdProvider(private val sessionProvider: SessionProvider) {
    suspend fun getSessionId(): String =
        sessionProvider.getCredentials()?.id?.takeIf { it.isNotEmpty() } ?: throw MissingConversationException()
}
