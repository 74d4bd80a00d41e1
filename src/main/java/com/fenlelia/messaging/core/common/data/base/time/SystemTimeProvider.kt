package com.fenlelia.messaging.core.common.data.base.time

class SystemTimeProvider : TimeProvider {

    /**
     * Always reads the wall clock in milliseconds; assigned values are ignored.
     */
    override var time: Long
        get() = System.currentTimeMillis()
        set(_) {
            // no op
        }
}
