/*
 * Both extensions pass a block that runs onHide or onShow and then the given block to h on the
 * lifecycleScope, only when the listener is also a LifecycleOwner; otherwise nothing runs.
 */
package pt.soldatro.shared.controllers.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

fun ShowHideListener.callOnHideWhenStarted(block: suspend () -> Unit = {}) {
    (this as? LifecycleOwner)?.lifecycleScope?.h {
        onHide()
        block()
    }
}

fun ShowHideListener.callOnShowWhenStarted(block: suspend () -> Unit = {}) {
    (this as? LifecycleOwner)?.lifecycleScope?.h {
        onShow()
        block()
    }
}
