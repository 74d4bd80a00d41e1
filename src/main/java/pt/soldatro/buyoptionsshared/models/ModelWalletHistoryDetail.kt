/*
 * A wallet history entry that can be passed as a Parcelable; all its fields are text, and only
 * items may be null.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelWalletHistoryDetail(
    val date: String,
    val value: String,
    val accumulate: String,
    val description: String,
    val items: String?
) : Parcelable
