package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class IQUnblockUserProvider : IQProvider<IQUnblockUser>() {
    companion object {
        const val NAME = "jid"
        const val NAMESPACE = ""
    }

    /**
     * partnerId is null when the element reached by next() has no jid attribute.
     */
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IQUnblockUser {
        // Moves one event ahead before reading the jid attribute from that element.
        parser.next()
        return IQUnblockUser(parser.getAttributeValue(NAMESPACE, NAME))
    }
}
