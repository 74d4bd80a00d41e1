/*
 * Holds a list of wallet history details; it is not parcelable.
 */
package pt.soldatro.core.models

import androidx.annotation.Keep

@Keep
class ModelWalletHistory(val creditOverview: List<ModelWalletHistoryDetail>)
