/*
 * Wraps the wallet payments that are still pending; this class is not Parcelable.
 */
package pt.soldatro.core.models

import androidx.annotation.Keep

@Keep
class ModelWalletPending(
    /** Pending payments. */
    val pendingPayments: List<ModelWalletDetail>
)
