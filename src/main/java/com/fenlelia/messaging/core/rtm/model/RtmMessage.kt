package com.fenlelia.messaging.core.rtm.model

/**
 * Anything the real-time connection reports: received stanzas and connection state.
 */
interface RtmMessage
