/*
 * Outgoing or parsed IQ in the XMPP blocking namespace; IQBlockUserProvider sets partnerId from
 * the child element's jid attribute.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.IQ

class IQBlockUser(val partnerId: String? = null) : IQ(ELEMENT, NAMESPACE) {
    companion object {
        const val ELEMENT = "block"
        const val NAMESPACE = "urn:xmpp:blocking"
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? = null
}
