/*
 * A Parcelable ad category whose id is public and whose name is private.
 */
package pt.soldatro.global.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelMyAdCategory(
    val id: String,
    private val name: String,
) : Parcelable
