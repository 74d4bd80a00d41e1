package com.fenlelia.messaging.core.common.data.base.api

/**
 * A header added to every request of a RestBuilder.
 */
data class RequestHeader(val name: String, val value: String)
