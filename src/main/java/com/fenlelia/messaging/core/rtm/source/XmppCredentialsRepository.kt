package com.fenlelia.messaging.core.rtm.source

/**
 * The XMPP login of the user: the stored one while its delay lasts, else a fresh one from the
 * server, which is stored.
 */
internal class XmppCredentialsRepository(
    private val xmppCredentialsApiRest: XmppCredentialsApiRest,
    private val xmppCredentialsMapper: XmppCredentialsMapper,
    private val internalXmppCredentialsDataSource: InternalXmppCredentialsDataSource,
) {
    suspend fun getCredentials(userId: String): XmppCredentialsDTO =
        internalXmppCredentialsDataSource.getXmppCredentials(userId)
            ?: xmppCredentialsMapper.map(xmppCredentialsApiRest.getCredentials(userId, RtmCredentialsBody()))
                .also { internalXmppCredentialsDataSource.populate(it) }

    fun clear() {
        internalXmppCredentialsDataSource.clear()
    }
}
