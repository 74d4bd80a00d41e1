/*
 * Holds one opening-hours string per weekday, keyed "day_1" for Monday through "day_7" for Sunday,
 * and converts them into a ModelShopSchedule of parsed day entries. toModel walks the days in
 * order and uses splitOpenClose to turn text like "09:00-18:00" into four integers. It then asks
 * ModelDaysOfWeek.FACTORY for an entry for each day. Parceling writes and reads the seven nullable
 * strings in weekday order.
 */
package pt.soldatro.core.backend.services.partner.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.ShopScheduleDTO
import pt.soldatro.core.models.ModelDaysOfWeek
import pt.soldatro.core.models.ModelShopSchedule

@Keep
class ShopScheduleApiDTO(
    @JsonProperty("day_1") override val monday: String?,
    @JsonProperty("day_2") override val tuesday: String?,
    @JsonProperty("day_3") override val wednesday: String?,
    @JsonProperty("day_4") override val thursday: String?,
    @JsonProperty("day_5") override val friday: String?,
    @JsonProperty("day_6") override val saturday: String?,
    @JsonProperty("day_7") override val sunday: String?
): ShopScheduleDTO, Parcelable {

    /**
     * Parses "HH:MM-HH:MM" into [openHour, openMinute, closeHour, closeMinute], or returns null
     * when the text lacks exactly that shape. All whitespace is removed first, so " 9:00 - 18:30 "
     * gives [9, 0, 18, 30]. A split schedule such as "9:00-13:00,14:00-19:00" has three
     * dash-separated parts and yields null. Integer values are accepted as they are.
     */
    private fun splitOpenClose(schedule: String): List<Int>? {
        val whitespaceRegex = Regex("\\s")
        val hoursAndMinutes = whitespaceRegex.replace(schedule, "").split("-")
        if (hoursAndMinutes.size != 2 || hoursAndMinutes[0].isEmpty() || hoursAndMinutes[1].isEmpty()) return null
        val open = hoursAndMinutes[0].split(":")
        val close = hoursAndMinutes[1].split(":")
        if (open.size != 2 || open[0].isEmpty() || open[1].isEmpty() || close.size != 2 || close[0].isEmpty() || close[1].isEmpty()) return null
        val openHour = open[0].toIntOrNull()
        val openMinute = open[1].toIntOrNull()
        val closeHour = close[0].toIntOrNull()
        val closeMinute = close[1].toIntOrNull()
        // Any piece that is not an integer, such as "9h", makes the whole schedule unparseable.
        if (openHour == null || openMinute == null || closeHour == null || closeMinute == null) return null
        return listOf(openHour, openMinute, closeHour, closeMinute)
    } //splitOpenClose()

    override fun toModel(): ModelShopSchedule {
        val days = ArrayList<ModelDaysOfWeek>()
        for (index in 1..7) {
            val schedule = when (index) {
                1 -> monday
                2 -> tuesday
                3 -> wednesday
                4 -> thursday
                5 -> friday
                6 -> saturday
                7 -> sunday
                else -> ""
            }
            // A null day is left out of the result, so the list can hold fewer than seven entries.
            if (schedule == null) continue
            val so = splitOpenClose(schedule)
            // Text that does not parse still yields an entry, with zeros for the times, the
            // boolean argument set to true and empty text instead of the original string.
            val s = if (so != null && so.size == 4) {
                ModelDaysOfWeek.FACTORY.create(index, so[0], so[1], so[2], so[3], false, schedule)
            } else {
                ModelDaysOfWeek.FACTORY.create(index, 0, 0, 0, 0, true, "")
            }
            // Only entries that the factory actually returns are added.
            if (s != null) days.add(s)
        }
        return ModelShopSchedule(days)
    } //toModel()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(monday)
        out.writeString(tuesday)
        out.writeString(wednesday)
        out.writeString(thursday)
        out.writeString(friday)
        out.writeString(saturday)
        out.writeString(sunday)
    } //writeToParcel()

    override fun describeContents(): Int {
        return 0
    } //describeContents()

    class ShopScheduleParcelCreator: Parcelable.Creator<ShopScheduleApiDTO> {
        override fun createFromParcel(parcel: Parcel): ShopScheduleApiDTO {
            return ShopScheduleApiDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        } //createFromParcel()

        override fun newArray(size: Int): Array<ShopScheduleApiDTO?> {
            return arrayOfNulls(size)
        } //newArray()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopScheduleApiDTO> = ShopScheduleParcelCreator()
    }

} //ShopScheduleApiDTO
