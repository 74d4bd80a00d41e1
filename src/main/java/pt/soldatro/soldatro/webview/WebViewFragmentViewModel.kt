/*
 * Keeps the web page screen's load and error flags and its pending action in a SavedStateHandle,
 * so they survive process recreation. The fragment calls startLoading, finishLoading and
 * failLoading from WebView callbacks and observes errorState and actionEvent.
 */
package pt.soldatro.soldatro.webview

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import pt.soldatro.soldatro.base.Action

class WebViewFragmentViewModel(
    val title: String,
    val url: String,
    handle: SavedStateHandle
) : ViewModel() {

    private val errorStateData = handle.getLiveData(SAVED_STATE_ERROR_KEY, false)
    /**
     * Defaults to false, so retry still emits before any page has started.
     */
    private val loadingStateData = handle.getLiveData(SAVED_STATE_LOADING_KEY, false)
    private val actionEventData = handle.getLiveData<Action<WebViewAction>>(SAVED_STATE_ACTION_KEY)

    val errorState: LiveData<Boolean> get() = errorStateData
    val actionEvent: LiveData<Action<WebViewAction>> get() = actionEventData

    fun finishLoading() {
        loadingStateData.value = false
    }

    /**
     * A new page start clears any earlier error, which is how a retry restores the WebView.
     */
    fun startLoading() {
        errorStateData.value = false
        loadingStateData.value = true
    }

    fun failLoading() {
        errorStateData.value = true
        loadingStateData.value = false
    }

    fun retry() {
        // Blocks retries while loading; postValue delivers the action on the main thread later,
        // not immediately.
        if(loadingStateData.value == false) {
            actionEventData.postValue(Action(WebViewAction.Retry))
        }
    }

    class Factory(private val title: String, private val url: String, savedStateRegistryOwner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, null) {

        /**
         * Always builds a WebViewFragmentViewModel whatever modelClass is; the cast holds only
         * when that class is requested.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return WebViewFragmentViewModel(title, url, handle) as T
        }
    }

    companion object {
        private const val SAVED_STATE_ERROR_KEY = "WebViewFragmentViewModel_SAVED_STATE_ERROR_KEY"
        private const val SAVED_STATE_LOADING_KEY = "WebViewFragmentViewModel_SAVED_STATE_LOADING_KEY"
        private const val SAVED_STATE_ACTION_KEY = "WebViewFragmentViewModel_SAVED_STATE_ACTION_KEY"
    }
}
