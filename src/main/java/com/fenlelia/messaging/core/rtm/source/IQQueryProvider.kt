/*
 * Turns an incoming IQ into an IQDeleteConversation whose value is the text of the first element
 * nested inside the IQ's child.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class IQQueryProvider : IQProvider<IQDeleteConversation>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IQDeleteConversation {
        // Steps past the current start tag to the first nested start tag, whose text nextText then
        // reads.
        parser.nextTag()
        val text = parser.nextText()
        return IQDeleteConversation(text)
    }
}
