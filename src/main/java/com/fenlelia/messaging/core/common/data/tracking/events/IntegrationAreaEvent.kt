package com.fenlelia.messaging.core.common.data.tracking.events

/**
 * Kept only in source, so this marks no Int at runtime; the companion constants are the plain
 * values used for areas.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class IntegrationAreaEvent {
    companion object {
        /**
         * The input is undefined (Reply Bar or Sticky Bar)
         */
        const val INPUT_UNDEFINED = -1

        /**
         * The integration is displayed in the reply bar section.
         */
        const val REPLY_BAR = 1

        /**
         * The integration is displayed in the sticky bar section.
         */
        const val STICKY_BAR = 2
    }
}
