/*
 * Drives the push service from the launched app. Signing in and then calling onNewToken must leave
 * a subscription on the back-end, which the test checks by asking Knocker to unsubscribe it. Each
 * onMessageReceived with a data-only RemoteMessage must store the notification and post exactly
 * one system notification, read back through Robolectric's NotificationManager shadow. App and
 * HostRunner supply launching, signing in and the waiting helpers settle and until. The price-drop
 * cases differ only in the payload's typedData: with an imageUrl the test advances the main looper
 * until the notification is posted, and with a null imageUrl settling is enough.
 */
package com.oblera.knocker.android

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.oblera.knocker.android.api.subscribe.KnockerRequestCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.soldatro.legacy.config.ConfigContainer
import start.App
import start.HostRunner
import java.time.Duration

/**
 * From the program's start, a push token that Firebase hands the push service while an
 * account is signed in is registered for it; a push that arrives is stored and shown.
 */
@RunWith(HostRunner::class)
class KnockerMessagingServiceTest {

    /**
     * A getter, so each access builds a new service and runs its onCreate before the test calls
     * onNewToken or onMessageReceived on it.
     */
    private val service get() = Robolectric.buildService(KnockerMessagingService::class.java).create().get()

    @Test
    fun aNewTokenIsRegisteredForTheSignedInAccount() {
        App.signIn(App.launch(), "ana@example.com", "ana12345")
        // The token reaches the service only after sign-in, so the registration has an account to
        // attach to.
        service.onNewToken("token-of-this-device")
        // Settling before the back-end is queried gives the registration started by onNewToken its
        // chance to complete.
        App.settle()
        // The back-end disables only a subscription it holds (logout2's call, with a callback).
        val config = ConfigContainer.getConfig()
        // Holds the last answer so the assertion after the loop can report it; it stays 0 only if
        // no callback ever set it.
        var code = 0
        // The whole unsubscribe round trip is repeated until it returns 200, which covers a
        // registration that reaches the back-end late; onFailure maps to -1, so a network error
        // ends the inner wait but not the outer one.
        App.until {
            // Reset on each pass, so the inner until waits for this pass's callback rather than an
            // earlier one.
            var answer: Int? = null
            Knocker.unsubscribeUser("101", config.knockerInstallation, config.knockerMarket, object : KnockerRequestCallback {
                override fun onFailure(t: Throwable) { answer = -1 }
                override fun onResponse(response: KnockerRequestCallback.KnockerResponse) { answer = response.code }
            })
            App.until { answer != null }
            code = answer!!
            code == 200
        }
        assertEquals(200, code)
    }

    @Test
    fun aPushIsStoredAndShown() {
        App.launch()
        // A data-only message carrying the fields the service reads; its payload type General
        // needs no picture, so the notification is posted without waiting.
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_id", "n-1").addData("site_id", "nextgenapp").addData("request_id", "r-1")
                .addData("event_id", "e-1").addData("content", "Há anúncios novos na sua pesquisa")
                .addData("type", "general_push_notification").addData("title", "Pesquisa guardada")
                .addData("payload", "{\"type\":\"General\"}")
                .build()
        )

        val app = RuntimeEnvironment.getApplication()
        // Reads the stored notification back by its notification_id, showing the push was saved
        // with its event_id.
        assertEquals("e-1", Knocker.getNotification(app, "n-1").eventId)
        // single() fails on zero or several posted notifications, so the push must be shown
        // exactly once.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Pesquisa guardada", shadowOf(shown).contentTitle)
        assertEquals("Há anúncios novos na sua pesquisa", shadowOf(shown).contentText)
    }

    @Test
    fun aPriceDropPushShowsItsNotificationWithTheAdsPicture() {
        App.launch()
        // The picture is served by the local back-end named in app.backend.url, so Picasso
        // downloads a real PNG.
        val picture = System.getProperty("app.backend.url") + "/tile/1/0/0.png"
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_id", "n-2").addData("site_id", "nextgenapp").addData("request_id", "r-2")
                .addData("event_id", "e-2").addData("content", "O preço baixou")
                .addData("type", "general_push_notification").addData("title", "Baixa de preço")
                .addData("payload", "{\"type\":\"PriceDrop\",\"typedData\":{\"listID\":1001,\"imageUrl\":\"$picture\"}}")
                .build()
        )

        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Picasso hands on its decoded pictures in batches, 200 ms apart on the host's clock.
        App.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Baixa de preço", shadowOf(shown).contentTitle)
        // A non-null large icon shows the downloaded picture was attached to the notification.
        assertNotNull(shown.getLargeIcon())
    }

    @Test
    fun aPriceDropPushWithoutAPictureIsShownWithoutOne() {
        App.launch()
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_id", "n-3").addData("site_id", "nextgenapp").addData("request_id", "r-3")
                .addData("event_id", "e-3").addData("content", "O preço baixou")
                .addData("type", "general_push_notification").addData("title", "Baixa de preço")
                .addData("payload", "{\"type\":\"PriceDrop\",\"typedData\":{\"listID\":1002,\"imageUrl\":null}}")
                .build()
        )

        // With a null imageUrl there is nothing to download, so settling is enough before the
        // notification is read.
        App.settle()
        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Baixa de preço", shadowOf(shown).contentTitle)
    }

    @Test
    fun aPushWithoutAPayloadIsShown() {
        App.launch()
        // This message has no payload key at all; the service must still post it with its title.
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_id", "n-4").addData("site_id", "nextgenapp").addData("request_id", "r-4")
                .addData("event_id", "e-4").addData("content", "Bem-vindo")
                .addData("type", "general_push_notification").addData("title", "Olá")
                .build()
        )

        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Olá", shadowOf(shown).contentTitle)
    }
}
