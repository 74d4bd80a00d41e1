/*
 * Writes an auto-reply configuration to an Android Parcel and rebuilds it from one. The fields are
 * written as the enabled flag, the message, then the schedule type and the timeframes. Each
 * nullable object is preceded by a 1 or 0 presence marker. createFromParcel must read in exactly
 * the same order, because a Parcel carries no field names.
 */
package com.fenlelia.messaging.core.autoreply.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType

data class AutoReplyConfiguration(
    val enabled: Boolean,
    val message: String?,
    val scheduleType: AutoReplyScheduleType?,
    val timeframes: Timeframes?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        // The reader treats any nonzero int as true.
        writeInt(if (enabled) 1 else 0)
        writeString(message)
        // The enum is stored by its name. On read, valueOf throws if the name matches no constant.
        scheduleType?.also {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        timeframes?.also {
            writeInt(1)
            // Timeframes is written inline rather than as a typed Parcelable, so the reader calls
            // Timeframes.createFromParcel directly.
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AutoReplyConfiguration> {
        override fun createFromParcel(parcel: Parcel): AutoReplyConfiguration =
            AutoReplyConfiguration(
                enabled = parcel.readInt() != 0,
                message = parcel.readString(),
                scheduleType = if (parcel.readInt() == 0) {
                    null
                } else {
                    AutoReplyScheduleType.valueOf(parcel.readString()!!)
                },
                timeframes = if (parcel.readInt() == 0) {
                    null
                } else {
                    Timeframes.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int): Array<AutoReplyConfiguration?> = arrayOfNulls(size)
    }
}
