/*
 * Room converters that store attachment lists, and single attachments, as Gson JSON text, and read
 * lists back. Reading never yields null: a null column or a JSON null becomes an empty list, and
 * malformed JSON is logged and also becomes an empty list.
 */
package com.fenlelia.messaging.core.common.data.database.typeconverter

import androidx.room.TypeConverter

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import timber.log.Timber

// Database uses GSON format
private val GSON = GsonBuilder().create()

internal class AttachmentsListConverter private constructor(private val gson: Gson) {

    // Room builds converters through a no-argument constructor; this one passes in the file's
    // shared Gson.
    constructor() : this(GSON)

    @TypeConverter
    fun listFromString(v: String?): List<AttachmentModel> {
        val list = v?.let {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AttachmentModel items instead of maps.
            val type = object : TypeToken<List<AttachmentModel>>() {}.type
            try {
                gson.fromJson<List<AttachmentModel>>(it, type)
            } catch (e: JsonSyntaxException) {
                Timber.tag("MESSAGING_TAG").e(e, "listFromString: JsonSyntaxException %s", it)
                emptyList<AttachmentModel>()
            }
        }
        return list ?: emptyList()
    }

    @TypeConverter
    fun stringFromList(list: List<AttachmentModel>?): String? {
        return list?.let {
            gson.toJson(list)
        }
    }

    @TypeConverter
    fun stringFromObject(attachment: AttachmentModel?): String? {
        return attachment?.let {
            gson.toJson(attachment)
        }
    }
}
