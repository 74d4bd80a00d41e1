package com.fenlelia.messaging.core.common.ui.base

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A presenter whose coroutines live until onDestroy; one failing coroutine does not cancel the
 * others.
 */
abstract class CoroutineScopePresenter(coroutineContext: CoroutineContext) : Presenter, CoroutineScope {

    override val coroutineContext: CoroutineContext = coroutineContext + SupervisorJob()

    override fun onDestroy() {
        cancel()
    }
}
