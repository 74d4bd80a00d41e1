package app.chooseitems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * selectedPos is mutable and null means no selection; kept in the ViewModel, it survives view
 * recreation.
 */
class ChooseItemsViewModel(
    val title: String,
    val itemsList: List<String>,
    var selectedPos: Int?
) : ViewModel() {

    /**
     * Factory used to parametrize the [ChooseItemsViewModel] with the arguments passed in the
     * [ChooseItemsFragment.newInstance].
     */
    class Factory(
        private val title: String,
        private val itemsList: List<String>,
        private val selectedPos: Int?
    ) : ViewModelProvider.Factory {

        // Override the create method in order to provide your own instances.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Check if modelClass is ChooseItemsViewModel or one of its superclasses.
            if (modelClass.isAssignableFrom(ChooseItemsViewModel::class.java)) {
                // isAssignableFrom accepts ChooseItemsViewModel or any supertype such as
                // ViewModel, so this unchecked cast to T holds.
                return ChooseItemsViewModel(title, itemsList, selectedPos) as T
            } else {
                // throw an Exception, since the Factory requires the modelClass only to be
                // ChooseItemsViewModel or one of its superclasses.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

}
