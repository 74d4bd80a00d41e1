/*
 * Turns a date into the localized "member since" text, which shows only the year taken from that
 * date.
 */
package app.messaging.ui

import android.content.Context
import com.fenlelia.messaging.core.R
import java.util.Calendar
import java.util.Date

fun interface MemberSinceFormatter {

    fun formatMemberSince(context: Context, date: Date): String

    companion object {

        val formatter = MemberSinceFormatter { context, date ->

            val calendar = Calendar.getInstance()
            calendar.time = date
            // Uses the default time zone, so a date near New Year can yield the adjacent year.
            val year = calendar.get(Calendar.YEAR)

            context.getString(R.string.mc_conversation_trust_signals_member_since, year.toString())
        }
    }
}
