/*
 * Callbacks through which XmppConnection hands mapped incoming messages and close-on-error events
 * to its owner.
 */
package com.fenlelia.messaging.core.rtm.source

import com.fenlelia.messaging.core.rtm.model.RtmMessage

import org.jivesoftware.smack.SmackException

internal interface XmppConnectionListener {
    fun connectionClosedOnError(e: java.lang.Exception)

    @Throws(SmackException.NotConnectedException::class)
    fun processPacket(message: RtmMessage)
}
