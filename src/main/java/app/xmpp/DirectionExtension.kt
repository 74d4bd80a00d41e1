/*
 * Carries a message direction as a stanza extension named "direction" in urn:mc:direction:2, with
 * the direction string as its element text. The nested provider reads that text back through
 * invertDirection, so "in" stays "in" and anything else becomes "out". An IOException while
 * reading also yields "out".
 */
package app.xmpp

import java.io.IOException
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.xml.XmlPullParser

data class DirectionExtension(val direction: String) : ExtensionElement {

    companion object {
        const val elementName = "direction"
        const val namespace = "urn:mc:direction:2"
    }

    /**
     * The direction string is written as the element's only text content.
     */
    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        "<$elementName xmlns=\"$namespace\">$direction</$elementName>"

    override fun getElementName() = DirectionExtension.elementName

    override fun getNamespace() = DirectionExtension.namespace

    class DirectionExtensionProvider : ExtensionElementProvider<DirectionExtension>() {
        override fun parse(xmlparser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): DirectionExtension {
            return DirectionExtension(
                try {
                    // nextText reads the element's text up to its end tag.
                    xmlparser.nextText().invertDirection()
                } catch (e: IOException) {
                    "out"
                }
            )
        }
    }
}
