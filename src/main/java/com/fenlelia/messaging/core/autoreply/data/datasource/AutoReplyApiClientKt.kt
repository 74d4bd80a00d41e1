@file:JvmName("AutoReplyApiClientKt")

package com.fenlelia.messaging.core.autoreply.data.datasource

internal const val AUTO_REPLY_SCHEDULE_TYPE_IMMEDIATE_KEY = "immediate"

/**
 * The value is the singular "timeframe", unlike the constant's name.
 */
internal const val AUTO_REPLY_SCHEDULE_TYPE_TIMEFRAMES_KEY = "timeframe"
