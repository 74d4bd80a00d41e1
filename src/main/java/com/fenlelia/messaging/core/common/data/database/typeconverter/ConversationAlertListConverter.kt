/*
 * Room converters that turn lists of conversation alerts, or a single alert, into Gson JSON and
 * parse lists back. A null column, a JSON null and unparseable text all read as an empty list;
 * only the parse error is logged.
 */
package com.fenlelia.messaging.core.common.data.database.typeconverter

import androidx.room.TypeConverter

import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import timber.log.Timber

// Database uses GSON format
private val GSON = GsonBuilder().create()

internal class ConversationAlertListConverter private constructor(private val gson: Gson) {

    // No-argument constructor for Room, wired to the shared Gson built at file level.
    constructor() : this(GSON)

    @TypeConverter
    fun listFromString(v: String?): List<ConversationAlert> {
        val list = v?.let {
            // Capturing the full List type lets Gson create ConversationAlert elements rather than
            // generic maps.
            val type = object : TypeToken<List<ConversationAlert>>() {}.type
            try {
                gson.fromJson<List<ConversationAlert>>(it, type)
            } catch (e: JsonSyntaxException) {
                Timber.tag("MESSAGING_TAG").e(e, "listFromString: JsonSyntaxException %s", it)
                emptyList<ConversationAlert>()
            }
        }
        return list ?: emptyList()
    }

    @TypeConverter
    fun stringFromList(list: List<ConversationAlert>?): String? {
        return list?.let {
            gson.toJson(list)
        }
    }

    @TypeConverter
    fun stringFromObject(conversationAlert: ConversationAlert?): String? {
        return conversationAlert?.let {
            gson.toJson(conversationAlert)
        }
    }
}
