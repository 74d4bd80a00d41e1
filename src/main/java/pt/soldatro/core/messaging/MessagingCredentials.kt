/*
 * Session data for the messaging library: an optional name, the user id and a nullable token.
 */
package pt.soldatro.core.messaging

import com.fenlelia.messaging.core.common.data.base.session.SessionMessaging

data class MessagingCredentials(
    val name: String?,
    override val id: String,
    override val token: String?
) : SessionMessaging
