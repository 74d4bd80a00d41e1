/*
 * Holds the cart's ads, its total and optional labels; the Parcelize plugin generates the
 * parceling code.
 */
package pt.soldatro.core.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import pt.soldatro.core.models.ShoppingCartAdDescriptor.Ad

@Parcelize
class ShoppingCart(
    val ads: List<Ad>,
    val total: Float,
    val labels: List<String>?
) : Parcelable
