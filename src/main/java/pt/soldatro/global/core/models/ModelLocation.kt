/*
 * Holds district, area and sub-area ids and names as a Parcelable; every property is private, so
 * it can be passed around but not read.
 */
package pt.soldatro.global.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelLocation(
    private val districtID: Int,
    private val district: String,
    private val areaID: Int,
    private val area: String,
    private val subAreaID: Int,
    private val subArea: String,
) : Parcelable
