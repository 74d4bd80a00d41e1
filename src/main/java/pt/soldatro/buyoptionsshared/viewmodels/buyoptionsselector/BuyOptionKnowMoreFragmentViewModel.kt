/*
 * Declares a view model with no state and an empty Factory object.
 */
package pt.soldatro.buyoptionsshared.viewmodels.buyoptionsselector

import pt.soldatro.global.core.expectations.ViewModel

class BuyOptionKnowMoreFragmentViewModel : ViewModel() {

    object Factory {

    }
}
