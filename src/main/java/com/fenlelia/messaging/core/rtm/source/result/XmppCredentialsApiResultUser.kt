/*
 * Holds an XMPP user's id, site, token and JID, plus a connection delay and port whose Kotlin
 * defaults are zero seconds and 5227.
 */
package com.fenlelia.messaging.core.rtm.source.result

@Suppress("LongParameterList")
internal data class XmppCredentialsApiResultUser(
    val id: String,
    val site: String,
    val token: String,
    val xmppJid: String,
    val connectionDelayInSeconds: Long = 0L,
    val xmppPort: Int = 5227
)
