/*
 * Models an ad parameter value that is an integer, a string or a list of strings. Because the
 * class is sealed, a when over it must cover all three cases.
 */
package pt.soldatro.accountprivate.dtos

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import pt.soldatro.accountprivate.serializers.MyAdsParametersValueDTOSerializer

@ExperimentalSerializationApi
sealed class MyAdsParametersValueDTO {
    companion object {
        /**
         * Each call returns a new MyAdsParametersValueDTOSerializer.
         */
        fun serializer(): KSerializer<MyAdsParametersValueDTO> {
            return MyAdsParametersValueDTOSerializer()
        }
    }

    class Integer(val value: kotlin.Int) : MyAdsParametersValueDTO()
    /**
     * Inside this class, the nested String and Integer types shadow the kotlin ones, which is why
     * the kotlin types are written with their full names.
     */
    class String(val value: kotlin.String) : MyAdsParametersValueDTO()
    class ListString(val value: kotlin.collections.List<kotlin.String>) : MyAdsParametersValueDTO()
}
