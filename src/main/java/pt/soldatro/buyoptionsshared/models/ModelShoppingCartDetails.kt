/*
 * Parcelable flat view of one cart item where every field is nullable, so consumers must handle
 * absent values.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelShoppingCartDetails(
        val adID: Int?,
        val orderItemId: Int?,
        val pack: String?,
        val price: Float?,
        val title: String?,
        val image: String?,
        val packLabel: String?
) : Parcelable
