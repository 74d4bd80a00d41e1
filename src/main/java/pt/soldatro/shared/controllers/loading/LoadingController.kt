/*
 * Shows and hides a loading fragment by pushing booleans into a shared flow that the lifecycle
 * scope collects while started. show and hide only emit; the collector drops consecutive repeats
 * and, for each change, adds or removes the tagged fragment in the parent container of rootView.
 * It waits for each transaction to commit before taking the next value, so adds and removes run
 * one at a time and in order.
 */
package pt.soldatro.shared.controllers.loading

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoadingController(
    private val rootView: View?,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val loadingFragmentTag: String = "LOADING_FRAGMENT_TAG"
) {

    private val visibilityFlow = MutableSharedFlow<Boolean>()

    init {
        // Collection runs only while the lifecycle is at least STARTED and pauses when it drops
        // below that.
        lifecycleScope.launchWhenStarted {
            visibilityFlow
                .distinctUntilChanged()
                .onEach { transactLoading(it) }
                .collect()
        }
    }

    fun show() {
        lifecycleScope.launch {
            visibilityFlow.emit(true)
        }
    }

    fun hide() {
        lifecycleScope.launch {
            visibilityFlow.emit(false)
        }
    }

    // Suspends until the add/remove transaction has been committed, or returns at once when nothing changes.
    private suspend fun transactLoading(showLoading: Boolean) = suspendCoroutine { cont ->
        val fragment = fragmentManager.findFragmentByTag(loadingFragmentTag)

        when {
            // The container is rootView's parent; if rootView is null or its parent is not a
            // ViewGroup, the call resumes at once without adding anything.
            showLoading && fragment == null -> {
                (rootView?.parent as? ViewGroup)?.id?.let { containerId ->
                    fragmentManager.beginTransaction()
                        .add(containerId, LoadingFragment.newInstance("Loading"), loadingFragmentTag)
                        .runOnCommit { cont.resume(Unit) }
                        .commit()
                } ?: cont.resume(Unit)
            }
            !showLoading && fragment != null -> {
                fragmentManager.beginTransaction()
                    .remove(fragment)
                    .runOnCommit { cont.resume(Unit) }
                    .commit()
            }
            else -> {
                // The fragment is already in the requested state, for example show while the
                // tagged fragment exists, so no transaction is needed.
                cont.resume(Unit)
            }
        }
    }
}
