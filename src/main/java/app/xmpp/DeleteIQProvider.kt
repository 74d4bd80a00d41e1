/*
 * Parses a deletion IQ by stepping from the data element onto its child and reading that child's
 * text as the conversation id.
 */
package app.xmpp

import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.xml.XmlPullParser

class DeleteIQProvider : IQProvider<DeleteIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): DeleteIQ {
        parser.next()
        val id: String? = parser.nextText()
        return DeleteIQ(id)
    }
}
