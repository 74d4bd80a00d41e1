/*
 * Parses deletion responses exactly like DeleteIQProvider: it steps onto the child element and
 * returns its text as the DeleteIQ id.
 */
package app.xmpp

import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.xml.XmlPullParser

class DeleteIQResponseProvider : IQProvider<DeleteIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): DeleteIQ {
        parser.next()
        val id: String? = parser.nextText()
        return DeleteIQ(id)
    }
}
