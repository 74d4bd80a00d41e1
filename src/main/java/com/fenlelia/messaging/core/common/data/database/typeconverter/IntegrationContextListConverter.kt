/*
 * Stores IntegrationContext values as Gson JSON text for Room and reads lists back. Null or
 * malformed stored text reads as an empty list, and syntax errors are logged with the raw text;
 * null inputs are written as null.
 */
package com.fenlelia.messaging.core.common.data.database.typeconverter

import androidx.room.TypeConverter

import com.fenlelia.messaging.core.integration.data.model.IntegrationContext
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import timber.log.Timber

// Database uses GSON format
private val GSON = GsonBuilder().create()

internal class IntegrationContextListConverter private constructor(private val gson: Gson) {

    // Room needs this no-argument constructor; it supplies the file-level Gson instance.
    constructor() : this(GSON)

    @TypeConverter
    fun listFromString(v: String?): List<IntegrationContext> {
        val list = v?.let {
            val type = object : TypeToken<List<IntegrationContext>>() {}.type
            try {
                gson.fromJson<List<IntegrationContext>>(it, type)
            } catch (e: JsonSyntaxException) {
                // Logs the error with the raw column text, then falls back to an empty list.
                Timber.tag("MESSAGING_TAG").e(e, "listFromString: JsonSyntaxException %s", it)
                emptyList<IntegrationContext>()
            }
        }
        return list ?: emptyList()
    }

    @TypeConverter
    fun stringFromList(list: List<IntegrationContext>?): String? {
        return list?.let {
            gson.toJson(list)
        }
    }

    @TypeConverter
    fun stringFromObject(integrationContext: IntegrationContext?): String? {
        return integrationContext?.let {
            gson.toJson(integrationContext)
        }
    }
}
