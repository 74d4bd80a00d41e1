/*
 * Coordinates the report flow across the root fragment manager. showReportOptions wraps a
 * single-selection SelectorFragment in a NavigationFragment and shows it. Picking an option opens
 * a ReportAdFragment inside that NavigationFragment. execute and onClose both pop the selector
 * entry, which closes the whole flow. The coordinator registers itself as the listener on both
 * fragments, and restoreFragments finds them again by tag and reattaches itself.
 */
package app.report2

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.oblera.scm.nextgenapp.R
import selector.SelectionMode
import selector.SelectorFragment
import pt.soldatro.core.models.ModelReport
import pt.soldatro.core.models.SelectorItem
import pt.soldatro.soldatro.base.NavigationFragment
import app.keyboard.weakReference
import app.bootstrap.showFragment

class ReportFlowCoordinator(
    private val context: Context,
    private val rootFragmentManager: FragmentManager,
    private var adListId: String
): SelectorFragment.SelectorListener, Task {

    companion object {
        private const val SELECTOR_FRAGMENT_TAG = "SELECTOR_FRAGMENT_TAG"
        private const val REPORT_FRAGMENT_TAG = "REPORT_FRAGMENT_TAG"
    }

    /**
     * Delegated to weakReference; assigned by buildSelector or restoreFragments and read by
     * openReportForm.
     */
    private var navigationFragment: NavigationFragment? by weakReference()

    fun restoreFragments() {
        // The selector tag is looked up twice: first in the root manager, then in that fragment's
        // child manager, and only the inner result is cast and kept.
        navigationFragment = rootFragmentManager.findFragmentByTag(SELECTOR_FRAGMENT_TAG)?.childFragmentManager?.findFragmentByTag(SELECTOR_FRAGMENT_TAG) as? NavigationFragment
        (navigationFragment?.rootFragment as? SelectorFragment)?.setListener(this)
        (navigationFragment?.childFragmentManager?.findFragmentByTag(REPORT_FRAGMENT_TAG) as? ReportAdFragment)?.listener = this
    }

    override fun onSelectionChanged(fragment: SelectorFragment, mode: SelectionMode, items: ArrayList<SelectorItem>) {
        (items.first() as? ModelReport)?.let(this::openReportForm)
    }

    private fun buildSelector(options: List<ModelReport>): NavigationFragment? {
        // Starts with no selected items and shows a close button, whose onClose callback dismisses
        // the flow.
        val selectorFragment = SelectorFragment.newInstance(
            title = context.getString(R.string.report_ad_title),
            selectionMode = SelectionMode.SINGLE_SELECTION,
            items = ArrayList(options),
            selectedItems = ArrayList<ModelReport>(),
            showCloseButton = true
        ).apply {
            setListener(this@ReportFlowCoordinator)
        }
        navigationFragment = NavigationFragment.newInstance(selectorFragment)
        return navigationFragment
    }

    fun showReportOptions(reportOptions: List<ModelReport>) {
        val selectorFragment = buildSelector(reportOptions)
        if (selectorFragment != null) {
            // Shown under SELECTOR_FRAGMENT_TAG, the tag restoreFragments searches for.
            rootFragmentManager.showFragment(selectorFragment, tag = SELECTOR_FRAGMENT_TAG)
        }
    }

    private fun openReportForm(item: ModelReport) {
        // item.code becomes the report option that the view-model factory receives.
        ReportAdFragment.newInstance(adListId, item.code).also {
            it.listener = this@ReportFlowCoordinator
        }.let {
            navigationFragment?.showInContent(it, REPORT_FRAGMENT_TAG)
        }
    }

    override fun execute() = dismissSelector()

    private fun dismissSelector() {
        // POP_BACK_STACK_INCLUSIVE removes the entry with this name as well as every entry above
        // it.
        rootFragmentManager.popBackStack(SELECTOR_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onClose() = dismissSelector()
}
