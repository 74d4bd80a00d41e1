package app.mvp

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * [CoroutinePresenter] scopes its coroutines to the lifetime of the presenter.
 *
 * @property context the base coroutine context, combined with the presenter's job.
 */
abstract class CoroutinePresenter(private val context: CoroutineContext) : Presenter, CoroutineScope {

    /**
     * Being a SupervisorJob, a failing child coroutine cancels neither its siblings nor the scope.
     */
    private val scope: CompletableJob = SupervisorJob()

    /**
     * This property is required by [CoroutineScope] and defines
     * the scoped context for presenter, its job is cancelled automatically when
     * Presenter is destroyed, see [onDestroy].
     */
    override val coroutineContext: CoroutineContext
        get() = context + scope

    /**
     * Cancel any running asynchronous operation.
     */
    override fun onDestroy() = scope.cancel()

    /**
     * Calls [onCreate] without a saved state.
     */
    fun onCreateFallback() = onCreate(null)
}
