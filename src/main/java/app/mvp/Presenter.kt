/*
 * Lifecycle callbacks a presenter may override; each one defaults to a no-op returning Unit.
 */
package app.mvp

import android.os.Bundle

interface Presenter {
    fun onPause() = Unit

    fun onDestroy() = Unit

    fun onCreate(savedInstanceState: Bundle?) = Unit

    fun onSaveInstanceState(outState: Bundle) = Unit

    fun onResume() = Unit
}
