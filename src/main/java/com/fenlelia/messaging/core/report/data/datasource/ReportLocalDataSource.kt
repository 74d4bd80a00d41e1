/*
 * Caches report reason lists in SharedPreferences as Gson JSON, one entry per locale. The getter
 * and the saver must build the same key, so both add the locale to one shared prefix.
 */
package com.fenlelia.messaging.core.report.data.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.fenlelia.messaging.core.report.data.model.ReportReasonList
import com.google.gson.Gson

public class ReportLocalDataSource(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
) {
    public fun getReportReasons(locale: String): ReportReasonList? {
        // A missing entry falls back to the empty-string default. Any parse failure also becomes
        // null, which the use case treats as a cache miss.
        return sharedPreferences.getString("$REPORT_REASONS_KEY-$locale", "").let { json ->
            runCatching {
                gson.fromJson(json, ReportReasonList::class.java)
            }.getOrNull()
        }
    }

    public fun saveReportReasons(
        locale: String,
        reportReasonList: ReportReasonList,
    ) {
        sharedPreferences.edit {
            this.putString(
                "$REPORT_REASONS_KEY-$locale",
                gson.toJson(reportReasonList),
            )
        }
    }

    public companion object {
        private const val REPORT_REASONS_KEY = "SharedPreferencesReportReasons"
    }
}
