package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only paymentMethod may change after construction, and it is non-null.
 */
@Parcelize
class ModelWalletDetail(
        private val header: ModelTordaNexHeader,
        private val params: ModelTordaNexParams,
        private val items: List<ModelTordaNexItems>,
        private var paymentMethod: String
) : Parcelable
