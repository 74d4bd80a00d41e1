/*
 * Keeps presenters in registration order and calls the same lifecycle method on each of them, in
 * that order.
 */
package app.mvp

import android.os.Bundle

open class PresenterRegistry(
    private val presenters: MutableList<Presenter> = mutableListOf()
) {
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun contains(presenter: Presenter): Boolean {
        presenters.forEach {
            if (System.identityHashCode(presenter) == System.identityHashCode(it)) {
                return true
            }
        }
        return false
    }

    fun register(presenter: Presenter) {
        // A presenter that is already present is ignored, so repeated addPresenter calls never
        // dispatch twice.
        if (!contains(presenter)) presenters.add(presenter)
    }

    fun dispatchCreate(savedInstanceState: Bundle?) = presenters.forEach { it.onCreate(savedInstanceState) }

    fun dispatchSaveInstanceState(outState: Bundle) = presenters.forEach { it.onSaveInstanceState(outState) }

    fun dispatchResume() = presenters.forEach(Presenter::onResume)

    fun dispatchPause() = presenters.forEach(Presenter::onPause)

    fun dispatchDestroy() = presenters.forEach(Presenter::onDestroy)
}
