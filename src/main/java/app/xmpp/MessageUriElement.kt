/*
 * Carries an optional URI string as a Smack extension element and serialises it as text inside a
 * messageUri element bound to its own namespace.
 */
package app.xmpp

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.StringUtils

class MessageUriElement(val uri: String? = null) : ExtensionElement {

    override fun getElementName(): String {
        return ELEMENT_NAME
    }

    override fun getNamespace(): String = NAMESPACE

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence {
        // Escaping keeps characters such as < or & inside the URI from breaking the surrounding
        // XML.
        return "<$ELEMENT_NAME xmlns=\"$NAMESPACE\">${StringUtils.escapeForXml(uri)}</$ELEMENT_NAME>"
    }

    companion object {
        private const val NAMESPACE = "urn:mc:messageURI:2"
        private const val ELEMENT_NAME = "messageUri"
    }
}
