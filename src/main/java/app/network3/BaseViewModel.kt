package app.network3

import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models; their work runs in viewModelScope.
 */
open class BaseViewModel : ViewModel()
