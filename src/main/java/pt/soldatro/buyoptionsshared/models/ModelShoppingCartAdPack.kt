/*
 * Parcelable pack line within a cart ad, holding the pack name, price, order item id and label,
 * all private.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelShoppingCartAdPack(
        private val pack: String,
        private val price: Float,
        private val orderItemId: Int,
        private val packLabel: String
) : Parcelable
