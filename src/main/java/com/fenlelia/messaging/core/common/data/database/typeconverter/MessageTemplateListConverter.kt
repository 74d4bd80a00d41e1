/*
 * Room converters that write MessageTemplate lists and single templates as JSON with Gson, and
 * parse lists back. The public no-argument constructor passes in the file's shared Gson, and the
 * private one takes any Gson. Parsing never returns null: null, empty or malformed text gives an
 * empty list.
 */
package com.fenlelia.messaging.core.common.data.database.typeconverter

import androidx.room.TypeConverter

import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

import timber.log.Timber

private val GSON = GsonBuilder().create()

class MessageTemplateListConverter private constructor(private val gson: Gson) {

    constructor() : this(GSON)

    @TypeConverter
    fun listFromString(v: String?): List<MessageTemplate> {
        val type: Type = object : TypeToken<List<MessageTemplate>>() {}.type
        return v?.let {
            try {
                // Gson returns null for empty input or the text null, and the elvis turns that
                // into an empty list.
                gson.fromJson(it, type) ?: emptyList()
            } catch (e: JsonSyntaxException) {
                // The log line holds the raw text that failed to parse.
                Timber.tag("MESSAGING_TAG").e(e, "listFromString: JsonSyntaxException %s", v)
                emptyList()
            }
        } ?: emptyList()
    }

    @TypeConverter
    fun stringFromList(list: List<MessageTemplate>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun stringFromObject(messageTemplate: MessageTemplate?): String? = messageTemplate?.let { gson.toJson(it) }
}
