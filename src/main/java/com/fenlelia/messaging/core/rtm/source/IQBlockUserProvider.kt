/*
 * Parses a block IQ. It steps to the next tag, which is the first child element, and takes that
 * element's jid attribute as the partner id.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class IQBlockUserProvider : IQProvider<IQBlockUser>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IQBlockUser {
        parser.nextTag()
        return IQBlockUser(parser.getAttributeValue("", "jid"))
    }
}
