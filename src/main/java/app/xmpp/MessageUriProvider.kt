package app.xmpp

import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Extension Provider for Smack used to parse XML data related to a RTM message
 */
class MessageUriProvider : ExtensionElementProvider<MessageUriElement>() {

    override fun parse(xmlparser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): MessageUriElement {
        return MessageUriElement(xmlparser.nextText())
    }
}
