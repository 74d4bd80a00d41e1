/*
 * Maps a schedule type to its display title: IMMEDIATE gets the "always" title and every other
 * type gets the custom one.
 */
package autoreply.ui

import android.content.Context
import autoreply.schedule.ScheduleType
import com.fenlelia.messaging.core.R

fun getTitle(context: Context, autoReplyScheduleType: ScheduleType): String {
    return when (autoReplyScheduleType) {
        ScheduleType.IMMEDIATE -> context.getString(R.string.mc_auto_reply_schedule_item_always_title)
        else -> context.getString(R.string.mc_auto_reply_schedule_item_custom_title)
    }
}
