package app.xmpp

/** Class defining the gateway information required to authenticate in a external XMPP server */
data class XmppCredentials(
    val id: String,
    val site: String,
    val password: String,
    val domain: String,
    val waitUntil: Long,
    val isDelay: Boolean,
    val hasConversations: Boolean,
    val xmppPort: Int,
    val isCached: Boolean
)
