package com.fenlelia.messaging.core.common.data.base.time

class SystemTimeProvider : TimeProvider {

    /**
     * Always reads the wall clock in milliseconds.
     */
    override fun getTime(): Long = System.currentTimeMillis()
}
