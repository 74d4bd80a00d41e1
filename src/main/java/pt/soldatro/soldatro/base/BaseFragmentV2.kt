/*
 * Base fragment that announces itself on a shared flow once started, bumps an interstitial counter
 * on its first resume, and builds its own toolbar view. A weak link to a NavigationFragment is set
 * from outside. setFragmentResult uses that link to send results past a ModalWrapperFragment or
 * NavigationFragment parent to the right fragment manager. Subclasses shape the behaviour by
 * overriding the open hooks for title, navigation view and counter opt-out.
 */
package pt.soldatro.soldatro.base

import android.content.Context
import android.os.Bundle

import androidx.annotation.ContentView
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.oblera.scm.nextgenapp.R

import java.lang.ref.WeakReference
import java.util.BitSet

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.root.TabLifecycle
import pt.soldatro.soldatro.views.NavigationView

abstract class BaseFragmentV2 : Fragment, TabLifecycle {

    constructor() : super() {
        // The emission waits until the lifecycle reaches STARTED. The flow keeps no replay, so an
        // event emitted while nobody collects Events is lost.
        lifecycleScope.launchWhenStarted { Events.mutableEvents.emit(this@BaseFragmentV2) }
    }

    @ContentView
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId) {
        lifecycleScope.launchWhenStarted { Events.mutableEvents.emit(this@BaseFragmentV2) }
    }

    private var didIncrementPubCounter = false
    /**
     * Held weakly so this fragment does not keep its navigation container alive. The getter yields
     * null once that container is collected.
     */
    private var _navigationFragment: WeakReference<NavigationFragment>? = null

    val navigationFragment: NavigationFragment?
        get() = _navigationFragment?.get()

    fun setNavigationFragment(navigationFragment: NavigationFragment?) {
        _navigationFragment = if (navigationFragment != null) {
            WeakReference(navigationFragment)
        } else {
            null
        }
    }

    /**
     * Four bits, indexed by the EXTENDED_LAYOUT_* constants below, all clear at start.
     */
    val edgesForExtendedLayout = BitSet(4)

    override fun onResume() {
        super.onResume()
        MainScope().launch {
            // The flag makes the increment run once per fragment instance rather than on every
            // resume. Opting out leaves the flag unset, so the check repeats on each resume.
            if (!optOutOfInterstitialPubCounterIncrement() && !didIncrementPubCounter) {
                didIncrementPubCounter = true
                Container.useCases.provideIncrementInterstitialPubCounter().execute()
            }
        }
    }

    open fun optOutOfInterstitialPubCounterIncrement() = false

    open fun reconnectListeners() {
        // no op
    }

    open fun provideTitle(context: Context) = ""

    open fun provideNavigationView(context: Context): NavigationView {
        val view = NavigationView(
            ContextThemeWrapper(
                context,
                R.style.ToolbarColoredTheme
            )
        )
        // provideTitle is open, so a subclass override runs here while the view is built.
        @Suppress("LeakingThis")
        view.setTitle(provideTitle(context))
        return view
    }

    override fun onShow() { }
    override fun onHide() { }

    fun requireTag(): String = requireNotNull(tag) { "Fragment is not tagged ${javaClass.name}" }

    /**
     * Picks where the result goes. A ModalWrapperFragment parent sends it to the modal's manager.
     * So does being the root of a NavigationFragment that sits inside a modal. Otherwise a
     * NavigationFragment parent's manager is used, or else this fragment's own
     * parentFragmentManager.
     */
    protected open fun setFragmentResult(requestKey: String, result: Bundle) {
        val fragmentResultContainer =
            if (parentFragment is ModalWrapperFragment) {
                (parentFragment as ModalWrapperFragment).parentFragmentManager
            } else {
                if (navigationFragment?.parentFragment is ModalWrapperFragment &&
                    navigationFragment?.rootFragment == this) {
                    (navigationFragment?.parentFragment as ModalWrapperFragment).
                        parentFragmentManager.setFragmentResult(requestKey, result)
                    // The result was already delivered, so the shared call at the end is skipped.
                    return
                } else {
                    if (parentFragment is NavigationFragment) {
                        (parentFragment as NavigationFragment).parentFragmentManager
                    } else {
                        parentFragmentManager
                    }
                }
            }

        fragmentResultContainer.setFragmentResult(requestKey, result)
    }

    companion object {
        const val EXTENDED_LAYOUT_LEFT_EDGE = 0
        const val EXTENDED_LAYOUT_TOP_EDGE = 1
        const val EXTENDED_LAYOUT_RIGHT_EDGE = 2
        const val EXTENDED_LAYOUT_BOTTOM_EDGE = 3
    }

    object Events {
        val mutableEvents = MutableSharedFlow<BaseFragmentV2>()
        val events = mutableEvents.asSharedFlow()
    }
}
