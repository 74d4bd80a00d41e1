/*
 * Builds the top navigation view for whichever content fragment is newest in the same fragment
 * manager, and lays that content out below it. onCreateView asks the content for its Toolbar and
 * decides whether it shows a back icon and what a tap does. It then sets the content container's
 * top margin from the content's extended-layout edges and the action bar height. Finally it
 * cross-fades the container's background from the previous holder's colour to the new one.
 * NavigationFragment creates one holder per content tag through newInstance.
 */
package pt.soldatro.soldatro.base

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.soldatro.base.NavigationFragment.Companion.ROOT_TAG
import pt.soldatro.soldatro.root.RootFragment
import pt.soldatro.soldatro.views.NavigationView

/**
 * This holder fragment fills the upper section of a Navigation Fragment with a corresponding Navigation View
 */
class NavigationViewFragmentHolder : Fragment() {

    /**
     * Tag of the content this holder was made for; NavigationFragment compares it to decide
     * whether to swap holders. Throws when the argument is missing.
     */
    val correspondentFragmentTag: String by lazy {
        requireNotNull(arguments?.getString(CORRESPONDENT_FRAGMENT_TAG_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The last BaseFragmentV2 or BaseFragment in the parent manager is taken as the content
        // fragment; the holder itself is filtered out because it is neither.
        val content = parentFragmentManager.fragments
                .lastOrNull { it is BaseFragmentV2 || it is BaseFragment }
        // Non-null only for BaseFragmentV2 content; BaseFragment content is reached through casts
        // below.
        val fragment = content as? BaseFragmentV2

        // Null leaves the slot empty when there is no container, context or content.
        val navigationView: Toolbar? = if (container == null || container.context == null || content == null) {
            null
        } else {
            fragment?.provideNavigationView(container.context) ?: (content as BaseFragment).provideNavigationView(container.context)
        }

        // A BaseFragment's toolbar comes with a back icon; a tab's root has nothing to go back to.
        (content as? BaseFragment)?.navigationFragment
            ?.takeIf { content?.tag == ROOT_TAG && !it.isRootBackButtonEnabled && it.parentFragment is RootFragment }
            ?.let { navigationView?.navigationIcon = null }

        // BaseFragmentV2 content gets a back icon whenever it is not the root, and at the root
        // only if its NavigationFragment enables the root back button.
        if (fragment != null && (fragment.tag != ROOT_TAG || fragment.navigationFragment?.isRootBackButtonEnabled == true)) {
            navigationView?.setNavigationIcon(context?.let { context ->
                ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_back
                )
            }?.mutate())
            // On tap, a NavigationView's own onBackClickListener wins. Otherwise, at an enabled
            // root, the NavigationFragment's backCallback runs. In every other case the parent
            // manager, which is the NavigationFragment's child manager, pops. At an enabled root
            // with a null backCallback the chain still yields the NavigationFragment, so nothing
            // pops.
            navigationView?.setNavigationOnClickListener {
                activity?.hideSoftInput(view)
                (navigationView as? NavigationView)?.onBackClickListener?.let { onBackClickListener ->
                    onBackClickListener()
                } ?: run {
                    (fragment?.takeIf { it.tag == ROOT_TAG })?.navigationFragment?.let { navigationFragment ->
                        if (navigationFragment.isRootBackButtonEnabled) navigationFragment
                        else null
                    }?.also { navigationFragment ->
                        navigationFragment.backCallback?.invoke(navigationFragment)
                    } ?: parentFragmentManager.popBackStack()
                }
            }
        }

        content?.let {
            // The content's own NavigationFragment supplies the container to offset.
            val contentContainerView: View? = (fragment?.navigationFragment ?: (content as? BaseFragment)?.navigationFragment)?.contentContainer
            contentContainerView?.let { view ->
                val edges = fragment?.edgesForExtendedLayout ?: (content as BaseFragment).getEdgesForExtendedLayout()
                // Example: with an action bar height of 147px and a false or absent flag at index
                // 1 (say edges.size() is 1), the container gets a 147px top margin. A true flag
                // gives 0, so the content draws under the toolbar.
                val actionBarHeight = resolveActionBarHeight()

                // If the view does not draw in the toolbar area, then add its own margin
                val margins = if (edges.size() > TOP_EDGE_INDEX && edges[TOP_EDGE_INDEX]) 0
                else actionBarHeight ?: 0
                // Default toolbar area height id action bar height
                (view.layoutParams as? ConstraintLayout.LayoutParams)
                        ?.setMargins(
                                0,
                                margins,
                                0,
                                0
                        )
            }
        }

        // Pretty fade in and out
        val oldBackgroundDrawable = navigationView?.background
        // When the container already has a multi-layer TransitionDrawable, this fades from its
        // layer 1 (the previous background) to the new one over ANIMATION_DURATION ms. Otherwise
        // it installs two identical layers without animating, so the next holder has a layer to
        // fade from.
        if (oldBackgroundDrawable != null) container?.let { container ->
            container.context?.let {
                val existingDrawable = container.background
                if (existingDrawable is TransitionDrawable) {
                    if (existingDrawable.numberOfLayers > 1) {
                        TransitionDrawable(
                                arrayOf(
                                        existingDrawable.getDrawable(1),
                                        oldBackgroundDrawable
                                )
                        )
                                .also {
                                    container.background = it
                                    it.startTransition(ANIMATION_DURATION)
                                }
                    } else {
                        TransitionDrawable(
                                arrayOf(
                                        oldBackgroundDrawable,
                                        oldBackgroundDrawable
                                )
                        ).also {
                            container.background = it
                        }
                    }
                } else {
                    TransitionDrawable(
                            arrayOf(
                                    oldBackgroundDrawable,
                                    oldBackgroundDrawable
                            )
                    ).also {
                        container.background = it
                    }
                }
                // Cleared so the container's transitioning background shows through the toolbar.
                navigationView?.background = null
            }
        }
        return navigationView
    }

    /**
     * Resolves actionBarSize from the activity theme into pixels. Returns null when detached or
     * when the attribute is not found; the caller treats null as 0.
     */
    private fun resolveActionBarHeight(): Int? {
        val tv = TypedValue()
        return if (activity?.theme?.resolveAttribute(com.bumptech.glide.R.attr.actionBarSize, tv, true) == true)
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        else null

    }

    companion object {
        private const val CORRESPONDENT_FRAGMENT_TAG_KEY = "NavigationViewFragmentHolder_CORRESPONDENT_FRAGMENT_TAG_KEY"
        private const val ANIMATION_DURATION = 250
        /**
         * Position of the top edge flag in the content's edges.
         */
        private const val TOP_EDGE_INDEX = 1

        /**
         * Keeps the tag in the arguments so it survives recreation.
         */
        fun newInstance(correspondentFragmentTag: String) =
                NavigationViewFragmentHolder().apply {
                    arguments = bundleOf(

                            CORRESPONDENT_FRAGMENT_TAG_KEY to correspondentFragmentTag
                    )
                }
    }
}
