package com.fenlelia.messaging.core.common.ui.base

import android.os.Bundle

/**
 * Follows the screen that holds it: initialize once its views exist, then the lifecycle calls.
 */
interface Presenter {
    fun initialize(savedState: Bundle?) = Unit

    fun onResume() = Unit

    fun onPause() = Unit

    fun onSaveInstanceState(outState: Bundle) = Unit

    fun onDestroy() = Unit
}
