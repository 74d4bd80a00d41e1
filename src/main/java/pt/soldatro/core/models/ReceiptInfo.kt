/*
 * Both fields are mutable and nullable, and they take fixed default values when a caller omits
 * them.
 */
package pt.soldatro.core.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/** Receipt information data type. */
@Parcelize
class ReceiptInfo(
    var name: String? = "Consumidor final",
    var taxId: Int? = 999999990
) : Parcelable {
    companion object
}
