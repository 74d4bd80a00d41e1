/*
 * Groups earlier wallet payments into one object; this class is not Parcelable.
 */
package pt.soldatro.core.models

import androidx.annotation.Keep

@Keep
class ModelWalletInvoice(
    /** Previous payments. */
    val previousPayments: List<ModelWalletDetail>
)
