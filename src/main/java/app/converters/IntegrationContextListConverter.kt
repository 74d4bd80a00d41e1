/*
 * Room type converters that persist a list of IntegrationContext as a JSON string with the Gson
 * from IntegrationContextGson.create(), and restore it.
 */
package app.converters

import androidx.room.TypeConverter
import com.fenlelia.messaging.core.integration.data.model.IntegrationContext
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import timber.log.Timber

class IntegrationContextListConverter private constructor(private val gson: Gson) {

    constructor() : this(IntegrationContextGson.create())

    /**
     * A null string, a null result from Gson or a JsonSyntaxException all end in an empty list,
     * and a syntax error is logged with the input, so reading never returns null.
     */
    @TypeConverter
    fun listFromString(string: String?) = string?.let {
        try {
            gson.fromJson<List<IntegrationContext>>(
                it,
                IntegrationContextListTypeToken().type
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
     * A null list maps to a null column value, not an empty array.
     */
    @TypeConverter
    fun toJson(integrationContext: List<IntegrationContext>?) = integrationContext?.let { gson.toJson(it) }

    /**
     * Keeps the generic element type so Gson builds IntegrationContext objects.
     */
    class IntegrationContextListTypeToken : TypeToken<List<IntegrationContext>>()
}
