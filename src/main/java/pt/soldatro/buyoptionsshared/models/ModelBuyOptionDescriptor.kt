/*
 * Parcelable list items for buy options: Header entries carry a code with optional text, knowMore
 * and icon, while Row entries hold pricing, promo, selection and disabled flags and name a parent.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class ModelBuyOptionDescriptor: Parcelable {

    @Parcelize
    class Header(
        val code: String,
        val text: String?,
        val knowMore: String?,
        val icon: String?
    ): ModelBuyOptionDescriptor()


    @Parcelize
    class Row(
        val code: String,
        val text: String?,
        val originalPrice: Float?,
        val price: Float,
        val hasPromo: Boolean,
        val isSelected: Boolean,
        val parent: String,
        val isDisabled: Boolean
    ): ModelBuyOptionDescriptor()
}
