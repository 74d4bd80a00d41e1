/*
 * Room type converters that store a String-to-String map as a JSON text column with Gson and read
 * it back. Reading turns null, empty, JSON null or malformed text into an empty map, so callers
 * never get a null map. Writing keeps a null map as a null column. Each reader and each writer has
 * the same body as its pair.
 */
package com.fenlelia.messaging.core.common.data.database.typeconverter

import androidx.room.TypeConverter

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * One Gson instance is built at file load and shared by all four converters.
 */
private val GSON = GsonBuilder().create()

internal class MapTypeConverter {

    @TypeConverter
    fun mapFromString(value: String?): Map<String, String> {
        if (value != null && value.isNotEmpty()) {
            try {
                val mapType: Type = object : TypeToken<Map<String, String>>() {}.type
                // Gson returns null for the text null, so the elvis keeps the result non-null.
                return GSON.fromJson(value, mapType) ?: emptyMap()
            } catch (e: JsonSyntaxException) {
                // do nothing
            }
        }
        return emptyMap()
    }

    @TypeConverter
    fun mapFromStringNullableValue(value: String?): Map<String, String> {
        if (value != null && value.isNotEmpty()) {
            try {
                val mapType: Type = object : TypeToken<Map<String, String>>() {}.type
                return GSON.fromJson(value, mapType) ?: emptyMap()
            } catch (e: JsonSyntaxException) {
                // do nothing, just go to the end and return empty map
            }
        }
        return emptyMap()
    }

    @TypeConverter
    fun stringFromMap(map: Map<String, String>?): String? {
        // An empty map is written as {}, which reads back as an empty map.
        return map?.let { GSON.toJson(it) }
    }

    @TypeConverter
    fun stringFromMapNullableValue(map: Map<String, String>?): String? {
        return map?.let { GSON.toJson(it) }
    }
}
