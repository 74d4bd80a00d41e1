/*
 * Builds the toolbar for the host's toolbar slot from the topmost child fragment that is not a
 * loading screen. That fragment creates the toolbar view. This holder then adds a tinted back
 * arrow, unless the fragment is the root and the root back button is off. The toolbar's background
 * is moved onto the container as a TransitionDrawable, so that successive toolbars cross-fade.
 */
package pt.soldatro.shared.controllers.navigation

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pt.soldatro.shared.R
import pt.soldatro.shared.controllers.base.BaseFragment
import pt.soldatro.shared.controllers.loading.LoadingFragment
import pt.soldatro.shared.extensions.hideKeyboard
import pt.soldatro.shared.views.NavigationView

class NavigationViewFragmentHolder : Fragment() {

    /**
     * Built once per holder on first use. SRC_ATOP paints the primary color only over the icon's
     * opaque pixels.
     */
    private val backIndicatorDrawable: Drawable? by lazy {
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.ic_arrow_back)?.apply {
                colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.cj_primary),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // the last fragment that is not a loading fragment owns the toolbar
        val fragment = parentFragmentManager.fragments.filterIsInstance<BaseFragment>().lastOrNull {
            // parentFragmentManager is the host's child manager, and its list is in add order, so
            // the last match is the most recently pushed screen. The result is null if only
            // loading fragments remain.
            it !is LoadingFragment
        }

        // create the toolbar
        val navigationView = if (container == null || container.context == null || fragment == null) null
        else fragment.createToolbar(container.context)

        val isRootFragment = fragment?.tag == "ROOT_TAG"
        // False when the fragment has no host link or the host was created without the argument.
        val rootBackButtonEnabled = (fragment?.getNavigationFragment()?.isRootBackButtonEnabled() == true)

        // set back button
        if (!isRootFragment || rootBackButtonEnabled) {
            // mutate() keeps later state changes on this icon from spreading to other drawables
            // loaded from the same resource.
            navigationView?.navigationIcon = backIndicatorDrawable?.mutate()
            navigationView?.setNavigationOnClickListener {
                activity?.hideKeyboard()
                // A handler set on the toolbar itself wins. Otherwise a root with the back button
                // enabled hands off to the host's callback, and any other screen pops the parent
                // stack. That pop fires the host's onBackStackChanged, which builds a new holder
                // for the screen below.
                navigationView.onBackClickListener?.invoke() ?: run {
                    val navigationFragment = fragment
                        ?.takeIf { it.tag == "ROOT_TAG" }
                        ?.getNavigationFragment()
                        ?.takeIf { it.isRootBackButtonEnabled() }
                    if (navigationFragment != null) {
                        // If no callback was set, the click does nothing.
                        navigationFragment.getRootBackCallback()?.invoke(navigationFragment)
                    } else {
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }

        // move the toolbar background into a transition drawable on the container and clear
        // the toolbar's own background in order to begin a fast transition
        val toolbarBackground = navigationView?.background
        if (navigationView != null && toolbarBackground != null && container != null && container.context != null) {
            val dst = container.background
            // For example, the first toolbar finds no TransitionDrawable and sets a flat [A, A].
            // The next toolbar finds that two-layer drawable, takes layer 1 (A) and sets [A, B],
            // then fades from A to B over 250 ms.
            if (dst is TransitionDrawable) {
                if (dst.numberOfLayers > 1) {
                    val drawable = dst.getDrawable(1)
                    TransitionDrawable(arrayOf(drawable, toolbarBackground))
                        .also { container.background = it }
                        .also { it.startTransition(250) }
                } else {
                    // A one-layer drawable has no previous end background, so the container starts
                    // flat.
                    TransitionDrawable(arrayOf(toolbarBackground, toolbarBackground))
                        .also { container.background = it }
                }
            } else {
                TransitionDrawable(arrayOf(toolbarBackground, toolbarBackground))
                    .also { container.background = it } // init the container transition with toolbar bg
            }
            // Cleared so the toolbar does not cover the container's fading background.
            navigationView.background = null
        }
        // May be null when there is no container or no owning fragment, which leaves the slot
        // empty.
        return navigationView
    }

    companion object {
        fun createInstance() = NavigationViewFragmentHolder()
    }
}
