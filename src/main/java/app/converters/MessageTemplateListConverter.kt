/*
 * Room type converters that store a list of MessageTemplate as JSON through the Gson from
 * MessageTemplateGson.create() and decode it again.
 */
package app.converters

import androidx.room.TypeConverter
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import timber.log.Timber

class MessageTemplateListConverter private constructor(private val gson: Gson) {
    constructor() : this(MessageTemplateGson.create())

    /**
     * Null text, a null parse and bad JSON all return an empty list, and bad JSON is logged with
     * the stored string first, so callers never see null.
     */
    @TypeConverter
    fun listFromString(string: String?) = string?.let {
        try {
            gson.fromJson<List<MessageTemplate>>(
                it,
                MessageTemplateListTypeToken().type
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
     * A null list is written as null rather than as an empty array.
     */
    @TypeConverter
    fun toJson(messageTemplateList: List<MessageTemplate>?) = messageTemplateList?.let { gson.toJson(it) }

    /**
     * Lets Gson see the element type List<MessageTemplate> at runtime.
     */
    class MessageTemplateListTypeToken : TypeToken<List<MessageTemplate>>()
}
