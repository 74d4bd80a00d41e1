/*
 * Holds one day and its price as strings from JSON and turns them into a ModelDayWithCustomPrice
 * with a timestamp and an Int price. Both fields are optional; any missing or unparseable value
 * makes toModel return null, and AdCalendarApiDTO then drops that day.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import kotlin.text.toIntOrNull

import pt.soldatro.core.utils.DateFormatter

import pt.soldatro.core.dtos.calendar.DayWithCustomPriceDTO
import pt.soldatro.core.models.calendar.ModelDayWithCustomPrice

@Keep
class DayWithCustomPriceApiDTO(
    @JsonProperty("day", required = false) override var day: String?,
    @JsonProperty("price", required = false) override var price: String?
): DayWithCustomPriceDTO {

    /**
     * The empty price fails toIntOrNull, so toModel on such an instance returns null.
     */
    @Suppress("unused")
    constructor(): this("", "")

    override fun toModel(): ModelDayWithCustomPrice? {
        val day = day
        val price = price
        return if (day != null && price != null) {
            val dayTimestamp = DateFormatter.parseDate(day, "yyyy-MM-dd")?.time
            // Only whole numbers pass: "120" gives 120, while "12.5" or "120 " gives null and
            // discards the day.
            val priceNumber = price.toIntOrNull()
            if (dayTimestamp != null && priceNumber != null) {
                ModelDayWithCustomPrice(
                    dayTimestamp = dayTimestamp,
                    price = priceNumber
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    // Parcelable

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Either string may be null; the reader takes them back in the same day, price order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(day)
        out.writeString(price)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DayWithCustomPriceApiDTO> {

            override fun createFromParcel(parcel: Parcel): DayWithCustomPriceApiDTO {
                return DayWithCustomPriceApiDTO(
                    day = parcel.readString(),
                    price = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DayWithCustomPriceApiDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

}
