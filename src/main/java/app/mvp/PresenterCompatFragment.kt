/*
 * DialogFragment base that forwards its lifecycle callbacks to presenters added through
 * addPresenter, each dispatched after the matching super call.
 */
package app.mvp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

abstract class PresenterCompatFragment : DialogFragment() {

    private val registry = PresenterRegistry()

    override fun onPause() {
        super.onPause()
        registry.dispatchPause()
    }

    override fun onResume() {
        super.onResume()
        registry.dispatchResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        registry.dispatchDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        registry.dispatchSaveInstanceState(outState)
    }

    /**
     * Presenters get onCreate when the view is created, so it runs again each time the view is
     * recreated, while onDestroy waits for the fragment itself.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registry.dispatchCreate(savedInstanceState)
    }

    fun addPresenter(presenter: Presenter) {
        registry.register(presenter = presenter)
    }
}
