/*
 * Turns an XMPP credentials API result into XmppCredentialsDTO. It reads the connection delay in
 * seconds to set the flags and an absolute wait-until time from the injected TimeProvider, and
 * falls back to a default port.
 */
package com.fenlelia.messaging.core.rtm.source

import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.rtm.source.result.XmppCredentialsApiResult

internal class XmppCredentialsMapper(
    private val timeProvider: TimeProvider = SystemTimeProvider(),
) {

    fun map(xmppCredentialsApiResult: XmppCredentialsApiResult): XmppCredentialsDTO {
        val xmppUser = xmppCredentialsApiResult.xmppUser
        // Keeps only the domain part of the JID
        val jid = xmppUser.xmppJid.replace(Regex(JID_REGEX), JID_REPLACEMENT_REGEX)
        val delayInSeconds = xmppUser.connectionDelayInSeconds
        // Zero and -1 are special and positive means wait: -1 leaves isCached and isDelay false,
        // while 0 gives isDisabled and isCached true.
        val isDisabled = delayInSeconds == 0L
        val isDelay = delayInSeconds > 0L
        val isCached =  delayInSeconds != -1L
        // Adds the delay in milliseconds to getTime(), so a delay of 30 at time T gives T + 30000;
        // with no positive delay it stays 0.
        val retryDelay: Long = if (isDelay) timeProvider.getTime() +
            delayInSeconds.toInt() * MILLISECONDS_TO_SECONDS else 0
        return XmppCredentialsDTO(
            xmppUser.id,
            xmppUser.site,
            xmppUser.token,
            jid,
            retryDelay,
            isDelay,
            isDisabled,
            if (xmppUser.xmppPort != 0) xmppUser.xmppPort else DEFAULT_XMPP_PORT,
            isCached)
    }

    companion object {
        const val JID_REGEX = "(.*)@(.*)"

        const val JID_REPLACEMENT_REGEX = "$2"

        const val MILLISECONDS_TO_SECONDS = 1000

        /**
         * Used only when the API returns port 0.
         */
        const val DEFAULT_XMPP_PORT = 5227

    }
}
