/*
 * Room type converters that store a list of AttachmentModel as a JSON string, using the Gson from
 * AttachmentGson.create(), and read it back.
 */
package app.converters

import androidx.room.TypeConverter
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import timber.log.Timber

class AttachmentListConverter private constructor(private val gson: Gson) {

    constructor() : this(AttachmentGson.create())

    /**
     * A null column, Gson returning null, or malformed JSON all yield an empty list, and bad JSON
     * is also logged with its raw text, so reads never give null.
     */
    @TypeConverter
    fun listFromString(string: String?) = string?.let {
        try {
            gson.fromJson<List<AttachmentModel>>(
                it,
                AttachmentListTypeToken().type
            )
        } catch (jse: JsonSyntaxException) {
            Timber.tag("MESSAGING_TAG").e(
                jse,
                "listFromString: JsonSyntaxException %s",
                string
            )
            emptyList()
        }
    }.orEmpty()


    /**
     * A null list is stored as null, not as an empty JSON array.
     */
    @TypeConverter
    fun toJson(mediaMessage: List<AttachmentModel>?) = mediaMessage?.let { gson.toJson(it) }

    /**
     * The subclass keeps the generic list type at runtime so Gson can rebuild the elements.
     */
    class AttachmentListTypeToken : TypeToken<List<AttachmentModel>>()
}
