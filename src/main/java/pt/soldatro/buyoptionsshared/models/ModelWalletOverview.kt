/*
 * A wallet summary that can be passed as a Parcelable, holding a coin count and an optional
 * expiration, both private.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelWalletOverview(
    private val coinCount: Float,
    private val expiration: String?
) : Parcelable
