/*
 * Describes one pack attached to a cart ad; Parcelize generates its parceling code.
 */
package pt.soldatro.core.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ShoppingCartAdPack(
    val pack: String,
    val weight: Float,
    val count: Int,
    val packLabel: String,
) : Parcelable
