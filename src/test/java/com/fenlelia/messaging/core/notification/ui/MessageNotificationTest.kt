package com.fenlelia.messaging.core.notification.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import android.app.RemoteInput
import com.fenlelia.messaging.core.Chat
import com.google.firebase.messaging.RemoteMessage
import com.oblera.knocker.android.KnockerMessagingService
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.App
import start.HostRunner

/**
 * The seller's device gets the push of the buyer's new message and shows its
 * notification, whose tap opens the conversation (loaded from the server, as the seller has not opened the inbox
 * since signing in) with its ad, partner and a working reply bar; an empty reply from the notification is not
 * sent, a typed one reaches the buyer's conversation.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Suppress("UNCHECKED_CAST")
class MessageNotificationTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun messages(notification: Notification) =
        NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)?.messages.orEmpty().map { it.text.toString() }

    /** Types [text] into the notification's reply action and sends it, as the notification shade does. */
    private fun reply(notification: Notification, text: String) {
        val action = notification.actions.single()
        val intent = shadowOf(action.actionIntent).savedIntent
        RemoteInput.addResultsToIntent(action.remoteInputs, intent, Bundle().apply { putCharSequence(action.remoteInputs.single().resultKey, text) })
        action.actionIntent.send(app, 0, intent)
        App.settle()
    }

    @Test
    fun theSellerAnswersFromTheNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val root = App.launch()
        App.signIn(root, "ana@example.com", "ana12345")
        App.close(Chat.writeAbout(root, "Moradia T4 em Canidelo", "Notificação: posso visitar domingo?"), root)
        Chat.switchTo(root, "bruno@example.com", "bruno12345") // and stays on the account tab

        val push = LocalBackend.pushes().last { it["toUserId"] == "102" && it["content"] == "Notificação: posso visitar domingo?" }
        Robolectric.buildService(KnockerMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(push).build())
        assertTrue(App.until { notifications.any { "Notificação: posso visitar domingo?" in messages(it) } })
        val notification = notifications.single { "Notificação: posso visitar domingo?" in messages(it) }
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
        assertEquals("Moradia T4 em Canidelo", style.conversationTitle.toString())
        assertTrue(style.messages.last().person?.name.toString(), style.messages.last().person?.name.toString().startsWith("Ana Silva"))

        // A tap opens the conversation over the inbox, as Android starts the notification's intents.
        val tapped = shadowOf(notification.contentIntent).savedIntents.last()
        val opened = Robolectric.buildActivity(Class.forName(tapped.component!!.className) as Class<android.app.Activity>, tapped).setup().get()
        assertTrue(App.texts(opened).toString(), App.until { App.find(opened, "Notificação: posso visitar domingo?") != null })
        assertTrue(App.texts(opened).toString(), App.find(opened, "Moradia T4 em Canidelo") != null && App.find(opened, "Ana Silva") != null)
        Chat.send(opened, "Notificação: sim, pode ser")
        assertTrue(LocalBackend.pushes().any { it["toUserId"] == "101" && it["content"] == "Notificação: sim, pode ser" })
        App.picture(opened, "66-opened")
        opened.finish()
        App.settle()

        val sent = LocalBackend.pushes().size
        reply(notification, "")
        assertEquals(sent, LocalBackend.pushes().size)
        reply(notification, "Notificação: domingo às 11h está bem")
        assertTrue(App.until { LocalBackend.pushes().any { it["content"] == "Notificação: domingo às 11h está bem" } })
        assertTrue(App.until { notifications.any { "Notificação: domingo às 11h está bem" in messages(it) } })

        Chat.switchTo(root, "ana@example.com", "ana12345")
        Chat.inbox(root, "Bruno Costa")
        val conversation = Chat.open(root, "Moradia T4 em Canidelo")
        assertTrue(App.texts(conversation).toString(), App.until { App.find(conversation, "Notificação: domingo às 11h está bem") != null })
        assertTrue(App.texts(conversation).toString(), App.find(conversation, "Notificação: sim, pode ser") != null)
        App.picture(conversation, "66-replied")
    }
}
