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
        // Reads the jid attribute of the next element. It is null when missing.
        parser.next()
        val jid: String? = parser.getAttributeValue("", "jid")
        return UnblockIQ(jid)
    }
}
