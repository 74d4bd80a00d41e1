package com.fenlelia.messaging.core.autoreply.data.model

/**
 * When auto-replies go out: always, or only within the configured timeframes.
 */
enum class AutoReplyScheduleType {
    IMMEDIATE,
    TIMEFRAME,
}
