/*
 * Parses messageUri extension elements into MessageUriExtension by reading the element's text
 * content.
 */
package com.fenlelia.messaging.core.rtm.source

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Implementation of [ExtensionElementProvider] to parse messageUri elements.
 */
class MessageUriExtensionProvider : ExtensionElementProvider<MessageUriExtension>() {
    /**
     * Smack hands over the parser on the start tag, and nextText reads the text up to its end tag.
     */
    override fun parse(xmlparser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) = MessageUriExtension(xmlparser.nextText())
}
