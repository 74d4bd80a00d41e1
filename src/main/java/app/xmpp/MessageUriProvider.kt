package app.xmpp

import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.xmlpull.v1.XmlPullParser

/**
 * Extension Provider for Smack used to parse XML data related to a RTM message
 */
class MessageUriProvider : ExtensionElementProvider<MessageUriElement>() {

    override fun parse(xmlparser: XmlPullParser, initialDepth: Int): MessageUriElement {
        return MessageUriElement(xmlparser.nextText())
    }
}
