package com.fenlelia.messaging.core.rtm.model

/**
 * The real-time connection failed with cause.
 */
class ErrorMessage(val cause: Throwable) : RtmMessage
