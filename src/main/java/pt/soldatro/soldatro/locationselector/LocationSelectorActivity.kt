/*
 * Walks the user down a region hierarchy one level at a time and returns the chosen path to the
 * caller as a parcelable result under "RESULT". Each level is a SelectorFragment pushed inside one
 * NavigationFragment. The activity receives every pick in onSelectionChanged, records it in
 * regionPath, and then either pushes the next level or finishes. The level counter follows the
 * child back stack depth. Both level and regionPath are saved and restored across recreation, so
 * fragment listeners can be reattached to the right levels.
 */
package pt.soldatro.soldatro.locationselector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import app.config.EnvironmentHolder
import app.region.RegionListBuilder

import com.oblera.scm.nextgenapp.R

import pt.soldatro.core.models.SelectorItem
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.submodels.RegionNode

import pt.soldatro.soldatro.selector.SelectionMode
import pt.soldatro.soldatro.selector.SelectorFragment

class LocationSelectorActivity : AppCompatActivity(), SelectorFragment.SelectorListener, FragmentManager.OnBackStackChangedListener {

    override fun onClose() {}

    companion object {
        private val LOCATION_NAVIGATION_FRAGMENT = "LOCATION_NAVIGATION_FRAGMENT"
        private val ALL_LABELS_KEY = "LocationSelectorActivity.ALL_LABELS_KEY"
        private val MULTI_SUBAREAS_KEY = "LocationSelectorActivity.MULTI_SUBAREAS"
        private val PATH_KEY = "LocationSelectorActivity.PATH_KEY"
        private val INITIAL_PATH_KEY = "LocationSelectorActivity.INITIAL_PATH_KEY"
        private val LEVEL_KEY = "LocationSelectorActivity.LEVEL_KEY"
        private val LEVEL_FRAGMENT = "LocationSelectorActivity.LEVEL_KEY"
        private val RESULT_KEY = "RESULT"

        /**
         * Reaches the private navigationFragment field from the rootBackCallback lambda, which
         * reads it when it runs rather than when it is created.
         */
        private fun getNavigationFragment(activity: LocationSelectorActivity): NavigationFragment? {
            return activity.navigationFragment
        }

        private fun finishWithResult(activity: LocationSelectorActivity) {
            activity.setPathResult()
            activity.finish()
        }

        /**
         * With a null path, level 0 gets no preselected region. Both flags default to true, and
         * createLevelFragment and onSelectionChanged read them back with the same defaults.
         */
        fun newIntent(context: Context, path: RegionPathApiModel? = null, allLabelsItem: Boolean = true, selectMultiAreas: Boolean = true): Intent {
            val intent = Intent(context, LocationSelectorActivity::class.java)
            intent.putExtra(LocationSelectorActivity.ALL_LABELS_KEY, allLabelsItem)
            intent.putExtra(LocationSelectorActivity.MULTI_SUBAREAS_KEY, selectMultiAreas)
            intent.putExtra(LocationSelectorActivity.INITIAL_PATH_KEY, path)
            return intent
        }
    }

    /**
     * Depth of the current list, where 0 is the root list. It is set from the back stack count and
     * saved in onSaveInstanceState.
     */
    private var level: Int = 0
    private var navigationFragment: NavigationFragment? = null
    /**
     * The path being built. It comes from saved state first, otherwise from the initial extra, and
     * it is what setPathResult returns.
     */
    private var regionPath: RegionPathApiModel? = null

    /**
     * The label depends on the parent node's key. For example, parent key "region" gives the
     * all-areas label, and a null parent at the root gives the all-regions label.
     */
    private fun getAllItemLabel(node: RegionNode?): String {
        val stringRes: Int
        when(node?.key) {
            "region" -> stringRes = R.string.location_all_areas
            "area" -> stringRes = R.string.location_all_subareas
            else -> stringRes = R.string.location_all_regions
        }

        return getString(stringRes)
    }

    private fun createNavigationFragment(): NavigationFragment {
        val fragment = createLevelFragment(0)
        val navigationFragment = NavigationFragment.newInstance(fragment, true)
        // Going back from the root finishes without calling setResult, so the caller receives
        // Android's default RESULT_CANCELED.
        navigationFragment.backCallback = { finish() }

        return navigationFragment
    }

    /**
     * Lists the children of the path node one level above the requested level. The preselected
     * items are the nodes already recorded for this level in the path.
     */
    private fun createLevelFragment(level: Int): SelectorFragment {
        val parentNode = regionPath?.findLevel(level - 1)
        val parentNodes: ArrayList<RegionNode>
        if (level == 0) {
            val node = regionPath?.getRegionNode()
            parentNodes = if (node != null) arrayListOf(node) else ArrayList()
        } else {
            val children = parentNode?.children
            parentNodes =
                    if (parentNode != null && children != null) ArrayList(children.asList()) else ArrayList()
        }

        val builder = RegionListBuilder
        val nodes = ArrayList(builder.loadChildren(parentNode?.identifier))
        // Computed before addAllNode runs, so the inserted "all" entry cannot change the subarea
        // check.
        val isSubarea = nodes.firstOrNull()?.key == "subarea"

        val showAllItem = intent.getBooleanExtra(LocationSelectorActivity.ALL_LABELS_KEY, true)
        val multiSelection = intent.getBooleanExtra(LocationSelectorActivity.MULTI_SUBAREAS_KEY, true)
        if (showAllItem) {
            builder.addAllNode(getAllItemLabel(parentNode), nodes)
        }

        val fragment: SelectorFragment
        // Only subarea lists with multi-selection get the dedicated fragment. The last flag is
        // true only for subareas when multi-selection is off.
        if (isSubarea && multiSelection) {
            val title = parentNode?.label ?: ""
            fragment = SubareaSelectorFragment.newInstance(title, nodes, parentNodes)
        } else {
            var title = parentNode?.label;
            if (title == null) {
                title = getString(R.string.label_region)
            }
            val selectionMode = SelectionMode.SINGLE_SELECTION
            fragment = SelectorFragment.newInstance(title, selectionMode, ArrayList<SelectorItem>(nodes), ArrayList<SelectorItem>(parentNodes), isSubarea && !multiSelection)
        }
        fragment.listener = this
        // Arguments can be null, and then the level is simply not stored on the fragment.
        fragment.arguments?.putInt(LocationSelectorActivity.LEVEL_KEY, level)

        return fragment
    }

