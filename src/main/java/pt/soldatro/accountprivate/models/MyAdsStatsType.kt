/*
 * Statistics periods, each with a code and a display label; toStatsFilterItem turns one into a
 * list item whose id is the code, so Last30Days gives the id "last30Days".
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class MyAdsStatsType(val code: String, val label: String) : Parcelable {
    Total("total", "Total"),
    PreviousMonth("previousMonth", "Mês anterior"),
    CurrentMonth("currentMonth", "Mês atual"),
    PreviousWeek("previousWeek", "Semana anterior"),
    CurrentWeek("currentWeek", "Semana atual"),
    Last90Days("last90Days", "Últimos 90 dias"),
    Last30Days("last30Days", "Últimos 30 dias"),
    Yesterday("yesterday", "Ontem");

    companion object
}
