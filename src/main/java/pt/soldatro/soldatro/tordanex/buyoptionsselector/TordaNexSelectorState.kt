/*
 * Parcelable state with one case, Failed, whose optional message is private to the class.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class TordaNexSelectorState : Parcelable {

    @Parcelize
    class Failed(private val message: String?) : TordaNexSelectorState()
}