    /**
     * A null regionPath is still put into the bundle, so the caller gets RESULT_OK with a null
     * parcelable.
     */
    private fun setPathResult() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable(LocationSelectorActivity.RESULT_KEY, regionPath)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onBackStackChanged() {
        // A back press pops one entry, which lowers level by one and keeps findLevel lookups
        // aligned with the visible list.
        this.level = navigationFragment?.getChildFragmentManager()?.backStackEntryCount ?: 0
    }

    override fun onSelectionChanged(fragment: SelectorFragment, selectionMode: SelectionMode, items: ArrayList<SelectorItem>) {
        // Only the first item drives the path logic. The cast throws if an item is not a
        // RegionNode.
        val selectedItem: RegionNode? = items.firstOrNull() as RegionNode?

        // Nothing selected or the "all" entry picked: return the current path
        if (selectedItem == null || selectedItem.key == RegionNode.ALL_NODE_KEY && selectedItem.code == RegionNode.ALL_NODE_CODE)  {
            finishWithResult(this)
            return
        }

        val multiSelection = intent.getBooleanExtra(LocationSelectorActivity.MULTI_SUBAREAS_KEY, true)
        val currentLevelNode = regionPath?.findLevel(level - 1)
        val isMonetra = currentLevelNode?.key == EnvironmentHolder.getEnvironment().areaKey
        // The path is rewritten when the pick differs from the node stored at this level, and
        // always when the parent's key equals the environment's areaKey.
        if (regionPath?.findLevel(level) != selectedItem || isMonetra) {
            // With no node above, the path restarts from the pick. Otherwise the parent's children
            // become every selected item.
            if (currentLevelNode == null) {
                regionPath = RegionPathApiModel(selectedItem)
            } else {
                @Suppress("UNCHECKED_CAST")
                val nodes = (items as List<RegionNode>).toTypedArray()
                currentLevelNode.setChildren(nodes)
            }
        }

        // The subarea fragment always finishes here. A regular list goes one level deeper unless
        // multi-selection is off under an areaKey parent. For example, level 0 plus a region pick
        // pushes level 1.
        if (fragment !is SubareaSelectorFragment && (multiSelection || !isMonetra)) {
            val level = this.level + 1
            val levelFragment = createLevelFragment(level)
            // A tag such as LEVEL_FRAGMENT + "_2" is the key onCreate uses to find this level
            // again after recreation.
            navigationFragment?.addToContent(levelFragment, LocationSelectorActivity.LEVEL_FRAGMENT + "_" + level)
        } else {
            finishWithResult(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)

        level = savedInstanceState?.getInt(LocationSelectorActivity.LEVEL_KEY, 0) ?: 0
        // Saved state takes precedence over the initial extra, so a recreated activity keeps the
        // selections made so far.
        regionPath = savedInstanceState?.getParcelable(LocationSelectorActivity.PATH_KEY)
                ?: intent.getExtras()?.getParcelable(LocationSelectorActivity.INITIAL_PATH_KEY)

        if (savedInstanceState == null) {
            val fragment = createNavigationFragment()
            val manager = supportFragmentManager
            manager.beginTransaction()
                    .replace(pt.soldatro.common.R.id.root_frame, fragment, LocationSelectorActivity.LOCATION_NAVIGATION_FRAGMENT)
                    .setPrimaryNavigationFragment(fragment)
                    .commit()
            navigationFragment = fragment
            // The back stack listener is registered only when this callback runs, so level is not
            // updated from the back stack before then.
            navigationFragment?.rootBackCallback = {
                val fragmentManager: FragmentManager? = LocationSelectorActivity.getNavigationFragment(this@LocationSelectorActivity)?.getChildFragmentManager()
                fragmentManager?.addOnBackStackChangedListener(this@LocationSelectorActivity)
            }
        } else {
            // Listener is a plain property that is not rebuilt with the fragment, so it is
            // reattached to the root and to each tagged level from 1 up to the restored level.
            val fragment = supportFragmentManager.findFragmentByTag(LocationSelectorActivity.LOCATION_NAVIGATION_FRAGMENT)
            if (fragment is NavigationFragment) {
                navigationFragment = fragment
                val fragments = arrayListOf(fragment.rootFragment as? SelectorFragment)
                val savedFragments = (1..level).map {
                    val levelFragment = navigationFragment?.getChildFragmentManager()?.findFragmentByTag(LocationSelectorActivity.LEVEL_FRAGMENT + "_" + it)
                    levelFragment as? SelectorFragment
                }
                fragments.addAll(savedFragments)

                fragments
                        .filterNotNull()
                        .forEach { it.listener = this }
            }
            // On this path rootBackCallback is not set, so the listener and the back callback are
            // registered directly.
            navigationFragment?.getChildFragmentManager()?.addOnBackStackChangedListener(this)
            navigationFragment?.backCallback = { finish() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are the ones onCreate reads back, so level and path survive recreation.
        outState.putInt(LocationSelectorActivity.LEVEL_KEY, level)
        outState.putParcelable(LocationSelectorActivity.PATH_KEY, regionPath)
        super.onSaveInstanceState(outState)
    }
}
