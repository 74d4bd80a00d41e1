/*
 * Models a parameter value as one of four variants, each wrapping a single value: text, a list of
 * strings, an integer or a float. Encoding and decoding go through the custom serializer named on
 * the class.
 */
package pt.soldatro.adinsertionprivate.dtos

import kotlinx.serialization.Serializable
import pt.soldatro.adinsertionprivate.serializers.AdInsertionParametersValueDTOSerializer

@Serializable(with = AdInsertionParametersValueDTOSerializer::class)
sealed class AdInsertionParametersValueDTO {
    /**
     * Inside this class, String, List and Float name the nested variants, so the wrapped types
     * must be written fully qualified as kotlin.String, kotlin.collections.List and kotlin.Float.
     */
    class String(val value: kotlin.String) : AdInsertionParametersValueDTO()

    class List(val value: kotlin.collections.List<kotlin.String>) : AdInsertionParametersValueDTO()

    class Integer(val value: Int) : AdInsertionParametersValueDTO()

    class Float(val value: kotlin.Float) : AdInsertionParametersValueDTO()
}
