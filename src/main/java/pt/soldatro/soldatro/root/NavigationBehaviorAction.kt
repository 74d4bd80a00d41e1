/*
 * Declares a parcelable sealed action type with one member, a stateless object for reselecting the
 * navigation bar.
 */
package pt.soldatro.soldatro.root

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NavigationBehaviorAction : Parcelable {

    @Parcelize
    object ReselectNavigationBar : NavigationBehaviorAction()
}
