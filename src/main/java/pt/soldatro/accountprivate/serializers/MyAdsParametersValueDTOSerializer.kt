/*
 * Converts an ad parameter value, which may be a string, an integer or a list of strings, between
 * JSON and MyAdsParametersValueDTO. A JSON decoder reads the parsed element and picks the case by
 * its shape. Any other decoder is tried as an int, then a string, then a string list. Writing
 * emits the bare value with no wrapping object.
 */
package pt.soldatro.accountprivate.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

import pt.soldatro.accountprivate.dtos.MyAdsParametersValueDTO

@ExperimentalSerializationApi
class MyAdsParametersValueDTOSerializer : KSerializer<MyAdsParametersValueDTO> {

    /**
     * Declared as a class with one string element, though serialize writes a bare primitive or
     * list.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MyAdsParametersValueDTO") {
        element("value", PrimitiveSerialDescriptor("value", PrimitiveKind.STRING))
    }

    override fun deserialize(decoder: Decoder): MyAdsParametersValueDTO {
        // Each failed attempt prints its exception message and tries the next type; if the list
        // attempt also fails, its exception propagates.
        val jsonDecoder = (decoder as? JsonDecoder) ?: return try {
            MyAdsParametersValueDTO.Integer(decoder.decodeInt())
        } catch (e: Exception) {
            try {
                print("[MyAdsParametersValueDTOSerializer]: DECODING String. Ex: ${e.message}")
                MyAdsParametersValueDTO.String(decoder.decodeString())
            } catch (e: Exception) {
                print("[MyAdsParametersValueDTOSerializer]: DECODING ListString. Ex: ${e.message}")
                MyAdsParametersValueDTO.ListString(decoder.decodeSerializableValue(ListSerializer(String.serializer())))
            }
        }
        val element = jsonDecoder.decodeJsonElement()
        // Checked before the integer test because intOrNull also parses quoted content, so "12"
        // stays String("12") instead of becoming Integer(12).
        if ((element as? JsonPrimitive)?.isString ?: false) {
            return MyAdsParametersValueDTO.String(element.jsonPrimitive.content)
        }
        // An unquoted 42 becomes Integer(42); 3.5 or a number beyond Int range gives null here and
        // ends at the exception.
        if ((element as? JsonPrimitive)?.intOrNull != null) {
            return MyAdsParametersValueDTO.Integer(element.jsonPrimitive.int)
        }
        // Unquoted true or false keeps its text, e.g. String("true"), so serializing it later
        // writes a quoted string.
        if ((element as? JsonPrimitive)?.booleanOrNull != null) {
            return MyAdsParametersValueDTO.String(element.jsonPrimitive.content)
        }
        if (element is JsonArray) {
            // Each item becomes its text, so [1, "a"] yields ["1", "a"]; a nested object or array
            // item makes jsonPrimitive throw.
            return MyAdsParametersValueDTO.ListString(element.jsonArray.map { it.jsonPrimitive.content })
        }
        // Reached by JSON null, objects and non-Int numbers.
        throw SerializationException("Unsupported type of format in JSON")
    }

    override fun serialize(encoder: Encoder, value: MyAdsParametersValueDTO) {
        when (value) {
            is MyAdsParametersValueDTO.String -> {
                encoder.encodeString(value.value)
            }
            is MyAdsParametersValueDTO.Integer -> {
                encoder.encodeInt(value.value)
            }
            is MyAdsParametersValueDTO.ListString -> {
                encoder.encodeSerializableValue(ListSerializer(String.serializer()), value.value)
            }
        }
    }
}
