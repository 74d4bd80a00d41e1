package pt.soldatro.adinsertionshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable pair of a result field name and its value.
 */
@Parcelize
class ModelAdInsertionResult(
        val field: String,
        val value: String
) : Parcelable
