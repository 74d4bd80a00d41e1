/*
 * Parses a delete IQ. It moves to the first child tag and reads that element's text content as the
 * conversation id.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class IQDeleteProvider : IQProvider<IQDeleteConversation>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IQDeleteConversation {
        parser.nextTag()
        return IQDeleteConversation(parser.nextText())
    }
}
