/*
 * Base fragment that keeps a weak link to its owning NavigationFragment and builds a
 * NavigationView toolbar whose navigation click calls onClose. After its view is created, it sets
 * a top margin below the action bar. setFragmentResult chooses which fragment manager receives a
 * result, based on whether the fragment sits in a modal wrapper or a navigation stack. The show
 * and hide hooks are empty by default.
 */
package pt.soldatro.shared.controllers.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.BitSet
import pt.soldatro.shared.R
import pt.soldatro.shared.controllers.navigation.NavigationFragment
import pt.soldatro.shared.extensions.findRootFragmentManager
import pt.soldatro.shared.extensions.hideKeyboard
import pt.soldatro.shared.views.NavigationView

abstract class BaseFragment : Fragment(), ShowHideListener {

    companion object

    // The value held by the weak reference can be null.
    private var navigationFragmentRef: WeakReference<NavigationFragment>? = null

    /**
     * Only a weak reference is stored, so the getter returns null once the navigation fragment has
     * been collected.
     */
    var navigationFragment: NavigationFragment?
        get() = navigationFragmentRef?.get()
        set(value) {
            navigationFragmentRef = value?.let { WeakReference(it) }
        }

    /**
     * Four flags, of which only index 1 is read here: when it is set, applyActionBarMargin uses a
     * top margin of zero instead of the action-bar height.
     */
    val edgesForExtendedLayout = BitSet(4)

    protected open fun setFragmentResult(requestKey: String, result: Bundle) {
        // The checks run in order. A direct modal wrapper parent sends the result to that
        // wrapper's manager. A navigation root inside a modal wrapper does the same. Inside any
        // other navigation fragment, only the root uses findRootFragmentManager. Every other case
        // uses its own parentFragmentManager.
        val window = if (parentFragment is ModalWrapperFragment) {
            (parentFragment as ModalWrapperFragment).parentFragmentManager
        } else if (navigationFragment?.parentFragment is ModalWrapperFragment && navigationFragment?.rootFragment == this) {
            ((navigationFragment?.parentFragment) as ModalWrapperFragment).parentFragmentManager
        } else if (parentFragment is NavigationFragment) {
            if (navigationFragment?.rootFragment == this) {
                parentFragmentManager.findRootFragmentManager()
            } else{
                parentFragmentManager
            }
        } else {
            parentFragmentManager
        }
        window!!.setFragmentResult(requestKey, result)
    }

    open fun reconnectListeners() {
    }

    open fun createToolbar(context: Context) : NavigationView {
        val navigationView = NavigationView(ContextThemeWrapper(context, R.style.ToolBarStyle))
        navigationView.title = provideTitle(context)
        navigationView.setNavigationOnClickListener {
            onClose()
        }
        return navigationView
    }

    open fun provideTitle(context: Context): String? {
        return ""

    }

    open fun onClose() {
        this.activity?.apply {
            hideKeyboard(this)
        }
        activity?.supportFragmentManager?.k1()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val resources = view.resources
        applyActionBarMargin(resources)
    }

    private fun applyActionBarMargin(resources: Resources) {
        // The dimension is converted to pixels and truncated to Int. The margin is applied only
        // when the view's layout params are MarginLayoutParams; otherwise nothing changes.
        val actionBarHeightInPixels = if (edgesForExtendedLayout.get(1)) {
            0
        } else {
            resources.getDimension(R.dimen.abc_action_bar_default_height_material).toInt()
        }
        val marginParams = view?.layoutParams as? ViewGroup.MarginLayoutParams
        marginParams?.setMargins(0, actionBarHeightInPixels, 0, 0)
    }

    override fun onHide() {
    }

    override fun onShow() {
    }

}
