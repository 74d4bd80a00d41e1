/*
 * Parcelable one-off outcomes of a selector flow, for adding to cart and for finishing a purchase,
 * each with success and failure counts.
 */
package pt.soldatro.buyoptionsshared.viewmodels.buyoptionsselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TordaNexSelectorAction : Parcelable {

    @Parcelize
    data class AddedToCart(val successNumber: Int, val failedNumber: Int) : TordaNexSelectorAction()

    @Parcelize
    data class BuyFinished(val successNumber: Int, val failedNumber: Int) : TordaNexSelectorAction()
}
