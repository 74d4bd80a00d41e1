/*
 * Maps a schedule type to its localized title: IMMEDIATE gets the "always" title and every other
 * type gets the custom title. ScheduleTypeAdapter uses this to build its item labels.
 */
@file:JvmName("ScheduleTypeAdapterKt")

package com.fenlelia.messaging.core.autoreply.ui

import android.content.Context
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType

fun scheduleTypeToStringTitle(
    context: Context,
    autoReplyScheduleType: AutoReplyScheduleType,
): String =
    when (autoReplyScheduleType) {
        AutoReplyScheduleType.IMMEDIATE -> {
            context.getString(R.string.mc_auto_reply_schedule_item_always_title)
        }

        else -> {
            context.getString(R.string.mc_auto_reply_schedule_item_custom_title)
        }
    }
