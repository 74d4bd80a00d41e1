/*
 * Wraps a Smack XMPP TCP connection and relays what it receives to an XmppConnectionListener.
 * connect stores the credentials, releases any previous connection, builds and registers a new
 * one, then connects and logs in. Incoming stanzas are mapped to RtmMessage and forwarded, and
 * close-on-error events are passed on; the other callbacks only log. connect must run before
 * internalConnect or reconnect can log in, because the lateinit credentials are read there.
 * sendComposing works only while connected.
 */
package com.fenlelia.messaging.core.rtm.source

import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.rtm.RtmInMessageMapper

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.util.UUID

import javax.net.SocketFactory
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.parsing.ExceptionLoggingCallback
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.jivesoftware.smackx.chatstates.provider.ChatStateExtensionProvider
import org.jivesoftware.smackx.ping.PingFailedListener
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.receipts.DeliveryReceipt
import org.jxmpp.jid.impl.JidCreate

import timber.log.Timber

/**
 * Number of retries, so a composing notice is attempted at most three times in total.
 */
const val MAX_RETRY_XMPP_EVENT = 2L

/**
 * When initialConnection is non-null, setupConnection reuses it instead of building a new
 * connection, and this class does not attach its listeners to it.
 */
@Mockable
internal class XmppConnection(
    private val listener: XmppConnectionListener,
    private val initialConnection: XMPPTCPConnection? = null,
    private val connectionBuilder: XMPPTCPConnectionConfiguration.Builder = XMPPTCPConnectionConfiguration.builder()
) :
    ConnectionListener,
    StanzaListener,
    PingFailedListener {
    /**
     * Set at the start of connect and read by internalConnect to build the login.
     */
    private lateinit var credentialsDTO: XmppCredentialsDTO
    /**
     * Created once per instance, so every rebuilt connection and every reconnect uses the same
     * resource.
     */
    private val randomResource: String =
        "android_" + UUID.randomUUID().toString()
    /**
     * Stays false until the first authenticated callback; each later authentication is then
     * treated as a reconnection.
     */
    private var wasAuthenticated: Boolean = false
    /**
     * Replaced by setupConnection on every connect; release disconnects it but keeps the
     * reference.
     */
    internal var connection: XMPPTCPConnection? = initialConnection

    suspend fun sendComposing(
        to: String,
        itemId: String,
        isComposing: Boolean

    ) {
        // Returns without sending when there is no connected connection or no recipient.
        if (!isConnected() || to.isEmpty()) return

        // A chat message with a composing chat state when isComposing is true and an active state
        // otherwise; its stanza id is the item id.
        val message = Message(JidCreate.from(to), Message.Type.chat).apply {
            addExtension(ChatStateExtension(if (isComposing) ChatState.composing else ChatState.active))
            stanzaId = itemId
        }

        // The flow body runs on collect; retry(2) re-runs it after any exception, and catch logs
        // only the final failure before rethrowing it to the caller.
        flow {
            connection!!.sendStanza(message)
            emit(Unit)
        }.retry(MAX_RETRY_XMPP_EVENT).catch { e ->
            Timber.tag("MESSAGING_TAG").e(e, "Error sending composing, isComposing: %s", isComposing)
            throw e
        }.collect()
    }

    private fun setupConnection(credentials: XmppCredentialsDTO) {
        val socketFactory: SocketFactory =
            hostVerifyingSocketFactory(SSLSocketFactory.getDefault() as SSLSocketFactory)
        val configuration: XMPPTCPConnectionConfiguration = connectionBuilder
            .setXmppDomain(credentials.domain)
            .setCompressionEnabled(true)
            .setSendPresence(true)
            .setHost(credentials.domain)
            .setPort(credentials.xmppPort)
            .setResource(randomResource)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
            .setSocketFactory(socketFactory)
            .build()
        // A provided initialConnection wins, and then the listener and parser setup in apply is
        // skipped.
        connection = initialConnection ?: XMPPTCPConnection(configuration).apply {
            addConnectionListener(this@XmppConnection)
            // The filter accepts everything, so every stanza reaches processStanza on Smack's
            // async delivery.
            addAsyncStanzaListener(this@XmppConnection) { true }
            setParsingExceptionCallback(ExceptionLoggingCallback())
        }
        // A static, process-wide Smack default for Roster instances, not a setting of this
        // connection alone.
        Roster.setRosterLoadedAtLoginDefault(false)

        // Pings every 40 seconds; failures reach pingFailed, which only logs.
        PingManager.getInstanceFor(connection).apply {
            pingInterval = 40 // seconds
            registerPingFailedListener(this@XmppConnection)
        }

        //Register stanza extensions
        ProviderManager.addExtensionProvider(
            "active",
            "http://jabber.org/protocol/chatstates",
            ChatStateExtensionProvider()
        )
        // ProviderManager is static and keyed by element name and namespace, so repeating these
        // calls on every connect replaces the same entries.
        ProviderManager.addExtensionProvider(
            "direction",
            "urn:mc:direction:2",
            DirectionExtension.Provider()
        )
        ProviderManager.addExtensionProvider(
            "messageUri",
            "urn:mc:messageURI:2",
            MessageUriExtensionProvider()
        )
        ProviderManager.addExtensionProvider(
            "received",
            "urn:xmpp:receipts",
            DeliveryReceipt.Provider()
        )
        // IQ providers; block and unblock share a namespace but have different element names, so
        // both stay registered.
        ProviderManager.addIQProvider(
            "data",
            "urn:mc:delete",
            IQDeleteProvider()
        )

        ProviderManager.addIQProvider(
            "query",
            "jabber:x:data",
            IQQueryProvider()
        )

        ProviderManager.addIQProvider(
            "block",
            "urn:xmpp:blocking",
            IQBlockUserProvider()
        )

        ProviderManager.addIQProvider(
            "unblock",
            "urn:xmpp:blocking",
            IQUnblockUserProvider()
        )
    }

    /**
     * The first call only sets the flag; later calls, whether from Smack or from reconnect, report
     * a successful reconnection.
     */
    override fun authenticated(connectionLocal: XMPPConnection, resumed: Boolean) {
        Timber.tag("MESSAGING_TAG").d("authenticated")
        if (wasAuthenticated) reconnectionSuccessful()
        wasAuthenticated = true
    }

    /**
     * The credentials are stored before the try, and release runs before setup so the old
     * connection is detached and closed first. Smack and IO errors are logged and rethrown; any
     * other exception propagates without being logged.
     */
    fun connect(credentialsDTOLocal: XmppCredentialsDTO) {
        credentialsDTO = credentialsDTOLocal
        try {

            release()
            setupConnection(credentialsDTOLocal)
            internalConnect()
        } catch (e: IOException) {
            Timber.tag("MESSAGING_TAG").e(e, "connect (...) IOException")
            throw e
        } catch (e: XMPPException) {
            Timber.tag("MESSAGING_TAG").e(e, "connect (...) XMPPException")
            throw e
        } catch (e: SmackException) {
            Timber.tag("MESSAGING_TAG").e(e, "connect (...) SmackException")
            throw e
        }
    }

    override fun connected(connectionLocal: XMPPConnection) {
        Timber.tag("MESSAGING_TAG").d("connected")
    }

    override fun connectionClosed() {
        Timber.tag("MESSAGING_TAG").d("connectionClosed")
    }

    /**
     * The only connection event passed on to the listener.
     */
    override fun connectionClosedOnError(e: Exception) {
        Timber.tag("MESSAGING_TAG").d("connectionClosedOnError")

        listener.connectionClosedOnError(e)
    }

    /**
     * Unlike release, keeps this object registered as listener on the connection.
     */
    fun disconnect() {
        connection?.disconnect()
    }

    /**
     * Does nothing when there is no connection. It logs in only when the connection is not yet
     * authenticated, with id and site joined by an underscore, e.g. id 42 and site ab give user
     * 42_ab.
     */
    @Throws(IOException::class, XMPPException::class, SmackException::class)
    internal fun internalConnect() {
        connection?.connect()
        if (connection?.isAuthenticated == false) {
            connection?.login(
                "${credentialsDTO.id}_${credentialsDTO.site}",
                credentialsDTO.password
            )
        }
    }

    /**
     * False when there is no connection.
     */
    fun isAuthenticated(): Boolean {
        return connection?.isAuthenticated ?: false
    }

    /**
     * False when there is no connection.
     */
    fun isConnected(): Boolean {
        return connection?.isConnected ?: false
    }

    override fun pingFailed() {
        Timber.tag("MESSAGING_TAG").d("pingFailed")
    }

    /**
     * Process all new message arriving from users after connection.
     */
    @Throws(SmackException.NotConnectedException::class)
    override fun processStanza(packet: Stanza) {
        //Ignore error packets
        if (packet.error != null) return

        // Called on Smack's async delivery thread, so the listener runs there too.
        val message = RtmInMessageMapper.mapStanza(packet)
        listener.processPacket(message)
    }

    /**
     * Reuses the current connection object without rebuilding it. On Smack or IO errors it
     * detaches the listeners and closes the connection; every exception is rethrown.
     */
    fun reconnect() {
        try {
            Timber.tag("MESSAGING_TAG").d("Reconnecting")
            internalConnect()
        } catch (e: Exception) {
            if (e is XMPPException || e is IOException || e is SmackException) {
                release()
                Timber.tag("MESSAGING_TAG").e(e, "Reconnecting error: ")
                connection?.disconnect()
            }
            throw e
        }
    }

    /**
     * Only logs; seconds is not used.
     */
    fun reconnectingIn(seconds: Int) {
        Timber.tag("MESSAGING_TAG").d("reconnectingIn")
    }

    fun reconnectionFailed(e: Exception) {
        Timber.tag("MESSAGING_TAG").d("reconnectionFailed")
    }

    /**
     * Called from authenticated after the first login.
     */
    fun reconnectionSuccessful() {
        Timber.tag("MESSAGING_TAG").d("reconnectionSuccessful")
    }

    /**
     * Listeners are removed before disconnect, so the close caused here never reaches
     * connectionClosed.
     */
    fun release() {
        connection?.apply {
            removeConnectionListener(this@XmppConnection)
            removeAsyncStanzaListener(this@XmppConnection)
            disconnect()
        }
    }
}

/**
 * Wraps the delegate so that every createSocket overload turns on HTTPS-style endpoint
 * identification, making the TLS handshake check the certificate against the host name. A delegate
 * socket that is not an SSLSocket fails the cast.
 */
internal fun hostVerifyingSocketFactory(delegate: SSLSocketFactory): SocketFactory = object : SocketFactory() {
    private fun verify(socket: Socket): Socket = (socket as SSLSocket).apply {
        // getSSLParameters returns a copy, so the changed parameters must be assigned back to take
        // effect.
        sslParameters = sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
    }

    override fun createSocket(): Socket = verify(delegate.createSocket())
    override fun createSocket(host: String?, port: Int): Socket = verify(delegate.createSocket(host, port))
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        verify(delegate.createSocket(host, port, localHost, localPort))
    override fun createSocket(host: InetAddress?, port: Int): Socket = verify(delegate.createSocket(host, port))
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        verify(delegate.createSocket(address, port, localAddress, localPort))
}
