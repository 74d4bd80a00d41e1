/*
 * Hosts a self-contained navigation stack inside one fragment. The child fragment manager holds
 * two slots: a toolbar slot with a NavigationViewFragmentHolder and a content slot with the
 * current screen. onCreateView gives both slots random view IDs, which are saved and reused on
 * restore so restored children land back in the same containers. On first creation onViewCreated
 * shows the root fragment with its holder; after a restore it re-links the restored children. It
 * also registers a back stack listener that swaps the holder whenever the top content fragment's
 * tag changes. The show, add and replace methods hand this instance to BaseFragment or
 * BaseFragmentV2 children before committing.
 */
package pt.soldatro.soldatro.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui3.VisibilityListener
import androidx.fragment.app.FragmentManager
import com.oblera.scm.nextgenapp.R
import kotlin.random.Random
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.soldatro.extensions.attachFragment
import pt.soldatro.soldatro.extensions.replaceFragment
import pt.soldatro.soldatro.extensions.showFragmentWrapped
import pt.soldatro.soldatro.root.TabLifecycle

/**
 * Fragment with its own navigation stack<br>
 * Its structure is divided into:
 *  - a child fragment container for
 *  navigation options (such as a top toolbar or a bottom navigation bar)
 *  - a child fragment container for
 *  fragment that may replace one another (in the stack) in order to form single navigation flows
 *
 *  This class provides with helpful APIs to ease the manipulation of the two fragment containers
 */
open class NavigationFragment : Fragment(), FragmentManager.OnBackStackChangedListener, TabLifecycle {
    /**
     * -1 means not yet assigned; onCreateView replaces it with a restored or freshly drawn ID.
     */
    private var toolbarContainerId: Int = -1
    var toolbarContainer: View? = null
    private set

    /**
     * Assigned in onCreateView, so child transactions and lookups that target it only make sense
     * once the view exists.
     */
    var contentContainerId: Int = -1
    private set
    var contentContainer: FrameLayout? = null
    private set

    /**
     * Set by newInstance or replaceRootFragment. After recreation onCreate recovers it from the
     * child manager by ROOT_TAG, because it is not stored in the arguments.
     */
    var rootFragment: Fragment? = null
    /**
     * Called by the holder's back button when root content has its back button enabled.
     */
    var backCallback: Function1<NavigationFragment, Unit>? = null

    /**
     * Invoked with this instance each time a root transaction commits, from onViewCreated or
     * replaceRootFragment.
     */
    var rootBackCallback: Function1<NavigationFragment, Unit>? = null

    /**
     * Read from the arguments once; false when the arguments or the key are missing.
     */
    val isRootBackButtonEnabled: Boolean by lazy { arguments?.getBoolean(ROOT_BACK_BUTTON_ENABLED_KEY, false) ?: false }

