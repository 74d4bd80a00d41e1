/*
 * Parses a block IQ by advancing one event and reading the jid attribute from the element reached
 * there. If that attribute is missing, jid is null.
 */
package app.xmpp

import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.xml.XmlPullParser

class BlockIQProvider : IQProvider<BlockIQ>() {
    companion object {

        const val elementName = "block"
        const val namespace = "urn:xmpp:blocking"
    }

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): BlockIQ {
        // One step moves from the block element to its first child, which is where jid is
        // expected.
        parser.next()
        val jid: String? = parser.getAttributeValue("", "jid")
        return BlockIQ(jid)
    }
}
