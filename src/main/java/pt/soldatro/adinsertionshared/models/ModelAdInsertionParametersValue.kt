/*
 * Parcelable typed value of one ad parameter, in four kinds, which toDto turns into the same-named
 * AdInsertionParametersValueDTO kind.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.adinsertionprivate.dtos.AdInsertionParametersValueDTO

/**
 * The nested Float, List, Integer and String hide the standard types inside this class, so those
 * have to be written kotlin.Float, kotlin.String and so on.
 */
sealed class ModelAdInsertionParametersValue : Parcelable {
    fun toDto(): AdInsertionParametersValueDTO {
        // The when has no else branch, so a new subclass won't compile until it is mapped here.
        return when (this) {
            is ModelAdInsertionParametersValue.Float -> AdInsertionParametersValueDTO.Float(value)
            is ModelAdInsertionParametersValue.List -> AdInsertionParametersValueDTO.List(value)
            is ModelAdInsertionParametersValue.Integer -> AdInsertionParametersValueDTO.Integer(value)
            is ModelAdInsertionParametersValue.String -> AdInsertionParametersValueDTO.String(value)
        }
    }

    @Parcelize
    class Float(val value: kotlin.Float) : ModelAdInsertionParametersValue()

    @Parcelize
    class List(val value: kotlin.collections.List<kotlin.String>) : ModelAdInsertionParametersValue()

    @Parcelize
    class Integer(val value: Int) : ModelAdInsertionParametersValue()

    @Parcelize
    class String(val value: kotlin.String) : ModelAdInsertionParametersValue()
}
