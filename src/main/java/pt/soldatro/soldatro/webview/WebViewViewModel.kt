/*
 * Keeps the web page's error, loading and pending-action state in a SavedStateHandle so that it
 * survives recreation. It exposes error and actions as read-only LiveData. The host reports when a
 * page starts, finishes or fails, and retry emits a Retry action only while no load is in
 * progress.
 */
package pt.soldatro.soldatro.webview

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import pt.soldatro.soldatro.base.Action

class WebViewViewModel(
    val pageTitle: String,
    val url: String,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Both flags default to false, so a fresh model is neither loading nor in error.
     */
    private val errorState = handle.getLiveData<Boolean>(SAVED_STATE_ERROR_KEY, false)
    private val loadingState = handle.getLiveData<Boolean>(SAVED_STATE_LOADING_KEY, false)
    /**
     * Has no default, so actions holds no value until the first retry.
     */
    private val actionState = handle.getLiveData<Action<WebViewAction>>(SAVED_STATE_ACTION_KEY)

    val error: LiveData<Boolean> get() = errorState
    val actions: LiveData<Action<WebViewAction>> get() = actionState

    fun onPageFinished() {
        loadingState.value = false
    }

    fun onPageStarted() {
        // Starting a load clears any earlier error.
        errorState.value = false
        loadingState.value = true
    }

    fun onPageError() {
        errorState.value = true
        loadingState.value = false
    }

    fun retry() {
        // The loading flag starts as false. While it is true, retry does nothing.
        if (loadingState.value == false) {
            // postValue delivers the action on the main thread later, so back-to-back calls may
            // leave observers seeing only the last one.
            actionState.postValue(Action(WebViewAction.Retry))
        }
    }

    companion object {
        @JvmStatic
        private val SAVED_STATE_LOADING_KEY = "WebViewFragmentViewModel_SAVED_STATE_LOADING_KEY"

        @JvmStatic
        private val SAVED_STATE_ERROR_KEY = "WebViewFragmentViewModel_SAVED_STATE_ERROR_KEY"

        @JvmStatic
        private val SAVED_STATE_ACTION_KEY = "WebViewFragmentViewModel_SAVED_STATE_ACTION_KEY"
    }

    class Factory constructor(
        private val pageTitle: String,
        private val url: String,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            WebViewViewModel(pageTitle, url, handle) as T

    }

}
