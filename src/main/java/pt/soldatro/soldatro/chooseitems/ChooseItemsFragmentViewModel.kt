/*
 * Holds the picker's title, items and selected position in a ViewModel, so they outlive the
 * fragment's view. The fragment writes selectedItemPosition directly whenever a row is tapped.
 */
package pt.soldatro.soldatro.chooseitems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChooseItemsFragmentViewModel(
    val title: String,
    val itemsList: List<String>,
    var selectedItemPosition: Int?
) : ViewModel() {

    class Factory(private val title: String,
                  private val itemsList: List<String>,
                  private val selectedItemPosition: Int?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only builds this view model class; any other requested class throws.
            if (modelClass.isAssignableFrom(ChooseItemsFragmentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ChooseItemsFragmentViewModel(title, itemsList, selectedItemPosition) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
