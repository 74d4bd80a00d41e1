/*
 * Schedule type keys for auto-replies, with a fixed Java facade class name.
 */
@file:JvmName("AutoReplyApiClientKt")

package com.fenlelia.messaging.core.autoreply.data.datasource

const val AUTO_REPLY_SCHEDULE_TYPE_IMMEDIATE_KEY = "immediate"

const val AUTO_REPLY_SCHEDULE_TYPE_TIMEFRAMES_KEY = "timeframe"
