/*
 * Plain IQ of type query in the jabber:x:data namespace that holds an optional conversationId.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.IQ

class IQQueryData(val conversationId: String? = null) : IQ(ELEMENT, NAMESPACE) {
    companion object {
        const val ELEMENT = "query"
        const val NAMESPACE = "jabber:x:data"
    }

    /**
     * Returning null means Smack writes no child element when this IQ is serialized.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? = null
}
