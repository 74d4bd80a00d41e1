package pt.soldatro.global.core.expectations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The process-wide scope in which the global event managers emit their events.
 */
val scope: CoroutineScope = MainScope()
