/*
 * Holds the loading message so it outlives fragment recreation.
 */
package pt.soldatro.soldatro.loading

import androidx.lifecycle.ViewModel

class LoadingFragmentViewModel : ViewModel() {
    var message: String? = null
}
