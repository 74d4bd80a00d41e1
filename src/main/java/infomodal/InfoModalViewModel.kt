/*
 * Holds the modal's title, message and button texts, and its Factory is what lets the fragment
 * pass those texts into the view model's constructor.
 */
package infomodal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InfoModalViewModel(
    val title: String,
    val message: String,
    val button: String
) : ViewModel() {
    class Factory(
        private val title: String,
        private val message: String,
        private val button: String
    ) : ViewModelProvider.Factory {
        /**
         * Builds the model only when InfoModalViewModel or one of its supertypes is requested, and
         * otherwise throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(InfoModalViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                InfoModalViewModel(title, message, button) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
    }
}
