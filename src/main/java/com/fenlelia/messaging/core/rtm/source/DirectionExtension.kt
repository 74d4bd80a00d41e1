package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Whether a chat message was sent by the partner ("in") or by this user ("out").
 */
class DirectionExtension(val direction: String) : ExtensionElement {
    override fun getElementName() = ELEMENT

    override fun getNamespace() = NAMESPACE

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence = "<$ELEMENT xmlns=\"$NAMESPACE\">$direction</$ELEMENT>"

    /**
     * Anything but "in" reads as "out".
     */
    class Provider : ExtensionElementProvider<DirectionExtension>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): DirectionExtension =
            DirectionExtension(if (parser.nextText() == "in") "in" else "out")
    }

    companion object {
        const val ELEMENT = "direction"
        const val NAMESPACE = "urn:mc:direction:2"
    }
}
