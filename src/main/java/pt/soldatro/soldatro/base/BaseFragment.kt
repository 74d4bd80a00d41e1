/*
 * Base class for app fragments, with default hooks that subclasses can override. Each instance
 * posts itself on the EventBus flow once it is created. On its first resume it calls the
 * searchResultsTracker use case once, unless a subclass opts out. It keeps a weak link to its
 * NavigationFragment and a bitset of edges indexed by the EXTENDED_LAYOUT constants. It sends
 * fragment results to the manager of an enclosing ModalWrapperFragment or NavigationFragment when
 * there is one.
 */
package pt.soldatro.soldatro.base

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import app.services2.AppServices
import app.ui2.BackToolbar
import app.ui3.VisibilityListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.BitSet

abstract class BaseFragment : Fragment, VisibilityListener {
    private val edgesForExtendedLayout: BitSet = BitSet(4)

    /**
     * Held weakly so this fragment does not keep the navigation container alive. It is set through
     * setNavigationFragment and reads as null once the container is collected.
     */
    private var _navigationFragment: WeakReference<NavigationFragment>? = null

    val navigationFragment: NavigationFragment?
        get() = _navigationFragment?.get()

    private var didIncrementPubCounter = false

    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    init {
        // launchWhenCreated waits until the lifecycle reaches CREATED. Then emit suspends while
        // collectors handle the value. If there are no collectors, the event is dropped.
        lifecycleScope.launchWhenCreated {
            EventBus.events.emit(this@BaseFragment)
        }
    }

    open fun optOutOfInterstitialPubCounterIncrement(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        MainScope().launch {
            // The flag limits the call to once per fragment instance, however many times it
            // resumes.
            if (!optOutOfInterstitialPubCounterIncrement() && !didIncrementPubCounter) {
                didIncrementPubCounter = true
                AppServices.useCases.searchResultsTracker()
            }
        }
    }

    open fun reconnectListeners() {
        // Do nothing, override in children if needed
    }

    open fun provideNavigationView(context: Context): BackToolbar {
        return BackToolbar(ContextThemeWrapper(context, R.style.ToolbarColoredTheme)).apply {
            title = provideTitle(context)
        }
    }

    open fun provideTitle(context: Context): String = ""

    fun requireTag(): String {
        return requireNotNull(this.tag) { "Fragment is not tagged ${this.javaClass.name}" }
    }

    fun getEdgesForExtendedLayout(): BitSet {
        return edgesForExtendedLayout
    }

    protected open fun setFragmentResult(requestKey: String, result: Bundle) {
        // The checks run in order. A direct modal parent comes first, then a navigation container
        // inside a modal that has this fragment as its root, then a navigation parent. Otherwise
        // this fragment's own manager is used.
        val fragmentManager = when {
            parentFragment is ModalWrapperFragment -> (parentFragment as ModalWrapperFragment).parentFragmentManager
            navigationFragment?.parentFragment is ModalWrapperFragment && navigationFragment?.rootFragment == this ->
                (navigationFragment?.parentFragment as ModalWrapperFragment).parentFragmentManager
            parentFragment is NavigationFragment -> (parentFragment as NavigationFragment).parentFragmentManager
            else -> parentFragmentManager
        }
        fragmentManager.setFragmentResult(requestKey, result)
    }

    override fun onShow() {
        // do nothing, implement in children if needed
    }

    override fun onHide() {
        // do nothing
    }

    fun setNavigationFragment(navigationFragment: NavigationFragment?) {
        _navigationFragment = navigationFragment?.let { WeakReference(it) }
    }

    object EventBus {
        val events = MutableSharedFlow<BaseFragment>()
        private val eventFlow = events.asSharedFlow()
    }

    companion object {
        const val EXTENDED_LAYOUT_LEFT_EDGE = 0
        const val EXTENDED_LAYOUT_TOP_EDGE = 1
        const val EXTENDED_LAYOUT_RIGHT_EDGE = 2
        const val EXTENDED_LAYOUT_BOTTOM_EDGE = 3
    }
}
