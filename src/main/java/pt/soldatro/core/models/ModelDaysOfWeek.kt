/*
 * Represents one weekday's time window as seven Parcelable subclasses, Sunday through Saturday,
 * each with the same start/end hour and minute, enabled flag and schedule text. The base class
 * exposes those fields through getters that switch on the subclass, plus a Portuguese display name
 * and the matching java.util.Calendar day constant. FACTORY.create builds the right subclass from
 * a 1–7 index. Each subclass writes and reads its own parcel with a fixed field order. equals and
 * hashCode compare the fields and the day itself.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Because the class is sealed, the `when` in every getter below is exhaustive without an `else`
 * branch, so adding a new subclass needs a branch in each getter.
 */
sealed class ModelDaysOfWeek : Parcelable {

    /**
     * The constructor checks no ranges, so hours and minutes are stored exactly as given, and an
     * end time earlier than the start is not rejected.
     */
    class Sunday(
            val startHour: Int,
            val startMinute: Int,
            val endHour: Int,
            val endMinute: Int,
            val isEnabled: Boolean,
            val scheduleStr: String
    ) : ModelDaysOfWeek() {

        /**
         * Returning 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Field order here is the wire format; createFromParcel reads in the same order, so
         * reordering or adding a write without matching the read shifts every later value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(startHour)
                writeInt(startMinute)
                writeInt(endHour)
                writeInt(endMinute)
                // Parcel has no boolean slot used here, so the flag is written as 1 or 0 and read
                // back as `!= 0`.
                writeInt(if (isEnabled) 1 else 0)
                writeString(scheduleStr)
            }
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcelable machinery looks up when it rebuilds a Sunday.
         */
        companion object CREATOR : Parcelable.Creator<Sunday> {
            /**
             * readString()!! throws NullPointerException if the parcel holds a null string;
             * writeToParcel only ever writes the non-null scheduleStr, so a round trip succeeds.
             */
            override fun createFromParcel(parcel: Parcel): Sunday = Sunday(
                    startHour = parcel.readInt(),
                    startMinute = parcel.readInt(),
                    endHour = parcel.readInt(),
                    endMinute = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    scheduleStr = parcel.readString()!!
            )

            /**
             * Returns an array of nulls of the requested length for the framework to fill.
             */
            override fun newArray(size: Int): Array<Sunday?> = arrayOfNulls(size)
        }
    }

