/*
 * Parcelable receipt details; name and nif take fixed defaults when omitted.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelReceiptInfo
(var name: String? = "Consumidor final",
 var nif: Int? = 999999990) : Parcelable {
    companion object
}
