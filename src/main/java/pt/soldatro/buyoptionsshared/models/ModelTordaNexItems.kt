/*
 * Parcelable record of one order item: every field is nullable and private, so outside code can
 * only build it or pass it through parcels.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelTordaNexItems (
    private val orderType: String?,
    private val listID: Int?,
    private val adUrl: String?,
    private val title: String?,
    private val image: String?,
    private val price: Float?,
    private val timestamp : String?,
    private var packLabel: String?,
    private val state: String?
): Parcelable
