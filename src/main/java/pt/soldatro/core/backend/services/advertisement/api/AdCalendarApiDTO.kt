/*
 * Carries an ad's availability calendar as it arrives from JSON: an optional default selection,
 * reserved days and optional per-day prices, with every day kept as a string. toModel parses these
 * into a ModelAdCalendar keyed by timestamps, while toInsertionString flattens prices and
 * reservations into one comma-separated string. The parcel code writes a 0/1 presence flag before
 * each nullable part, so CREATOR can read the same sequence back.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.utils.DateFormatter

import pt.soldatro.core.dtos.calendar.CalendarDefaultSelectionDTO
import pt.soldatro.core.dtos.calendar.DayWithCustomPriceDTO
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection
import pt.soldatro.core.models.calendar.ModelDayWithCustomPrice
import pt.soldatro.legacy.models.DataModel
import pt.soldatro.legacy.utils.UtilsKotlin

@Keep
class AdCalendarApiDTO(
    @JsonProperty("defaultSelection") var apiDefaultSelection: CalendarDefaultSelectionApiDTO?,
    @JsonProperty("reservedDays") var reservedDays: List<String>,
    @JsonProperty("daysWithCustomPrice", required = false) var apiDaysWithCustomPrice: List<DayWithCustomPriceApiDTO>?
): DataModel {

    /**
     * These start as the same objects as the api-prefixed fields, seen through the shared DTO
     * interfaces; writeToParcel only writes the api-prefixed fields, so reassigning these alone is
     * not carried through a parcel.
     */
    var defaultSelection: CalendarDefaultSelectionDTO? = apiDefaultSelection

    var daysWithCustomPrice: List<DayWithCustomPriceDTO>? = apiDaysWithCustomPrice

    /**
     * Leaves the default selection null, so toModel on such an instance returns null.
     */
    @Suppress("unused")
    constructor(): this(null, emptyList(), emptyList())

    /**
     * Builds date:value entries, priced days first and then reserved days with N as the value. One
     * day priced 50 plus one reserved day gives d1:50,d2:N, where each d is what
     * UtilsKotlin.timeStampToyyyyMMddString returns. With both lists empty the result is an empty
     * string.
     */
    fun toInsertionString(): String {
        var returnString = ""
        if (!daysWithCustomPrice.isNullOrEmpty()) {
            daysWithCustomPrice?.forEach {
                // The days come as "yyyy-MM-dd", as toModel reads them.
                val date = it.day?.let { day -> DateFormatter.parseDate(day, "yyyy-MM-dd")?.time }?.let { day -> UtilsKotlin.timeStampToyyyyMMddString(day) }
                val price = it.price
                returnString += "$date:$price,"
            }
        }
        if (reservedDays.isNotEmpty()) {
            reservedDays.forEach {
                val date = DateFormatter.parseDate(it, "yyyy-MM-dd")?.time?.let { day -> UtilsKotlin.timeStampToyyyyMMddString(day) }
                returnString += "$date:N,"
            }
        }
        // Drop the trailing separator
        return returnString.dropLast(1)
    }

    fun toModel(): ModelAdCalendar? {
        val defaultSel: ModelCalendarDefaultSelection? = defaultSelection?.toModel()
        // Entries whose day or price fails to parse are dropped; when two entries share a
        // timestamp, associate keeps the later price.
        val daysWithPrice = daysWithCustomPrice
            ?.mapNotNull { it.toModel() }
            ?.associate { day: ModelDayWithCustomPrice -> day.dayTimestamp to day.price }
        // Unparseable reserved days are skipped, and repeated days collapse into one set entry.
        val reservedDays = reservedDays.mapNotNull { DateFormatter.parseDate(it, "yyyy-MM-dd")?.time }.toSet()
        // An empty price list still yields a model with an empty map; only a missing or
        // unparseable default selection, or a missing price list, gives null.
        return if (defaultSel != null && daysWithPrice != null) {
            ModelAdCalendar(defaultSel, reservedDays, daysWithPrice)
        } else {
            null
        }
    }

    // Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (apiDefaultSelection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            apiDefaultSelection!!.writeToParcel(out, flags)
        }
        out.writeStringList(reservedDays)
        if (apiDaysWithCustomPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(apiDaysWithCustomPrice!!.size)
            for (item in apiDaysWithCustomPrice!!) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdCalendarApiDTO> {

            override fun createFromParcel(parcel: Parcel): AdCalendarApiDTO {
                val defaultSel = if (parcel.readInt() == 0) null
                else CalendarDefaultSelectionApiDTO.CREATOR.createFromParcel(parcel)
                val readStringList = parcel.createStringArrayList()
                var list : ArrayList<DayWithCustomPriceApiDTO>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    repeat(size) {
                        list.add(DayWithCustomPriceApiDTO.CREATOR.createFromParcel(parcel))
                    }
                }
                return AdCalendarApiDTO(defaultSel, readStringList!!, list)
            }

            override fun newArray(size: Int): Array<AdCalendarApiDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
