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
     * partnerId is null when the element reached by nextTag() has no jid attribute.
     */
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IQUnblockUser {
        // Moves to the next tag before reading the jid attribute from that element.
        parser.nextTag()
        return IQUnblockUser(parser.getAttributeValue(NAMESPACE, NAME))
    }
}
