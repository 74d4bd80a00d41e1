/*
 * Parcelable bundle of nullable lookup maps keyed by string, covering pack groups, descriptions,
 * names, pay methods and prices.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ModelTordaNex(
    val packGroups: Map<String, ModelPack>?,
    val packShortDescriptions: Map<String, String>?,
    val packShortNames: Map<String, String>?,
    val payMethods: Map<String, String>?,
    val prices: Map<String, ModelPrices>?
) : Parcelable
