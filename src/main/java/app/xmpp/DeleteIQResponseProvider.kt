package app.xmpp

import org.jivesoftware.smack.provider.IQProvider
import org.xmlpull.v1.XmlPullParser

class DeleteIQResponseProvider : IQProvider<DeleteIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int): DeleteIQ {
        // Same parsing as DeleteIQProvider: the text of the first child is taken as the id.
        parser.next()
        val id: String? = parser.nextText()
        return DeleteIQ(id)
    }
}
