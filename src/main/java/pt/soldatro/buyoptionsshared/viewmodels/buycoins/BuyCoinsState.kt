/*
 * Models the coin-pack screen as one of three parcelable states (loading, packs loaded, or failed
 * with an optional message), so a state can be saved in a Bundle.
 */
package pt.soldatro.buyoptionsshared.viewmodels.buycoins

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.buyoptionsshared.models.ModelCoinsPack

sealed class BuyCoinsState : Parcelable {

    @Parcelize
    object Loading : BuyCoinsState()

    @Parcelize
    data class Success(val packs: List<ModelCoinsPack>) : BuyCoinsState()

    @Parcelize
    data class Failed(val error: String?) : BuyCoinsState()

}