    /**
     * Current fragment being shown in this navigation's fragment content container
     * Should be used to get a reference to a navigation's fragment in oder to communicate to it
     */
    val contentFragment: BaseFragmentV2?
        get() = childFragmentManager.findFragmentById(contentContainerId) as? BaseFragmentV2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_navigation, container, false)
        // Reusing the saved ID keeps it equal to the container ID the restored children were
        // attached to; the -1 default falls through to a fresh random ID.
        toolbarContainerId = savedInstanceState?.getInt(TOOLBAR_CONTAINER_ID_KEY, -1) ?: -1
        if (toolbarContainerId == -1) toolbarContainerId = Random.nextInt(0, Integer.MAX_VALUE)
        toolbarContainer = view.findViewById(R.id.dynamic_nav_toolbar_container)
        toolbarContainer?.id = toolbarContainerId

        contentContainerId = savedInstanceState?.getInt(CONTENT_CONTAINER_ID_KEY, -1) ?: -1
        // Draws again until the content ID differs from the toolbar ID, so the two slots never
        // share an ID.
        if (contentContainerId == -1) {
            do {
                contentContainerId = Random.nextInt(0, Integer.MAX_VALUE)
            } while (contentContainerId == toolbarContainerId)
        }
        contentContainer = view.findViewById(R.id.dynamic_nav_container)
        contentContainer?.id = contentContainerId

        return view
    }

    /**
     * Replaces the toolbar slot with a holder bound to contentTag, with grow and shrink
     * animations; the change is not added to the back stack.
     */
    private fun showHolderFragment(contentTag: String) =
            NavigationViewFragmentHolder.newInstance(contentTag).let { holder ->
                childFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                                androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                                androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
                        )
                        .replace(toolbarContainerId, holder)
                        .commit()
            }


    /**
     * Runs after every child back stack change. Example: pushing a screen tagged "details" leaves
     * the holder bound to ROOT_TAG; the tags differ, so a holder for "details" is shown, and
     * popping back swaps again. Content with a null tag makes requireNotNull throw.
     */
    override fun onBackStackChanged() {
        // Either base fragment has a navigation view (the holder takes both).
        (childFragmentManager.findFragmentById(contentContainerId)?.takeIf { it is BaseFragmentV2 || it is BaseFragment })?.let { contentFragment ->
            val holderFragment = childFragmentManager.findFragmentById(toolbarContainerId) as? NavigationViewFragmentHolder
            if (holderFragment?.correspondentFragmentTag != requireNotNull(contentFragment.tag))
                showHolderFragment(requireNotNull(contentFragment.tag))
        }
    }

    /**
     * Forwards tab visibility only to the root fragment, through whichever of the two interfaces
     * it implements.
     */
    override fun onShow() {
        (rootFragment as? TabLifecycle)?.onShow()
        (rootFragment as? VisibilityListener)?.onShow()
    }

    override fun onHide() {
        (rootFragment as? TabLifecycle)?.onHide()
        (rootFragment as? VisibilityListener)?.onHide()
    }

    /**
     * Saving both IDs lets onCreateView hand the same IDs back to the containers.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(TOOLBAR_CONTAINER_ID_KEY, toolbarContainerId)
        outState.putInt(CONTENT_CONTAINER_ID_KEY, contentContainerId)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The root was added under ROOT_TAG, so the child manager returns the restored
            // instance.
            rootFragment = childFragmentManager.findFragmentByTag(ROOT_TAG)
        }
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so a recreated view does not add a second
        // listener.
        childFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener(this)
        // On first creation only the root needs this instance. After a restore, every restored
        // BaseFragmentV2 or BaseFragment child gets it again.
        if (savedInstanceState == null) setAsNavigationFragmentOf(rootFragment)
        else {
            childFragmentManager.fragments.forEach { fragment -> setAsNavigationFragmentOf(fragment) }
        }

        // setReorderingAllowed(false) keeps the two replaces applied in order; runOnCommit fires
        // rootBackCallback once the transaction has been committed.
        if (savedInstanceState == null) {
            rootFragment?.let {
                childFragmentManager.beginTransaction()
                        .replace(contentContainerId, it, ROOT_TAG)
                        .replace(
                                toolbarContainerId,
                                NavigationViewFragmentHolder.newInstance(ROOT_TAG)
                        )
                        .runOnCommit { backCallbackOrRoot() }
                        .setReorderingAllowed(false)
                        .commit()
            }
        } else {
            childFragmentManager.fragments.forEach { fragment ->
                if (fragment is BaseFragmentV2) {
                    // Restored BaseFragmentV2 children get reconnectListeners after the loop above
                    // has set their NavigationFragment again.
                    fragment.reconnectListeners()
                }
            }
        }
    }

    private fun backCallbackOrRoot() {
        rootBackCallback?.invoke(this)
    }

    /**
     * Only BaseFragmentV2 and BaseFragment receive this instance; other types and null are
     * ignored.
     */
    private fun setAsNavigationFragmentOf(fragment: Fragment?) {
        when (fragment) {
            is BaseFragmentV2 -> fragment.setNavigationFragment(this)
            is BaseFragment -> fragment.setNavigationFragment(this)
        }
    }

    /**
     * Hides the keyboard before popping, so it does not stay over the previous screen.
     */
    fun popChildBackStack() {
        activity?.hideSoftInput(view)
        childFragmentManager.popBackStack()
    }

    /**
     * Show the provided fragment in the content view of this navigation's parent
     *
     * This parent can be different from the navigation's container.
     * > It is added to the back stack of the parent when addToBackStack is true
     */
    fun pushFragmentToParent(fragment: Fragment, tag: String? = null, addToBackStack: Boolean = true, executePendingTransactions: Boolean = false) {
        activity?.hideSoftInput(view)  // Hide soft input if shown
        parentFragmentManager.showFragmentWrapped(fragment, tag, executePendingTransactions, addToBackStack)
    }

    /**
     * The child gets its NavigationFragment reference before it is handed to replaceFragment.
     */
    fun showInContent(fragment: Fragment, tag: String) {
        setAsNavigationFragmentOf(fragment)
        activity?.hideSoftInput(view)
        childFragmentManager.replaceFragment(fragment, contentContainerId, tag)
    }

    /**
     * Builds the same transaction as the first-creation path in onViewCreated, so the root can be
     * swapped after the view exists.
     */
    fun replaceRootFragment(rootFragment: BaseFragmentV2) {
        this.rootFragment = rootFragment
        rootFragment.setNavigationFragment(this)
        childFragmentManager.beginTransaction()
                .replace(contentContainerId, rootFragment, ROOT_TAG)
                .replace(toolbarContainerId, NavigationViewFragmentHolder.newInstance(ROOT_TAG))
                .runOnCommit { rootBackCallback?.invoke(this@NavigationFragment) }
                .setReorderingAllowed(false)
                .commit()
    }

    /**
     * Like showInContent, but goes through attachFragment instead of replaceFragment.
     */
    fun addToContent(fragment: Fragment, tag: String) {
        setAsNavigationFragmentOf(fragment)
        activity?.hideSoftInput(view)
        childFragmentManager.attachFragment(fragment, contentContainerId, tag)
    }

    companion object {
        const val ROOT_TAG = "NavigationFragment.ROOT_TAG"
        private const val ROOT_BACK_BUTTON_ENABLED_KEY = "NavigationFragment.ROOT_BACK_BUTTON_ENABLED_KEY"
        private const val TOOLBAR_CONTAINER_ID_KEY = "NavigationFragment.TOOLBAR_CONTAINER_ID"
        private const val CONTENT_CONTAINER_ID_KEY = "NavigationFragment.CONTENT_CONTAINER_ID"

        /**
         * The root is kept only in the field, not in the arguments; after recreation onCreate
         * finds it again by ROOT_TAG.
         */
        fun newInstance(rootFragment: Fragment, backButtonEnabledForRoot: Boolean = false): NavigationFragment =
                NavigationFragment()
                        .apply {
                            this.rootFragment = rootFragment
                            arguments = Bundle()
                                    .apply {
                                        putBoolean(ROOT_BACK_BUTTON_ENABLED_KEY, backButtonEnabledForRoot)
                                    }
                        }
    }

}
