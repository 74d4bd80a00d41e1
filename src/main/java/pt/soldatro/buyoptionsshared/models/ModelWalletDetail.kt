/*
 * Parcelable wallet detail that bundles header, params and items; every field is private, and only
 * paymentMethod is mutable.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.ModelTordaNexHeader
import pt.soldatro.core.models.ModelTordaNexParams

@Parcelize
class ModelWalletDetail(
        private val header: ModelTordaNexHeader,
        private val params: ModelTordaNexParams,
        private val items: List<ModelTordaNexItems>,
        private var paymentMethod: String
) : Parcelable
