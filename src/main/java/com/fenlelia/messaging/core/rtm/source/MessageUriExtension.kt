/*
 * Smack extension element carrying one message URI as text inside a messageUri element in its own
 * namespace. MessageUriExtensionProvider rebuilds it from incoming XML.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * An extension element that only contains the message URI.
 */
class MessageUriExtension(val messageUri: String? = null) : ExtensionElement {
    companion object {
        const val ELEMENT = "messageUri"
        const val NAMESPACE = "urn:mc:messageURI:2"
    }

    override fun getElementName() = ELEMENT

    override fun getNamespace() = NAMESPACE

    /**
     * The text is escaped for XML. A null messageUri is written as the text "null", since Kotlin's
     * toString on null returns that.
     */
    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).rightAngleBracket().escape(messageUri.toString()).closeElement(this)
}
