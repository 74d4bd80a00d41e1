/*
 * Turns incoming Smack stanzas into the app's RtmMessage models. mapStanza is the public entry
 * point: it picks a model by the stanza's runtime type and hands Message stanzas to mapMessage.
 * mapMessage picks a model by the extensions the message carries, and uses resolveDirection and
 * getMessageUri to read two custom extensions. A missing sender or recipient jid becomes an empty
 * string in every branch except the final fallback, where the recipient stays null.
 */
package com.fenlelia.messaging.core.rtm

import com.fenlelia.messaging.core.rtm.model.RtmMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmBlockedUserInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmComposingInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmDeleteConversationInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmNewInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmPartnerReceivedInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmPresenceInMessage
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.chatstates.ChatState
import com.fenlelia.messaging.core.rtm.source.DirectionExtension
import com.fenlelia.messaging.core.rtm.source.IQBlockUser
import com.fenlelia.messaging.core.rtm.source.IQDeleteConversation
import com.fenlelia.messaging.core.rtm.source.IQUnblockUser
import com.fenlelia.messaging.core.rtm.source.MessageUriExtension

object RtmInMessageMapper {

    /**
     * Returns "out" when the direction extension is absent or was parsed into a type other than
     * DirectionExtension; only a DirectionExtension supplies its own value.
     */
    private fun Message.resolveDirection(): String {
        var direction = "out"
        if (hasExtension("urn:mc:direction:2")) {
            val directionExtension = getExtension("urn:mc:direction:2")
            if (directionExtension is DirectionExtension) {
                direction = directionExtension.direction
            }
        }
        return direction
    }

    /**
     * Branch order decides the result when several extensions are present: composing wins over
     * active, and either wins over a delivery receipt. So a message with a chat state and a
     * receipt maps to RtmComposingInMessage. Only composing and active chat states are matched
     * here; a message with any other chat state goes on to the receipt check and otherwise becomes
     * an RtmNewInMessage.
     */
    private fun Message.mapMessage(): RtmMessage {
        val message: Message = this
        return when {
            message.hasExtension(ChatState.composing.name, "http://jabber.org/protocol/chatstates") ->
                RtmComposingInMessage(
                    fromJid = from?.toString().orEmpty(),
                    toJid = to?.toString().orEmpty(),
                    itemId = message.stanzaId,
                    isTyping = true
                )

            message.hasExtension(ChatState.active.name, "http://jabber.org/protocol/chatstates") -> {
                RtmComposingInMessage(
                    fromJid = from?.toString().orEmpty(),
                    toJid = to?.toString().orEmpty(),
                    itemId = message.stanzaId,
                    isTyping = false
                )
            }

            // For a receipt, the thread fills messageUri and the stanza id fills conversationId.
            // The new-message branch below instead takes messageUri from the message URI extension
            // and conversationId from the thread.
            message.hasExtension("urn:xmpp:receipts") ->
                RtmPartnerReceivedInMessage(
                    fromJid = from?.toString().orEmpty(),
                    toJid = to?.toString().orEmpty(),
                    direction = message.resolveDirection(),
                    messageUri = message.thread,
                    message = message.body,
                    conversationId = message.stanzaId
                )

            else -> RtmNewInMessage(
                fromJid = from?.toString().orEmpty(),
                toJid = to?.toString().orEmpty(),
                direction = message.resolveDirection(),
                messageUri = getMessageUri(message),
                message = body,
                conversationId = thread
            )
        }
    }

    /**
     * IQ stanzas of the three custom types get their own models; any other stanza falls to a bare
     * RtmInMessage that keeps only the two jids.
     */
    fun mapStanza(stanza: Stanza): RtmMessage {
        return when (stanza) {
            is Message -> stanza.mapMessage()
            is Presence -> RtmPresenceInMessage(
                fromJid = stanza.from?.toString().orEmpty(),
                toJid = stanza.to?.toString().orEmpty(),
                isAvailable = stanza.isAvailable
            )

            is IQDeleteConversation -> RtmDeleteConversationInMessage(
                fromJid = stanza.from?.toString().orEmpty(),
                toJid = stanza.to?.toString().orEmpty(),
                conversationId = stanza.conversationId
            )

            is IQBlockUser -> RtmBlockedUserInMessage(
                fromJid = stanza.from?.toString().orEmpty(),
                toJid = stanza.to?.toString().orEmpty(),
                partnerId = stanza.partnerId,
                isBlocked = true
            )

            is IQUnblockUser -> RtmBlockedUserInMessage(
                fromJid = stanza.from?.toString().orEmpty(),
                toJid = stanza.to?.toString().orEmpty(),
                partnerId = stanza.partnerId,
                isBlocked = false
            )

            else -> RtmInMessage(
                fromJid = stanza.from?.toString().orEmpty(),
                toJid = stanza.to?.toString()
            )
        }
    }

    /**
     * Returns an empty string when the message URI extension is absent or its messageUri is null.
     * The cast is unchecked: an extension of another type under that namespace throws
     * ClassCastException instead of producing the empty string.
     */
    fun getMessageUri(message: Message): String {
        var messageUri = ""
        if (message.hasExtension("urn:mc:messageURI:2")) {
            message.getExtension("urn:mc:messageURI:2").let {
                messageUri = (it as MessageUriExtension).messageUri ?: ""
            }
        }
        return messageUri
    }
}
