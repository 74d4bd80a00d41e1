/*
 * Checks NotificationsStorageDBHelper on Robolectric's SQLite. Built with a limit, it keeps only
 * that many of the newest notifications, returns each kept one with its event id and data map,
 * reports the latest through getLastNotification and empties on clear.
 */
package com.oblera.knocker.android.storage

import com.oblera.knocker.android.model.KnockerNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationsStorageDBHelperTest {

    /**
     * Each notification's ids, event id and content derive from id, and its data map carries the
     * given payload, so every field can be checked after reading it back.
     */
    private fun notification(id: String, payload: String) =
        KnockerNotification.Builder(id, "site", "request-$id")
            .withEventId("event-$id")
            .withContent("content $id")
            .withData(mapOf("type" to "normal", "payload" to payload))
            .build()

    @Test
    fun keepsTheNewestNotificationsUpToTheLimitWithTheirData() {
        val storage = NotificationsStorageDBHelper(RuntimeEnvironment.getApplication(), 2)
        storage.storeNotification(notification("1", "{\"a\":1}"))
        // The pauses separate the stores in time, so which notification is newest does not rest on
        // a tie.
        Thread.sleep(5)
        storage.storeNotification(notification("2", "{\"a\":2}"))
        Thread.sleep(5)
        storage.storeNotification(notification("3", "{\"a\":3}"))

        // With a limit of 2, storing a third notification drops the oldest, "1".
        assertNull(storage.getNotification("1"))
        val second = storage.getNotification("2")!!
        assertEquals("event-2", second.eventId)
        assertEquals(mapOf("type" to "normal", "payload" to "{\"a\":2}"), second.data)
        assertEquals("3", storage.getLastNotification()!!.notificationId)

        storage.clear()
        assertNull(storage.getLastNotification())
    }

    @Test
    fun trimmingKeepsTheDataOfTheNotificationThatStays() {
        // With a limit of 1 and "2" stored before "1", the newest has the smaller id, so trimming
        // must follow storing order, and the data of the notification left must survive the
        // removal.
        val storage = NotificationsStorageDBHelper(RuntimeEnvironment.getApplication(), 1)
        storage.storeNotification(notification("2", "{\"a\":2}"))
        Thread.sleep(5)
        storage.storeNotification(notification("1", "{\"a\":1}"))
        assertEquals(mapOf("type" to "normal", "payload" to "{\"a\":1}"), storage.getLastNotification()!!.data)
    }
}
