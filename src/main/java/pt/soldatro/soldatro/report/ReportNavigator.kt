/*
 * Runs the ad-report flow as a chain of fragments. showReportOptions wraps a single-selection
 * SelectorFragment in a NavigationFragment and shows it on the root fragment manager under the
 * selector tag. Picking a ModelReport pushes a ReportFragment for that option's key into the same
 * NavigationFragment. Closing either screen pops the whole flow. The navigator is the listener of
 * both fragments, so after the fragment manager recreates them, restoreFragments must run to
 * re-attach it and recover the NavigationFragment reference.
 */
package pt.soldatro.soldatro.report

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.ModelReport
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.selector.SelectionMode
import pt.soldatro.soldatro.selector.SelectorFragment

class ReportNavigator(
    private val context: Context,
    private val rootFragmentManager: FragmentManager,
    private var adListId: String
) : SelectorFragment.SelectorListener, ReportFragmentListener {

    /**
     * Set by createSelectorFragment and restoreFragments; while it is null, showReportFragment
     * adds nothing.
     */
    private var navigationFragment: NavigationFragment? by weakOfOrNull()

    override fun onClose() {
        dismissSelector()
    }

    override fun onSelectionChanged(
        fragment: SelectorFragment,
        mode: SelectionMode,
        items: ArrayList<Any?>
    ) {
        // Only the first selected item is read, which fits the single-selection mode set in
        // createSelectorFragment.
        if (items.first() is ModelReport) {
            val option = items.first() as? ModelReport ?: return
            showReportFragment(option)
        }
    }

    override fun onReportClosed() {
        dismissSelector()
    }

    /**
     * Pops the root back stack down to and including the entry named with the selector tag; both
     * close callbacks end here.
     */
    private fun dismissSelector() {
        rootFragmentManager.popBackStack(SELECTOR_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun createSelectorFragment(options: List<ModelReport>): NavigationFragment? {
        val title = context.getString(R.string.report_ad_title)
        val selectorFragment = SelectorFragment.newInstance(
            title = title,
            mode = SelectionMode.SINGLE_SELECTION,
            content = ArrayList(options),
            selected = arrayListOf(),
            shouldShowSubmitButton = true
        )
        selectorFragment.setListener(this)
        // The return value is read back from this property, so the caller gets whatever the
        // weakOfOrNull delegate yields.
        navigationFragment = NavigationFragment.newInstance(selectorFragment)
        return navigationFragment
    }

    private fun showReportFragment(option: ModelReport) {
        val fragment = ReportFragment.newInstance(adListId, option.key)
        fragment.setListener(this)
        navigationFragment?.addToContent(fragment, REPORT_FRAGMENT_TAG)

    }

    fun showReportOptions(options: List<ModelReport>) {
        val fragment = createSelectorFragment(options) ?: return
        rootFragmentManager.showFragment(contentFragment = fragment, tag = SELECTOR_FRAGMENT_TAG)
    }

    // Re-attaches this navigator as listener to the fragments restored by the fragment manager.
    fun restoreFragments() {
        // The selector tag is looked up twice: first on the root manager, then on that fragment's
        // child manager, where the NavigationFragment is expected.
        navigationFragment = rootFragmentManager.findFragmentByTag(SELECTOR_FRAGMENT_TAG)?.childFragmentManager?.findFragmentByTag(
            SELECTOR_FRAGMENT_TAG
        ) as? NavigationFragment

        (navigationFragment?.rootFragment as? SelectorFragment)?.setListener(this)
        (navigationFragment?.childFragmentManager?.findFragmentByTag(REPORT_FRAGMENT_TAG) as? ReportFragment)?.setListener(
            this
        )
    }

    companion object {
        private const val SELECTOR_FRAGMENT_TAG = "SELECTOR_FRAGMENT_TAG"
        private const val REPORT_FRAGMENT_TAG = "REPORT_FRAGMENT_TAG"
    }
}
