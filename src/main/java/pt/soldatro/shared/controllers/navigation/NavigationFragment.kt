/*
 * Hosts a stack of child fragments in one container, with a separate toolbar slot that is rebuilt
 * each time the child back stack changes. setRootFragment must be called before the view is
 * created, because onViewCreated adds that fragment under "ROOT_TAG" together with a fresh toolbar
 * holder. After recreation, onCreate finds the root again by tag, and onViewCreated re-links every
 * BaseFragment child to this host. Show and hide events reach the root only when it implements
 * ShowHideListener.
 */
package pt.soldatro.shared.controllers.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pt.soldatro.shared.R
import pt.soldatro.shared.controllers.base.BaseFragment
import pt.soldatro.shared.controllers.base.ShowHideListener
import pt.soldatro.shared.databinding.FragmentNavigationBinding

class NavigationFragment : Fragment(), FragmentManager.OnBackStackChangedListener, ShowHideListener {

    private var binding: FragmentNavigationBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because onDestroyView sets
     * binding back to null.
     */
    private fun requireBinding(): FragmentNavigationBinding = binding!!

    private val navToolbarContainer by lazy { requireBinding().navToolbarContainer }
    private val navContainer by lazy { requireBinding().navContainer }

    private var onRootTransactionComplete: ((NavigationFragment) -> Unit)? = null
    private var rootFragment: BaseFragment? = null
    private var rootBackCallback: ((NavigationFragment) -> Unit)? = null
    /**
     * Read once from the arguments. A missing bundle or a missing key gives false.
     */
    private val rootBackButtonEnabled by lazy {
        arguments?.getBoolean(ROOT_BACK_BUTTON_ENABLED_KEY, false) ?: false
    }

    fun getRootBackCallback(): ((NavigationFragment) -> Unit)? = rootBackCallback
    fun isRootBackButtonEnabled() = rootBackButtonEnabled

    fun getRootFragment() = rootFragment
    fun setRootFragment(rootFragment: BaseFragment) { this.rootFragment = rootFragment }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation this is a new instance with rootFragment still null, while the child
        // manager has already restored the fragment under "ROOT_TAG".
        if (savedInstanceState != null) {
            // retrieve root fragment if stored in the fragment manager
            rootFragment =
                childFragmentManager.findFragmentByTag("ROOT_TAG")
                        as? BaseFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentNavigationBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so a recreated view does not register a
        // second listener.
        childFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroyView()
        binding = null
    }

    override fun onHide() {
        rootFragment?.let {
            if (it is ShowHideListener) {
                it.onHide()
            }
        }
    }

    override fun onShow() {
        rootFragment?.let {
            if (it is ShowHideListener) {
                it.onShow()
            }
        }
    }

    private fun invokeRootTransactionComplete(navigationFragment: NavigationFragment) {
        onRootTransactionComplete?.invoke(navigationFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // add listener for backstack changes
        childFragmentManager.addOnBackStackChangedListener(this)

        // Sets the host link before the add transaction, so the toolbar holder can reach this host
        // through the root.
        rootFragment?.setNavigationFragment(this)

        // Only on first creation. After a restore the child manager re-adds the children itself,
        // so adding them here again would duplicate the root.
        if (savedInstanceState == null) {
            // initially add the root fragment to the container

            rootFragment?.let { rootFragment ->
                childFragmentManager.beginTransaction()
                    .add(R.id.nav_container, rootFragment, "ROOT_TAG")
                    .replace(R.id.nav_toolbar_container, NavigationViewFragmentHolder.createInstance())
                    .runOnCommit { invokeRootTransactionComplete(this) }
                    .setReorderingAllowed(false)
                    .commit()
            }
        } else {
            // Restored children are new instances without the host link, so each one gets the link
            // back and rebuilds its listeners.
            childFragmentManager.fragments.filterIsInstance<BaseFragment>().forEach { fragment ->
                fragment.setNavigationFragment(this)
                fragment.reconnectListeners()
            }
        }
    }

    override fun onBackStackChanged() {
        showRootNavigation()
    }

    /**
     * The holder is swapped for a fresh one, so the toolbar is rebuilt from whichever child is now
     * on top. The transaction is not added to the back stack, so its commit does not trigger
     * onBackStackChanged again.
     */
    private fun showRootNavigation() {
        val fm = childFragmentManager

        fm.beginTransaction()
            .setCustomAnimations(
                R.anim.abc_grow_fade_in_from_bottom,
                R.anim.abc_shrink_fade_out_from_bottom)
            .replace(R.id.nav_toolbar_container, NavigationViewFragmentHolder.createInstance())
            .commit()
    }

    companion object {
        /**
         * Argument key read by rootBackButtonEnabled.
         */
        const val ROOT_BACK_BUTTON_ENABLED_KEY = "NavigationFragment.ROOT_BACK_BUTTON_ENABLED_KEY"
    }
}
