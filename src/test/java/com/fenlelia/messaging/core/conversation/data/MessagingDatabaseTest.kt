/*
 * Runs UpdateConversationDAO against a real in-memory Room MessagingDatabase, which is built new
 * for each test instance and closed after it. populate() takes a ConversationResult and writes the
 * conversation and its partner. The tests read these back through the DAOs' flows, taking the
 * first emission. One test checks a repeated sync and blocking a partner; the other checks that
 * removing an alert saves the remaining list.
 */
package com.fenlelia.messaging.core.conversation.data

import androidx.room.Room
import com.fenlelia.messaging.core.common.data.database.MessagingDatabase
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertApiMapper
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationExtractor
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingDatabaseTest {

    /**
     * Main-thread queries are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagingDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    /**
     * Its extractor and its DAO come from the same database, so what populate writes is what the
     * asserts read.
     */
    private val updateConversation = UpdateConversationDAO(
        IntegrationContextApiMapper(),
        ConversationAlertApiMapper(),
        ConversationAlertActionsApiMapper(),
        ConversationExtractor(database.conversationDao(), database.partnerDao()),
        database.conversationDao(),
    )

    @After
    fun close() = database.close()

    @Test
    fun storesAnInboxConversationWithItsPartnerOnceAndBlocksThePartner() = runBlocking {
        val result = ConversationResult(
            conversationId = "c1",
            itemId = "ad-1",
            itemType = "ad",
            partnerId = "p1",
            partnerName = "Ana",
            unreadMessages = 2,
            lastMessagePreview = "Still available?",
        )
        updateConversation.populate(result, false, null, null)
        // A second sync of the same conversation updates the rows instead of adding new ones.
        updateConversation.populate(result, false, null, null)

        // single() throws unless exactly one row exists, so the repeated sync above must not have
        // added a second one.
        val stored = database.conversationDao().conversationAndPartnerListFlow().first().single()
        assertEquals("c1", stored.conversation.conversationServerId)
        assertEquals("ad-1", stored.conversation.itemId)
        assertEquals("Ana", stored.partner.name)
        assertEquals("p1", stored.partner.userServerId)

        database.partnerDao().markAsBlocked("p1", true)
        // first() takes the flow's current value; the !! fails the test if no partner row came
        // back.
        assertTrue(database.partnerDao().getPartner("p1").first()!!.isBlock)
    }

    @Test
    fun aClosedAlertLeavesTheStoredListWhereverItStands() = runBlocking {
        val conversation = updateConversation.populate(ConversationResult("c1", "ad-1", "ad", "p1"), false, null, null)!!
        // The alerts are set only on the returned object; the test does not write them itself.
        conversation.conversationAlertList = listOf("a", "b").map { ConversationAlert(it, "INFO", null, null, null, emptyList()) }
        updateConversation.removeConversationAlert(conversation, "b")
        // The stored row ends with just a: the list the object carried, minus b, is what was
        // saved.
        assertEquals(listOf("a"), database.conversationDao().conversationListFlow().first().single().conversationAlertList.map { it.id })
    }
}
