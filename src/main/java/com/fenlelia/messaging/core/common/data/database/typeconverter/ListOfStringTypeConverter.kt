/*
 * Converts string lists to and from Gson JSON for Room. Null or empty text and malformed JSON read
 * as an empty list, while a null list is written as "[]" rather than as null.
 */
package com.fenlelia.messaging.core.common.data.database.typeconverter

import androidx.room.TypeConverter

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import timber.log.Timber

// Database uses GSON format

private val GSON = GsonBuilder().create()

internal class ListOfStringTypeConverter {

    @TypeConverter
    fun listFromString(value: String?): List<String> {
        // Empty text is skipped before parsing and reaches the empty-list return below.
        if (value != null && value.isNotEmpty()) {
            val type = object : TypeToken<List<String>>() {}.type
            try {
                return GSON.fromJson<List<String>>(value, type)
            } catch (e: JsonSyntaxException) {
                Timber.tag("MESSAGING_TAG").e(e, "JsonSyntaxException with: $value")
            }
        }
        return emptyList()
    }

    @TypeConverter
    fun stringFromList(list: List<String>?): String {
        return list?.let {
            GSON.toJson(list)
        } ?: "[]"
    }
}
