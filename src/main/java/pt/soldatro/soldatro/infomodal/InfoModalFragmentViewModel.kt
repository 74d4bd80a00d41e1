/*
 * Holds the three strings an info modal displays and builds them through a Factory, because the
 * ViewModel needs constructor arguments. The Factory creates the model when asked for
 * InfoModalFragmentViewModel or a supertype of it, and throws IllegalArgumentException for any
 * other requested class.
 */
package pt.soldatro.soldatro.infomodal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class InfoModalFragmentViewModel(
    private val title: String,
    private val message: String,
    private val button: String,
) : ViewModel() {

    fun getButton() = button
    fun getMessage() = message
    fun getTitle() = title

    class Factory(
        private val title: String,
        private val message: String,
        private val button: String
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(InfoModalFragmentViewModel::class.java)) {
                return InfoModalFragmentViewModel(
                    title, message, button
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
