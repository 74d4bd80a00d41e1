/*
 * Forwards each lifecycle callback to every added presenter in insertion order, always after the
 * fragment's own super call.
 */
package com.fenlelia.messaging.core.common.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A fragment that hands its lifecycle to the presenters added to it; they are initialised once
 * the view is created.
 */
abstract class BaseFragment : Fragment() {

    private val presenters = mutableListOf<Presenter>()

    fun addPresenter(presenter: Presenter) {
        // Compares by identity, so adding one presenter twice keeps a single entry and it is
        // called once per event.
        if (presenters.none { it === presenter }) presenters += presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A presenter added after this point is never initialised for the current view, though it
        // still gets the later callbacks.
        presenters.forEach { it.initialize(savedInstanceState) }
    }

    override fun onResume() {
        super.onResume()
        presenters.forEach(Presenter::onResume)
    }

    override fun onPause() {
        super.onPause()
        presenters.forEach(Presenter::onPause)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenters.forEach { it.onSaveInstanceState(outState) }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenters.forEach(Presenter::onDestroy)
    }
}
