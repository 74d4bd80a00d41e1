/*
 * Keeps a real-time XMPP connection in step with the user's login state and with whether the app
 * is in the foreground. Connection events and incoming packets are posted to a message bus.
 * Foreground changes drive connect and disconnect, and onLogin starts a connect flow that depends
 * on credentials and retries at two levels. Errors on an open connection start a reconnect, which
 * falls back to a fresh connect. The loggedIn and wasConnected flags, and connectJob for the
 * latest attempt, decide what returning to the foreground does.
 */
package com.fenlelia.messaging.core.rtm

import com.fenlelia.messaging.core.common.data.RtmAgent
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.RtmMessageBus
import com.fenlelia.messaging.core.common.data.usecase.CloseSession
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.rtm.source.XmppConnection
import com.fenlelia.messaging.core.rtm.source.XmppConnectionListener
import com.fenlelia.messaging.core.rtm.source.XmppCredentialsDTO
import com.fenlelia.messaging.core.rtm.source.XmppCredentialsRepository
import com.fenlelia.messaging.core.rtm.usecase.RegisterToRtmEvents
import com.fenlelia.messaging.core.rtm.utils.RetryPolicy
import com.fenlelia.messaging.core.rtm.model.ErrorMessage
import com.fenlelia.messaging.core.rtm.model.RtmMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmConnectedInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmReconnectingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

