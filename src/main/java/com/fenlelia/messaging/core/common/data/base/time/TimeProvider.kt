/*
 * Clock returning a Long; SystemTimeProvider returns wall-clock milliseconds.
 */
package com.fenlelia.messaging.core.common.data.base.time

interface TimeProvider {
    fun getTime(): Long
}
