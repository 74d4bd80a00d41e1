/*
 * Stores dates as epoch milliseconds.
 */
package com.fenlelia.messaging.core.common.data.database.typeconverter

import androidx.room.TypeConverter

import java.util.Date

internal class DateTypeConverter {
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date {
        // A null column reads as a new Date at the current time, not as null.
        return value?.let { Date(it) } ?: Date()
    }
}
