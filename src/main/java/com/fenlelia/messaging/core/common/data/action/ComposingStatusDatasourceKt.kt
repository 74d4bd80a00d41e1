/*
 * Seconds a typing indicator stays set without a newer status.
 */
package com.fenlelia.messaging.core.common.data.action

internal const val TTL_OF_TYPING_IN_SECONDS = 5L