internal open class XmppConnectionAgent(
    private val retryPolicy: RetryPolicy = RetryPolicy(),
    private val xmppEventBus: RtmMessageBus,
    private val credentialsRepository: XmppCredentialsRepository,
    private val isAppInForegroundFlow: StateFlow<Boolean>,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val registerToRtmEvents: RegisterToRtmEvents,
    coroutineContext: CoroutineContext,
    connection: XmppConnection? = null,
) : XmppConnectionListener, RtmAgent, CloseSession {

    /**
     * Unless a connection is injected, the agent registers itself as the connection's listener,
     * which is how connectionClosedOnError and processPacket reach it.
     */
    internal var xmppConnection = connection ?: XmppConnection(this)

    private var connectJob: Job? = null
    private var loggedIn = false
    /**
     * Set on the first successful connect and never cleared in this class, so later foreground
     * returns resume the session with reconnect instead of calling onLogin.
     */
    private var wasConnected = false

    private val scope = CoroutineScope(coroutineContext)

    /**
     * Resetting the retry counter on success means the next run of failures starts again from the
     * policy's first delay.
     */
    private val onConnectSucceed = {
        Timber.tag("MESSAGING_TAG").i("RTM Connected")
        wasConnected = true
        xmppEventBus.post(RtmConnectedInMessage())
        retryPolicy.cleanCounter()
    }

    private val onConnectFailed = { cause: Throwable ->
        Timber.tag("MESSAGING_TAG").e(cause, "RTM onError")
        xmppEventBus.post(ErrorMessage(cause))
        retryPolicy.cleanCounter()
    }

    init {
        // Since a StateFlow replays its current value, the collector runs onForeground or
        // onBackground at once for the state at construction time.
        isAppInForegroundFlow
            .onEach { if (it) onForeground() else onBackground() }
            .launchIn(CoroutineScope(coroutineContext))
    }

    /**
     * Credentials are fetched once per run. If they are marked as a delay or have no
     * conversations, the flow completes without emitting, so no connect happens and
     * onConnectSucceed is not called. The inner retryWhen retries only the connect call with the
     * XMPP delay. The outer one retries the whole chain, including fetching credentials, with the
     * other delay.
     */
    private fun connect() = flow { emit(credentials()) }
        .filter { !it.isDelay && it.hasConversations }
        .transformLatest { credentials ->
            emitAll(
                flow<Unit> {
                    xmppConnection.connect(credentials)
                    emit(Unit)
                }.retryWhen { cause, _ ->
                    delay(retryPolicy.getXmppRetryPolicyDelay(cause))
                    true
                },
            )
        }.retryWhen { cause, _ ->
            delay(retryPolicy.getMcRetryPolicyDelay(cause))
            true
        }

    private fun disconnect() {
        // Pending connect or reconnect attempts are cancelled first, so they cannot reopen the
        // connection after it is closed.
        scope.coroutineContext.cancelChildren()
        scope.launch {
            try {
                xmppConnection.disconnect()
                Timber.tag("MESSAGING_TAG").i("Disconnected")
            } catch (cause: Throwable) {
                // Cancellation is rethrown so the launched coroutine still ends when cancelled.
                // Only real failures are logged.
                if (cause is CancellationException) throw cause
                Timber.tag("MESSAGING_TAG").e(cause, "Error disconnecting")
            }
        }
    }

    private val isConnecting get() = connectJob?.isActive == true

    private fun onBackground() {
        Timber.tag("MESSAGING_TAG").i("App in background...")
        Timber.tag("MESSAGING_TAG").i("Disconnecting...")
        disconnect()
    }

    private fun onForeground() {
        Timber.tag("MESSAGING_TAG").i("App in foreground...")
        // Example: logged in, connected once, then backgrounded. On return, this reconnects
        // without posting the reconnecting message. If it never connected, it runs the full login
        // path instead.
        if (loggedIn && !xmppConnection.isConnected()) {
            Timber.tag("MESSAGING_TAG").i("Reconnecting...")
            retryPolicy.cleanCounter()
            if (wasConnected) {
                reconnect(false)
            } else {
                onLogin()
            }
        }
    }

    override suspend fun sendTyping(
        senderId: String,
        recipientId: String,
        isTyping: Boolean,
    ) {
        xmppConnection.sendComposing(senderId, recipientId, isTyping)
    }

    override fun closeSession() {
        scope.coroutineContext.cancelChildren()
    }

    override fun connectionClosedOnError(e: Exception) {
        reconnect(true)
    }

    @Synchronized
    override fun onLogin() {
        // The flag is set before the early returns, so a login made while in the background is
        // remembered and acted on later by onForeground.
        this.loggedIn = true

        if (xmppConnection.isAuthenticated()) return

        if (!isAppInForegroundFlow.value) return

        // Only one connect attempt is kept. The previous job is cancelled before events are
        // registered and a new job is launched.
        connectJob?.cancel()
        registerToRtmEvents.execute()
        retryPolicy.cleanCounter()

        connectJob = connect()
            .onEach { onConnectSucceed() }
            .catch { onConnectFailed(it) }
            .launchIn(scope)
    }

    override fun onLogout() {
        // Disconnect first cancels attempts still running, so none of them can use the credentials
        // after they are cleared.
        disconnect()
        loggedIn = false
        credentialsRepository.clear()
    }

    override fun processPacket(message: RtmMessage) {
        xmppEventBus.post(message)
    }

    internal fun reconnect(publishReconnectingMessage: Boolean) {
        // This guard stops a reconnect while another attempt is active. That includes a first
        // connect started by onLogin, because both use connectJob.
        if (isConnecting) return
        if (publishReconnectingMessage) {
            xmppEventBus.post(RtmReconnectingMessage())
        }
        // Values from the reconnect flow and from the fallback in catch reach onConnectSucceed.
        connectJob = retryPolicy.reconnect(
            publishReconnectingMessage,
            flow {
                // If the connect fallback in the first catch also fails, the second catch reports
                // it through onConnectFailed.
                xmppConnection.reconnect()
                emit(Unit)
            },
        )
            // If reconnecting fails, fall back to a fresh connection attempt
            .catch { emitAll(retryPolicy.executeAfterDelay(connect())) }
            .catch { onConnectFailed(it) }
            .onEach { onConnectSucceed() }
            .launchIn(scope)
    }

    /**
     * The user id is looked up again on every call, so a retried outer flow fetches credentials
     * for the current user.
     */
    private suspend fun credentials(): XmppCredentialsDTO =
        credentialsRepository.getCredentials(
            getUserIdUseCase(),
        )
}
