/*
 * Blocking-command IQ with element "unblock" in urn:xmpp:blocking, holding an optional jid that
 * the null child builder never writes.
 */
package app.xmpp

import org.jivesoftware.smack.packet.IQ

class UnblockIQ(
    val jid: String? = null
) : IQ("unblock", "urn:xmpp:blocking") {

    companion object {
        const val elementName = "unblock"
        const val namespace = "urn:xmpp:blocking"
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? {
        return null
    }
}
