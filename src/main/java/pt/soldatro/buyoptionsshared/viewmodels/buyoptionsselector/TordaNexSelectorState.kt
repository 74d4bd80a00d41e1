/*
 * Parcelable selector state whose only case is Failed, with a nullable error message.
 */
package pt.soldatro.buyoptionsshared.viewmodels.buyoptionsselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TordaNexSelectorState : Parcelable {

    @Parcelize
    data class Failed(val error: String?) : TordaNexSelectorState()
}