    /**
     * Same six fields and the same parcel order as Sunday; only the subclass type differs, and
     * that type decides dayNumber and displayName.
     */
    class Monday(
            val startHour: Int,
            val startMinute: Int,
            val endHour: Int,
            val endMinute: Int,
            val isEnabled: Boolean,
            val scheduleStr: String
    ) : ModelDaysOfWeek() {

        override fun describeContents(): Int = 0

        /**
         * Must stay in step with createFromParcel below, exactly as in Sunday.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(startHour)
                writeInt(startMinute)
                writeInt(endHour)
                writeInt(endMinute)
                writeInt(if (isEnabled) 1 else 0)
                writeString(scheduleStr)
            }
        }

        companion object CREATOR : Parcelable.Creator<Monday> {
            override fun createFromParcel(parcel: Parcel): Monday = Monday(
                    startHour = parcel.readInt(),
                    startMinute = parcel.readInt(),
                    endHour = parcel.readInt(),
                    endMinute = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    scheduleStr = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Monday?> = arrayOfNulls(size)
        }
    }

    /**
     * Identical layout to the other days; the type alone marks it as Tuesday.
     */
    class Tuesday(
            val startHour: Int,
            val startMinute: Int,
            val endHour: Int,
            val endMinute: Int,
            val isEnabled: Boolean,
            val scheduleStr: String
    ) : ModelDaysOfWeek() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(startHour)
                writeInt(startMinute)
                writeInt(endHour)
                writeInt(endMinute)
                writeInt(if (isEnabled) 1 else 0)
                writeString(scheduleStr)
            }
        }

        companion object CREATOR : Parcelable.Creator<Tuesday> {
            override fun createFromParcel(parcel: Parcel): Tuesday = Tuesday(
                    startHour = parcel.readInt(),
                    startMinute = parcel.readInt(),
                    endHour = parcel.readInt(),
                    endMinute = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    scheduleStr = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Tuesday?> = arrayOfNulls(size)
        }
    }

    /**
     * Identical layout to the other days; the type alone marks it as Wednesday.
     */
    class Wednesday(
            val startHour: Int,
            val startMinute: Int,
            val endHour: Int,
            val endMinute: Int,
            val isEnabled: Boolean,
            val scheduleStr: String
    ) : ModelDaysOfWeek() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(startHour)
                writeInt(startMinute)
                writeInt(endHour)
                writeInt(endMinute)
                writeInt(if (isEnabled) 1 else 0)
                writeString(scheduleStr)
            }
        }

        companion object CREATOR : Parcelable.Creator<Wednesday> {
            override fun createFromParcel(parcel: Parcel): Wednesday = Wednesday(
                    startHour = parcel.readInt(),
                    startMinute = parcel.readInt(),
                    endHour = parcel.readInt(),
                    endMinute = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    scheduleStr = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Wednesday?> = arrayOfNulls(size)
        }
    }

    /**
     * Identical layout to the other days; the type alone marks it as Thursday.
     */
    class Thursday(
            val startHour: Int,
            val startMinute: Int,
            val endHour: Int,
            val endMinute: Int,
            val isEnabled: Boolean,
            val scheduleStr: String
    ) : ModelDaysOfWeek() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(startHour)
                writeInt(startMinute)
                writeInt(endHour)
                writeInt(endMinute)
                writeInt(if (isEnabled) 1 else 0)
                writeString(scheduleStr)
            }
        }

        companion object CREATOR : Parcelable.Creator<Thursday> {
            override fun createFromParcel(parcel: Parcel): Thursday = Thursday(
                    startHour = parcel.readInt(),
                    startMinute = parcel.readInt(),
                    endHour = parcel.readInt(),
                    endMinute = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    scheduleStr = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Thursday?> = arrayOfNulls(size)
        }
    }

    /**
     * Identical layout to the other days; the type alone marks it as Friday.
     */
    class Friday(
            val startHour: Int,
            val startMinute: Int,
            val endHour: Int,
            val endMinute: Int,
            val isEnabled: Boolean,
            val scheduleStr: String
    ) : ModelDaysOfWeek() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply { 
                writeInt(startHour)
                writeInt(startMinute)
                writeInt(endHour)
                writeInt(endMinute)
                writeInt(if (isEnabled) 1 else 0)
                writeString(scheduleStr)
            }
        }

        companion object CREATOR : Parcelable.Creator<Friday> {
            override fun createFromParcel(parcel: Parcel): Friday = Friday(
                    startHour = parcel.readInt(),
                    startMinute = parcel.readInt(),
                    endHour = parcel.readInt(),
                    endMinute = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    scheduleStr = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Friday?> = arrayOfNulls(size)
        }
    }

    /**
     * Identical layout to the other days; the type alone marks it as Saturday.
     */
    class Saturday(
            val startHour: Int,
            val startMinute: Int,
            val endHour: Int,
            val endMinute: Int,
            val isEnabled: Boolean,
            val scheduleStr: String
    ) : ModelDaysOfWeek() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply { 
                writeInt(startHour)
                writeInt(startMinute)
                writeInt(endHour)
                writeInt(endMinute)
                writeInt(if (isEnabled) 1 else 0)
                writeString(scheduleStr)
            }
        }

        companion object CREATOR : Parcelable.Creator<Saturday> {
            override fun createFromParcel(parcel: Parcel): Saturday = Saturday(
                    startHour = parcel.readInt(),
                    startMinute = parcel.readInt(),
                    endHour = parcel.readInt(),
                    endMinute = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    scheduleStr = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Saturday?> = arrayOfNulls(size)
        }
    }

    /**
     * Portuguese weekday label chosen only by subclass, independent of the stored fields.
     */
    val displayName: String
        get() = when (this) {
            is Sunday -> "Domingo"
            is Monday -> "Segunda-feira"
            is Tuesday -> "Terça-feira"
            is Wednesday -> "Quarta-feira"
            is Thursday -> "Quinta-feira"
            is Friday -> "Sexta-feira"
            is Saturday -> "Sábado"

        }

    /**
     * Uses Calendar constants, which run from SUNDAY = 1 to SATURDAY = 7, so Monday gives 2 here.
     * This is a different numbering from the index FACTORY.create accepts.
     */
    val dayNumber: Int
        get() = when (this) {
            is Sunday -> Calendar.SUNDAY
            is Monday -> Calendar.MONDAY
            is Tuesday -> Calendar.TUESDAY
            is Wednesday -> Calendar.WEDNESDAY
            is Thursday -> Calendar.THURSDAY
            is Friday -> Calendar.FRIDAY
            is Saturday -> Calendar.SATURDAY

        }

    /**
     * After each `is` check Kotlin smart-casts `this`, so every branch reads that subclass's own
     * startHour field.
     */
    val startHourOfDay: Int
        get() = when (this) {
            is Sunday -> this.startHour
            is Monday -> this.startHour
            is Tuesday -> this.startHour
            is Wednesday -> this.startHour
            is Thursday -> this.startHour
            is Friday -> this.startHour
            is Saturday -> this.startHour
        }

    val startMinuteOfDay: Int
        get() = when (this) {
            is Sunday -> this.startMinute
            is Monday -> this.startMinute
            is Tuesday -> this.startMinute
            is Wednesday -> this.startMinute
            is Thursday -> this.startMinute
            is Friday -> this.startMinute
            is Saturday -> this.startMinute

        }

    val endHourOfDay: Int
        get() = when (this) {
            is Sunday -> this.endHour
            is Monday -> this.endHour
            is Tuesday -> this.endHour
            is Wednesday -> this.endHour
            is Thursday -> this.endHour
            is Friday -> this.endHour
            is Saturday -> this.endHour

        }

    val endMinuteOfDay: Int
        get() = when (this) {
            is Sunday -> this.endMinute
            is Monday -> this.endMinute
            is Tuesday -> this.endMinute
            is Wednesday -> this.endMinute
            is Thursday -> this.endMinute
            is Friday -> this.endMinute
            is Saturday -> this.endMinute
        }

    /**
     * Returns the stored flag only; it does not look at the current date despite the name.
     */
    val isEnabledToday: Boolean
        get() = when (this) {
            is Sunday -> this.isEnabled
            is Monday -> this.isEnabled
            is Tuesday -> this.isEnabled
            is Wednesday -> this.isEnabled
            is Thursday -> this.isEnabled
            is Friday -> this.isEnabled
            is Saturday -> this.isEnabled
        }

    /**
     * Returns the stored schedule string unchanged, whatever its content.
     */
    val scheduleText: String
        get() = when (this) {
            is Sunday -> this.scheduleStr
            is Monday -> this.scheduleStr
            is Tuesday -> this.scheduleStr
            is Wednesday -> this.scheduleStr
            is Thursday -> this.scheduleStr
            is Friday -> this.scheduleStr
            is Saturday -> this.scheduleStr
        }

    /**
     * Builds a day from an index instead of a type, returning null for any value outside 1..7,
     * such as 0 or 8.
     */
    companion object FACTORY {
        // Day numbers here run from 1 = Monday to 7 = Sunday
        fun create(
                dayOfWeek: Int,
                startHour: Int,
                startMinute: Int,
                endHour: Int,
                endMinute: Int,
                isEnabled: Boolean,
                schedule: String
        ): ModelDaysOfWeek? = when (dayOfWeek) {
            // Example: create(1, 9, 0, 17, 30, true, s) yields a Monday whose dayNumber is
            // Calendar.MONDAY, which is 2.
            1 -> Monday(startHour, startMinute, endHour, endMinute, isEnabled, schedule)
            2 -> Tuesday(startHour, startMinute, endHour, endMinute, isEnabled, schedule)
            3 -> Wednesday(startHour, startMinute, endHour, endMinute, isEnabled, schedule)
            4 -> Thursday(startHour, startMinute, endHour, endMinute, isEnabled, schedule)
            5 -> Friday(startHour, startMinute, endHour, endMinute, isEnabled, schedule)
            6 -> Saturday(startHour, startMinute, endHour, endMinute, isEnabled, schedule)
            // Index 7 maps to Sunday, but Sunday.dayNumber is Calendar.SUNDAY = 1. Passing a
            // dayNumber straight back into create therefore gives a different day: Sunday's 1
            // produces a Monday.
            7 -> Sunday(startHour, startMinute, endHour, endMinute, isEnabled, schedule)
            else -> null
        }
    }

    /**
     * Equality is by value across the sealed hierarchy. Two different weekday subclasses never
     * match because their dayNumber values differ, even when every stored field is equal.
     */
    override fun equals(other: Any?): Boolean {
        // Any object that is not a ModelDaysOfWeek, including null, is unequal.
        if (other !is ModelDaysOfWeek) return false
        return startHourOfDay == other.startHourOfDay &&
                startMinuteOfDay == other.startMinuteOfDay &&
                endHourOfDay == other.endHourOfDay &&
                endMinuteOfDay == other.endMinuteOfDay &&
                isEnabledToday == other.isEnabledToday &&
                scheduleText == other.scheduleText &&
                dayNumber == other.dayNumber
    }

    /**
     * Adds the fields so that objects which compare equal get equal hashes. Example: an enabled
     * Monday from 9:00 to 17:30 gives 9 + 0 + 17 + 30 + 1231 (true.hashCode()) +
     * scheduleText.hashCode() + 2.
     */
    override fun hashCode(): Int = startHourOfDay +
            startMinuteOfDay +
            endHourOfDay +
            endMinuteOfDay +
            isEnabledToday.hashCode() +
            scheduleText.hashCode() +
            dayNumber
}
