/*
 * Blocking-command IQ with element "block" in urn:xmpp:blocking, holding an optional jid that the
 * null child builder never writes.
 */
package app.xmpp

import org.jivesoftware.smack.packet.IQ

class BlockIQ(
    val jid: String? = null
) : IQ("block", "urn:xmpp:blocking") {

    companion object {

        const val elementName = "block"
        const val namespace = "urn:xmpp:blocking"
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? {
        return null
    }
}
