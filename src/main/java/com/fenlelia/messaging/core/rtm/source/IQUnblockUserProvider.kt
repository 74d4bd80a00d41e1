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
     * partnerId is null when the first child element has no jid attribute.
     */
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IQUnblockUser {
        // Moves to the first child element, past any whitespace, before reading its jid attribute.
        var event = parser.next()
        while (event != XmlPullParser.Event.START_ELEMENT && event != XmlPullParser.Event.END_ELEMENT && event != XmlPullParser.Event.END_DOCUMENT) event = parser.next()
        return IQUnblockUser(parser.getAttributeValue(NAMESPACE, NAME))
    }
}
