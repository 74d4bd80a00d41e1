/*
 * Turns an API credentials result into XmppCredentials. The domain comes from the JID, the cache,
 * delay and conversation flags and the wait time come from the connection delay, and the port
 * falls back to a fixed default.
 */
package app.xmpp

import com.fenlelia.messaging.core.rtm.source.result.XmppCredentialsApiResult
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider

internal class XmppCredentialsMapper(private val timeProvider: TimeProvider = SystemTimeProvider()) {

    private companion object {
        const val XMPP_PORT = 5227
    }

    /**
     * Convert a XmppCredentialsApiResult object to XmppCredentials
     *
     * @param xmppCredentialsApiResult Object of type XmppCredentialsApiResult to be converted
     * @return Object of type XmppCredentials
     */
    fun toCredentials(xmppCredentialsApiResult: XmppCredentialsApiResult): XmppCredentials {
        val xmppUser = xmppCredentialsApiResult.xmppUser
        val xmppJid = xmppUser.xmppJid
        // Keeps the text after the last @, e.g. "a@b" gives "b"; a JID without @ is returned
        // unchanged.
        val domain = xmppJid.replace("(.*)@(.*)".toRegex(), "$2")
        val connectionDelay = xmppUser.connectionDelayInSeconds
        // A delay of -1 marks credentials as not cached. A delay of 0 means there are
        // conversations, and a positive delay means the connection must wait.
        val isCached = connectionDelay != -1L
        val hasConversations = connectionDelay == 0L
        val isDelay = connectionDelay > 0L
        // A delay of 30 gives the provider's current time plus 30000; with no delay waitUntil is
        // 0.
        val waitUntil = if (isDelay) timeProvider.getTime() + connectionDelay.toInt() * 1000 else 0L

        // A port of 0 counts as unset and falls back to 5227.
        val port = if (xmppUser.xmppPort != 0) xmppUser.xmppPort else XMPP_PORT
        return XmppCredentials(
            id = xmppUser.id,
            site = xmppUser.site,
            password = xmppUser.token,
            domain = domain,
            waitUntil = waitUntil,
            isDelay = isDelay,
            hasConversations = hasConversations,
            xmppPort = port,
            isCached = isCached
        )
    }
}
