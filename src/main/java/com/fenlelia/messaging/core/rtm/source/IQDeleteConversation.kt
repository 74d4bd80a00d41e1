/*
 * IQ in its own delete namespace that carries a conversation id. IQDeleteProvider fills the id
 * from the text of the first child element.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.IQ

/**
 * The partner or the server deleted the conversation.
 */
class IQDeleteConversation(val conversationId: String? = null) : IQ(ELEMENT, NAMESPACE) {
    companion object {
        const val ELEMENT = "data"
        const val NAMESPACE = "urn:mc:delete"
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? = null
}
