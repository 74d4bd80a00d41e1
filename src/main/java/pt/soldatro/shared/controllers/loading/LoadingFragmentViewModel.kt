/*
 * Holds the loading text for LoadingFragment; it stays null until the fragment sets it.
 */
package pt.soldatro.shared.controllers.loading

import androidx.lifecycle.ViewModel

class LoadingFragmentViewModel : ViewModel() {
    private var message: String? = null

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String?) {
        this.message = message
    }
}
