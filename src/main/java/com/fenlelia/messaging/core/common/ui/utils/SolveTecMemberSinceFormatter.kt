/*
 * Supplies the default "member since" text, which shows only the year taken from a date. The
 * SolveTec provider hands this formatter out unless an implementation returns another one.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import com.fenlelia.messaging.core.R
import java.util.Calendar
import java.util.Date

interface SolveTecMemberSinceFormatter {
    fun format(context: Context, date: Date): String

    companion object {
        /**
         * Reads the year in the default time zone and inserts it as a plain decimal string into
         * the string resource.
         */
        val defaultFormatter: SolveTecMemberSinceFormatter = object : SolveTecMemberSinceFormatter {
            override fun format(context: Context, date: Date): String {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar.get(Calendar.YEAR)
                return context.getString(R.string.mc_conversation_trust_signals_member_since, year.toString())
            }
        }
    }
}
