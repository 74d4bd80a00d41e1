package com.fenlelia.messaging.core.common.data.base.api

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Custom Factory for Retrofit return Unit in:
 * Create api method with return type Unit
 * */
internal object UnitConverterFactory : Converter.Factory() {

    /**
     * Returning null for other types lets Retrofit fall through to the next registered factory.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        when (type) {
            Unit::class.java -> UnitConverter
            else -> null
        }

    private object UnitConverter : Converter<ResponseBody, Unit> {
        override fun convert(value: ResponseBody) {
            // The body is only closed, never read, so the connection is released.
            value.close()
        }
    }
}
