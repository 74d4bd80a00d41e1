/*
 * Describes a calendar's preselected date range with its price and day totals as received from
 * JSON. toModel turns the two yyyy-MM-dd strings into timestamps and copies the totals into a
 * ModelCalendarDefaultSelection. The Parcelable code sends all seven fields as two strings
 * followed by five ints, and reads them back in the same order.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.utils.DateFormatter

import pt.soldatro.core.dtos.calendar.CalendarDefaultSelectionDTO
import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection

@Keep
class CalendarDefaultSelectionApiDTO(
    @JsonProperty("startDate") var startDate: String,
    @JsonProperty("endDate") var endDate: String,
    @JsonProperty("totalPrice") var totalPrice: Int,
    @JsonProperty("totalDays") var totalDays: Int,
    @JsonProperty("totalPriceSpecialDays") var totalPriceSpecialDays: Int,
    @JsonProperty("totalRegularDays") var totalRegularDays: Int,
    @JsonProperty("totalSpecialDays") var totalSpecialDays: Int
): CalendarDefaultSelectionDTO {

    /**
     * Starts with empty dates and zero totals; the fields are var, so they can be filled in
     * afterwards.
     */
    @Suppress("unused")
    constructor(): this("", "", 0,
        0, 0, 0, 0)

    override fun toModel(): ModelCalendarDefaultSelection? {
        val start = DateFormatter.parseDate(startDate, "yyyy-MM-dd")?.time
        val end = DateFormatter.parseDate(endDate, "yyyy-MM-dd")?.time
        // Both dates must parse, otherwise the whole selection becomes null and
        // AdCalendarApiDTO.toModel returns null as well; the totals are copied as given, without
        // being checked against the range.
        return if (start != null && end != null) {
            ModelCalendarDefaultSelection(
                totalPrice = totalPrice,
                totalDays = totalDays,
                totalPriceSpecialDays = totalPriceSpecialDays,
                totalRegularDays = totalRegularDays,
                totalSpecialDays = totalSpecialDays,
                startDateTimestamp = start,
                endDateTimestamp = end
            )
        } else {
            null
        }
    }

    // Parcelable

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads in exactly this order, so adding or moving a field means changing
     * both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startDate)
        out.writeString(endDate)
        out.writeInt(totalPrice)
        out.writeInt(totalDays)
        out.writeInt(totalPriceSpecialDays)
        out.writeInt(totalRegularDays)
        out.writeInt(totalSpecialDays)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalendarDefaultSelectionApiDTO> {

            override fun createFromParcel(parcel: Parcel): CalendarDefaultSelectionApiDTO {
                // The dates are written from non-null properties, so the !! reads only fail on a
                // parcel that writeToParcel did not produce.
                return CalendarDefaultSelectionApiDTO(
                    startDate = parcel.readString()!!,
                    endDate = parcel.readString()!!,
                    totalPrice = parcel.readInt(),
                    totalDays = parcel.readInt(),
                    totalPriceSpecialDays = parcel.readInt(),
                    totalRegularDays = parcel.readInt(),
                    totalSpecialDays = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CalendarDefaultSelectionApiDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

}
