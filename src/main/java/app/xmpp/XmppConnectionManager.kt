/*
 * Drives a single Smack XMPP TCP connection. connect stores the credentials, tears down any
 * earlier connection, builds a configuration and connection, then logs in. The manager registers
 * itself as connection, stanza and ping listener, passing errors that close the connection to the
 * RtmConnectionListener. It also maps error-free incoming stanzas to RtmMessage and hands them on.
 * connect must run before login or reconnect, because both read the stored credentials.
 * sendChatState pushes composing or active notifications with retries.
 */
package app.xmpp

import com.fenlelia.messaging.core.rtm.RtmInMessageMapper
import com.fenlelia.messaging.core.rtm.model.RtmMessage
import com.fenlelia.messaging.core.rtm.source.hostVerifyingSocketFactory
import java.io.IOException
import java.util.UUID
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
import org.jivesoftware.smackx.ping.PingFailedListener
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.receipts.DeliveryReceipt

class XmppConnectionManager(
    private val listener: RtmConnectionListener,
    private val connection: XMPPTCPConnection? = null,
    private val connectionBuilder: XMPPTCPConnectionConfiguration.Builder =
        XMPPTCPConnectionConfiguration.builder()
) : ConnectionListener, StanzaListener, PingFailedListener {

    /**
     * Set only by connect; calling login or reconnect first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var credentialsDTO: XmppCredentials
    /**
     * The first authenticated callback only sets this flag; every later one is reported as a
     * successful reconnection.
     */
    private var authenticated: Boolean = false
    private var activeConnection: XMPPTCPConnection? = connection
    /**
     * Fixed per manager instance, so every connection this instance builds reuses the same
     * resource, while a new instance gets a new random one.
     */
    private val resource = "android" + "_" + UUID.randomUUID().toString()

    override fun authenticated(connectionLocal: XMPPConnection, resumed: Boolean) {
        Timber.tag(TAG).d("authenticated")
        if (authenticated) {
            reconnectionSuccessful()
        }
        authenticated = true
    }

    /**
     * Any IOException, XMPPException or SmackException is logged and rethrown; other exceptions
     * pass through without logging.
     */
    fun connect(credentialsDTOLocal: XmppCredentials) {
        this.credentialsDTO = credentialsDTOLocal

        try {
            // Detaching and disconnecting the previous connection first keeps it from delivering
            // stanzas or events alongside the new one.
            removeListeners()
            configureConnection(credentialsDTOLocal)
            login()
        } catch (e: IOException) {
            Timber.tag(TAG).e(e, "connect (...) IOException")
            throw e
        } catch (e: XMPPException) {
            Timber.tag(TAG).e(e, "connect (...) XMPPException")
            throw e
        } catch (e: SmackException) {
            Timber.tag(TAG).e(e, "connect (...) SmackException")
            throw e
        }
    }

    override fun connected(connectionLocal: XMPPConnection) {
        Timber.tag(TAG).d("connected")
    }

    override fun connectionClosed() {
        Timber.tag(TAG).d("connectionClosed")
    }

    /**
     * Only closes caused by an error are forwarded; a normal close is just logged.
     */
    override fun connectionClosedOnError(e: Exception) {
        Timber.tag(TAG).d("connectionClosedOnError")
        listener.connectionClosedOnError(e)
    }

    fun disconnect() {
        activeConnection?.disconnect()
    }

    @Throws(XMPPException::class, SmackException::class, IOException::class)
    fun login() {
        activeConnection?.connect()

        if (activeConnection?.isAuthenticated == false) {
            activeConnection?.login(
                credentialsDTO.id + "_" + credentialsDTO.site,
                credentialsDTO.password
            )
        }
    }

    /**
     * Reports false when no connection exists yet.
     */
    fun isAuthenticated(): Boolean {
        return activeConnection?.isAuthenticated ?: false
    }

    fun isConnected(): Boolean {
        return activeConnection?.isConnected ?: false
    }

    /**
     * Reuses the credentials stored by connect. On an XMPP, IO or Smack failure it detaches
     * listeners and disconnects before rethrowing; other exceptions are rethrown without that
     * cleanup.
     */
    fun reconnect() {
        try {
            Timber.tag(TAG).d("Reconnecting")
            login()
        } catch (e: Exception) {
            if (e is XMPPException || e is IOException || e is SmackException) {
                removeListeners()
                Timber.tag(TAG).e(e, "Reconnecting error: ")
                activeConnection?.disconnect()
            }
            throw e
        }
    }

    /**
     * Besides detaching this manager, it disconnects the connection.
     */
    fun removeListeners() {
        activeConnection?.let {
            it.removeConnectionListener(this)
            it.removeAsyncStanzaListener(this)
            it.removePacketSendingListener(this)
            it.disconnect()
        }
    }

    override fun pingFailed() {
        Timber.tag(TAG).d("pingFailed")
    }

    /**
     * Stanzas carrying an error are dropped; all others are mapped and forwarded.
     */
    override fun processPacket(packet: Stanza) {
        // We ignore the packets with error
        if (packet.error != null)
            return

        val message: RtmMessage = RtmInMessageMapper.mapStanza(packet)
        message.let { listener.processPacket(it) }
    }

    override fun reconnectingIn(seconds: Int) {
        Timber.tag(TAG).d("reconnectingIn")
    }

    override fun reconnectionFailed(e: Exception) {
        Timber.tag(TAG).d("reconnectionFailed")
    }

    override fun reconnectionSuccessful() {
        Timber.tag(TAG).d("reconnectionSuccessful")
    }

    private fun configureConnection(credentials: XmppCredentials) {
        // Sockets come from a factory built around the default SSLSocketFactory, while Smack's own
        // security mode is set to disabled.
        val socketFactory = hostVerifyingSocketFactory(SSLSocketFactory.getDefault() as SSLSocketFactory)

        val configuration = connectionBuilder
            .setServiceName(credentials.domain)
            .setDebuggerEnabled(false)
            .setCompressionEnabled(true)
            .setSendPresence(true)
            .setHost(credentials.domain)
            .setPort(credentials.xmppPort)
            .setResource(resource)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
            .setSocketFactory(socketFactory)
            .build()

        // An injected connection is used as is and gets none of the listeners or the parsing
        // callback attached here.
        activeConnection = connection ?: XMPPTCPConnection(configuration).apply {
            addConnectionListener(this@XmppConnectionManager)
            // With a filter that accepts everything, every incoming stanza reaches processPacket.
            addAsyncStanzaListener(this@XmppConnectionManager, ::acceptAllStanzas)
            setParsingExceptionCallback(ExceptionLoggingCallback())
        }

        // This is a global Smack default, so it also affects any connection created afterwards.
        Roster.setRosterLoadedAtLoginDefault(false)

        // Pings every 40 seconds; failures reach pingFailed, which only logs.
        PingManager.getInstanceFor(activeConnection).pingInterval = 40
        PingManager.getInstanceFor(activeConnection).registerPingFailedListener(this)

        // ProviderManager is global, so each connect registers these providers again under the
        // same element and namespace keys. The chat-state provider is keyed on the element name
        // "active".
        ProviderManager.addExtensionProvider(
            ChatState.active.name,
            "http://jabber.org/protocol/chatstates",
            ChatStateExtension.Provider()
        )
        ProviderManager.addExtensionProvider(
            "direction",
            "urn:mc:direction:2",
            DirectionExtension.DirectionExtensionProvider()
        )
        ProviderManager.addExtensionProvider(
            "messageUri",
            "urn:mc:messageURI:2",
            MessageUriProvider()
        )
        ProviderManager.addExtensionProvider(
            "received",
            "urn:xmpp:receipts",
            DeliveryReceipt.Provider()
        )
        // These IQ providers parse delete, delete-response, block and unblock replies under their
        // element and namespace pairs.
        ProviderManager.addIQProvider(
            "data",
            "urn:mc:delete",
            DeleteIQProvider()
        )
        ProviderManager.addIQProvider(
            "query",
            "jabber:x:data",
            DeleteIQResponseProvider()
        )
        ProviderManager.addIQProvider(
            "block",
            "urn:xmpp:blocking",
            BlockIQProvider()
        )
        ProviderManager.addIQProvider(
            "unblock",
            "urn:xmpp:blocking",
            UnblockIQProvider()
        )
    }

    /**
     * Returns silently when not connected or when the recipient is empty. The caller supplies the
     * stanza id.
     */
    suspend fun sendChatState(to: String, stanzaId: String, isComposing: Boolean) {
        if (isConnected()) {
            if (to.isNotEmpty()) {
                Message(to, Message.Type.chat).apply {
                    val event = if (isComposing) ChatState.composing else ChatState.active
                    addExtension(ChatStateExtension(event))
                    this.stanzaId = stanzaId
                }.let {
                    // retry(2) allows up to three send attempts. The last failure is logged and
                    // rethrown to the caller.
                    flow {
                        // isConnected was true just above, so the connection existed at that
                        // check.
                        activeConnection!!.sendStanza(it)
                        emit(Unit)
                    }.retry(2)
                        .catch { exception ->
                            Timber.tag(TAG).e(exception, "Error sending composing, isComposing: %s", isComposing)
                            throw exception
                        }.collect()
                }
            }
        }
    }
}

/**
 * Shared log tag for every log call in this file.
 */
private const val TAG = "MESSAGING_TAG"

/**
 * Stanza filter that lets every stanza, including null, through to processPacket.
 */
private fun acceptAllStanzas(stanza: Stanza?): Boolean = true
