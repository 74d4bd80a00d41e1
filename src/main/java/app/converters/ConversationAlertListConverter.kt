/*
 * Room type converters that write a list of ConversationAlert as JSON with the Gson from
 * ConversationAlertGson.create(), and parse it back.
 */
package app.converters

import androidx.room.TypeConverter
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import timber.log.Timber

class ConversationAlertListConverter private constructor(private val gson: Gson) {

    constructor() : this(ConversationAlertGson.create())

    /**
     * Null input, a null parse result and malformed JSON each give an empty list, and malformed
     * text is logged before that, so a read result is never null.
     */
    @TypeConverter
    fun listFromString(string: String?) = string?.let {
        try {
            gson.fromJson<List<ConversationAlert>>(
                it,
                ConversationAlertListTypeToken().type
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
     * A null list stays null in the column rather than becoming an empty array.
     */
    @TypeConverter
    fun toJson(alertList: List<ConversationAlert>?) = alertList?.let { gson.toJson(it) }

    /**
     * Carries the full List<ConversationAlert> type to Gson at runtime.
     */
    class ConversationAlertListTypeToken : TypeToken<List<ConversationAlert>>()
}
