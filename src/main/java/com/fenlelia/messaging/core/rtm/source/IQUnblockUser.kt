/*
 * IQ for the unblock element of the urn:xmpp:blocking namespace; IQUnblockUserProvider fills
 * partnerId from a jid attribute.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.IQ

class IQUnblockUser(val partnerId: String? = null) : IQ(ELEMENT, NAMESPACE) {
    companion object {
        const val ELEMENT = "unblock"
        const val NAMESPACE = "urn:xmpp:blocking"
    }

    /**
     * Null here leaves the serialized IQ without a child element.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? = null
}
