/*
 * Lists statistics periods, from Total down to Yesterday, as selector entries titled by Portuguese
 * labels, none allowing navigation, and parcelled by constant name.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

enum class CJMyAdsStatsType(private val code: String,
                            private val label: String): SelectorItem, Parcelable {
    Total("total", "Total"),
    PreviousMonth("previousMonth", "Mês anterior"),
    CurrentMonth("currentMonth", "Mês atual"),
    PreviousWeek("previousWeek", "Semana anterior"),
    CurrentWeek("currentWeek", "Semana atual"),
    Last90Days("last90Days", "Últimos 90 dias"),
    Last30Days("last30Days", "Últimos 30 dias"),
    Yesterday("yesterday", "Ontem");

    override fun getItemTitle(): String = label

    override fun itemAllowsNavigation() = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, Last30Days writes "Last30Days" and createFromParcel passes that to valueOf;
        // the string code such as "last30Days" never enters the parcel.
        dest?.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CJMyAdsStatsType> {
            // The !! throws a NullPointerException if the parcel holds null here, and valueOf
            // throws for any string that is not a constant name.
            override fun createFromParcel(source: Parcel) = CJMyAdsStatsType.valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CJMyAdsStatsType>(size)
        }
    }
}
