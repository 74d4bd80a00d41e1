/*
 * Fetches XMPP credentials for a user through the REST API, passing a new Counter, and maps the
 * response with XmppCredentialsMapper.
 */
package app.xmpp

open class CredentialsRepository(private val xmppCredentialsApiRest: XmppCredentialsApi) {

    private val resultMapper = XmppCredentialsMapper()

    open suspend fun fetchCredentials(userId: String): XmppCredentials {
        return resultMapper.toCredentials(xmppCredentialsApiRest.fetch(userId, Counter()))
    }
}
