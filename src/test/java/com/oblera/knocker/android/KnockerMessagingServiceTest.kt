package com.oblera.knocker.android

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.oblera.knocker.android.api.subscribe.KnockerRequestCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.messaging.MessagingWiring
import start.HostRunner

/**
 * Job 67: Firebase hands the push service a token, which Knocker registers for the account when
 * it signs in; a push that arrives is stored and shown as a notification.
 */
@RunWith(HostRunner::class)
class KnockerMessagingServiceTest {

    companion object {
        @BeforeClass @JvmStatic
        fun newProcess() = MessagingWiring.newProcess()
    }

    @After
    fun endProcess() = MessagingWiring.newProcess()

    private val service = Robolectric.buildService(KnockerMessagingService::class.java).create().get()

    @Test
    fun aNewTokenIsRegisteredForTheAccountThatSignsIn() {
        service.onNewToken("token-of-this-device")
        MessagingWiring.signIn("ana@example.com", "ana12345") // MessagingCore.login2 subscribes it
        val config = ConfigContainer.getConfig()
        // logout2's call, with a callback: the back-end disables only a subscription it holds.
        var code = 0
        repeat(20) {
            if (code == 200) return@repeat
            var answer: Int? = null
            Knocker.unsubscribeUser("101", config.knockerInstallation, config.knockerMarket, object : KnockerRequestCallback {
                override fun onFailure(t: Throwable) { answer = -1 }
                override fun onResponse(response: KnockerRequestCallback.KnockerResponse) { answer = response.code }
            })
            MessagingWiring.idleUntil { answer != null }
            code = answer!!
        }
        assertEquals(200, code)
    }

    @Test
    fun aPushIsStoredAndShown() {
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_id", "n-1").addData("site_id", "nextgenapp").addData("request_id", "r-1")
                .addData("event_id", "e-1").addData("content", "Há anúncios novos na sua pesquisa")
                .addData("type", "general_push_notification").addData("title", "Pesquisa guardada")
                .addData("payload", "{\"type\":\"General\"}")
                .build()
        )

        val app = RuntimeEnvironment.getApplication()
        assertEquals("e-1", Knocker.getNotification(app, "n-1").eventId)
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Pesquisa guardada", shadowOf(shown).contentTitle)
        assertEquals("Há anúncios novos na sua pesquisa", shadowOf(shown).contentText)
    }
}
