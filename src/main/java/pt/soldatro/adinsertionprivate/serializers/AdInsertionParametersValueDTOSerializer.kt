/*
 * Maps each AdInsertionParametersValueDTO variant to a kotlinx.serialization primitive or string
 * list when encoding, while decoding reads a single string. The descriptor declares one string
 * element named value.
 */
package pt.soldatro.adinsertionprivate.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pt.soldatro.adinsertionprivate.dtos.AdInsertionParametersValueDTO

internal class AdInsertionParametersValueDTOSerializer : KSerializer<AdInsertionParametersValueDTO> {

    override val descriptor = buildClassSerialDescriptor("AdInsertionParametersValueDTO") {
        element("value", PrimitiveSerialDescriptor("value", PrimitiveKind.STRING))
    }

    /**
     * Each subtype writes its payload directly with no wrapping object, so a List becomes a JSON
     * array of strings and an Integer becomes a bare number.
     */
    override fun serialize(encoder: Encoder, value: AdInsertionParametersValueDTO) {
        when (value) {
            is AdInsertionParametersValueDTO.String -> encoder.encodeString(value.value)
            is AdInsertionParametersValueDTO.Integer -> encoder.encodeInt(value.value)
            is AdInsertionParametersValueDTO.Float -> encoder.encodeFloat(value.value)
            is AdInsertionParametersValueDTO.List -> encoder.encodeSerializableValue(
                ListSerializer(String.serializer()),
                value.value
            )
        }
    }

    /**
     * Decoding always yields the String variant, so an encoded Integer, Float or List is not read
     * back as its own subtype.
     */
    override fun deserialize(decoder: Decoder): AdInsertionParametersValueDTO =
        AdInsertionParametersValueDTO.String(decoder.decodeString())
}
