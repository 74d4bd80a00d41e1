package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A pack's price; originalPrice is the price before a promotion.
 */
@Parcelize
class ModelPrices(
    val price: Float?,
    val originalPrice: Float?,
    val hasPromo: Boolean?
) : Parcelable
