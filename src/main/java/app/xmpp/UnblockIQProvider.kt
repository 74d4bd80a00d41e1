/*
 * Parses an unblock IQ by walking every event inside the unblock element and keeping the first jid
 * attribute found. It stops at the matching end tag or at the end of the document.
 */
package app.xmpp

import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.xml.XmlPullParser

class UnblockIQProvider : IQProvider<UnblockIQ>() {
    companion object {
        const val elementName = "unblock"
        const val namespace = "urn:xmpp:blocking"
    }

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): UnblockIQ {
        // Reads the jid attribute of the first child element. It is null when missing.
        var jid: String? = null
        loop@ while (true) {
            when (parser.next()) {
                // If an earlier element has no jid, later ones are still checked. For example,
                // with an item lacking jid followed by an item with jid "a", the result is "a".
                XmlPullParser.Event.START_ELEMENT ->
                    if (jid == null) jid = parser.getAttributeValue("", "jid")
                // initialDepth is the unblock element's depth, so this stops on its own end tag
                // and not on a child's.
                XmlPullParser.Event.END_ELEMENT ->
                    if (parser.depth == initialDepth) break@loop
                XmlPullParser.Event.END_DOCUMENT -> break@loop
                else -> {}
            }
        }
        return UnblockIQ(jid)
    }
}
