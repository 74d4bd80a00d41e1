/*
 * Models an ad parameter value as one of three Parcelable cases, each mapped from the DTO case of
 * the same name.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.dtos.MyAdsParametersValueDTO

/**
 * A parameter value of an ad: a text, a number or a list of texts.
 */
sealed class ModelMyAdsParametersValue : Parcelable {
    /**
     * The nested String class shadows kotlin.String inside this class, so that type must be
     * written in full; kotlin.Int is qualified the same way.
     */
    @Parcelize
    class Integer(val value: kotlin.Int) : ModelMyAdsParametersValue()
    @Parcelize
    class String(val value: kotlin.String) : ModelMyAdsParametersValue()
    @Parcelize
    class ListString(val value: kotlin.collections.List<kotlin.String>) : ModelMyAdsParametersValue()
}

public fun MyAdsParametersValueDTO.toModelMyAdsParametersValue() : ModelMyAdsParametersValue {
    // This when has no else branch, so a new DTO case stops it from compiling until that case gets
    // a branch.
    return when (this) {
        is MyAdsParametersValueDTO.String -> {
            ModelMyAdsParametersValue.String(value = value)
        }
        is MyAdsParametersValueDTO.Integer -> {
            ModelMyAdsParametersValue.Integer(value = value)
        }
        is MyAdsParametersValueDTO.ListString -> {
            ModelMyAdsParametersValue.ListString(value = value)
        }
    }
}
