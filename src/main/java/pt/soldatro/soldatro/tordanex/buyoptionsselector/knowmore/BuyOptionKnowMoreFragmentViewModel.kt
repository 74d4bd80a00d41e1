/*
 * Holds the know-more screen's title, text and image URL across view recreation.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector.knowmore

import androidx.lifecycle.ViewModel

class BuyOptionKnowMoreFragmentViewModel : ViewModel() {

    var title: String? = null
    var text: String? = null
    var imageUrl: String? = null
}
