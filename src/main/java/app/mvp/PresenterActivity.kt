/*
 * Activity base that forwards its lifecycle callbacks to every presenter added through
 * addPresenter, using a private PresenterRegistry; each override calls super first and then
 * dispatches.
 */
package app.mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class PresenterActivity : AppCompatActivity() {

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
     * onPostCreate runs after onCreate and onStart, so presenters added during onCreate still
     * receive onCreate with the saved state.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        registry.dispatchCreate(savedInstanceState)
    }

    fun addPresenter(presenter: Presenter) {
        registry.register(presenter = presenter)
    }
}
