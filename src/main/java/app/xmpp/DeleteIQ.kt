/*
 * Deletion IQ with element "data" in urn:mc:delete, holding an optional conversation id that the
 * null child builder never writes.
 */
package app.xmpp

import org.jivesoftware.smack.packet.IQ

class DeleteIQ(val conversationId: String? = null) : IQ("data", "urn:mc:delete") {

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? {
        return null
    }

    companion object {

        const val elementName = "data"
        const val namespace = "urn:mc:delete"
    }
}
