/*
 * Parcelable pack description with all fields nullable; title is private, so only the constructor
 * and parcel carry it.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelPack(
    val name: String?,
    val icon: String?,
    private val title: String?,
    val moreInfo: String?,
    val options: List<String>?
):Parcelable
