/*
 * Lets Retrofit methods declare a Unit response type by discarding the body.
 */
package network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

object UnitConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null for other types makes Retrofit move on to the next registered factory.
        return when (type) {
            Unit::class.java -> UnitBodyConverter
            else -> null
        }
    }

    private object UnitBodyConverter : Converter<ResponseBody, Unit> {
        /**
         * Closing the body releases it without reading it, and the call yields Unit.
         */
        override fun convert(value: ResponseBody) = value.close()
    }
}
