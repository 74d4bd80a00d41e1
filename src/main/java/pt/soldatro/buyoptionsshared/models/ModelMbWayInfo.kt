/*
 * Mutable Parcelable holder for an MB WAY name and numeric phone, both null until set.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelMbWayInfo(
    var name: String? = null,
    var phone: Int? = null
) : Parcelable
