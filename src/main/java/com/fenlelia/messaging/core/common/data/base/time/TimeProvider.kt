package com.fenlelia.messaging.core.common.data.base.time

interface TimeProvider {
    /**
     * Settable here, but whether a write takes effect depends on the implementation.
     */
    var time: Long
}
