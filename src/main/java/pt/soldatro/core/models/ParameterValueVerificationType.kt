package pt.soldatro.core.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Verification status for a parameter value.
 */
sealed class ParameterValueVerificationType : Parcelable {
    /** A verification that carries a value. */
    @Parcelize
    class Valued(val value: String) : ParameterValueVerificationType()

    /** A verification without a value. */
    @Parcelize
    object Unvalued : ParameterValueVerificationType()
}
