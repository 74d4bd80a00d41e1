/*
 * Supplies one MyAdsListingFragment per entry of tabsList to a ViewPager, taking the page count
 * and titles from the same list. The listener and data source are kept through the weakOfOrNull
 * delegate, so every use of them is null-checked. getItem first asks the data source for a
 * FragmentManager and reuses a fragment whose arguments carry the requested position; only when
 * none matches does it build a new fragment, give it the listener and stamp its position into its
 * arguments. updateListeners and setTabsList work on the fragments and list after construction.
 */
package pt.soldatro.soldatro.account

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.ModelMyAdsTypeDetail

class AccountTabPagerAdapter(
    fragmentManager: FragmentManager,
    listener: MyAdsListingListener,
    dataSource: AccountTabPagerAdapter.DataSource,
    private var tabsList: List<ModelMyAdsTypeDetail>
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var listener by weakOfOrNull<MyAdsListingListener?>()
    private var dataSource by weakOfOrNull<DataSource?>()

    /**
     * Delegated properties cannot be declared in the primary constructor, so the constructor
     * values are copied into them here; from then on they are read only through the delegates.
     */
    init {
        this.listener = listener
        this.dataSource = dataSource
    }

    override fun getItem(position: Int): Fragment {
        // If the data source or its manager is null, the lookup is skipped and a fresh fragment is
        // always created.
        val fragmentManager = dataSource?.getFragmentManager2()

        val existingFragment = fragmentManager?.let { findFragmentByPosition(it, position) }

        if (existingFragment != null) return existingFragment

        return MyAdsListingFragment.newInstance(tabsList[position])
            .also { fragment ->
                fragment.listener = listener
                // The position is stored so the fragment can be found again by findFragmentByPosition
                val fragmentArgs = (fragment.arguments ?: bundleOf()).apply {
                    putInt(AccountTabPagerAdapter.FRAGMENT_POSITION, position)
                }
                fragment.arguments = fragmentArgs
            }
    }

    /**
     * Returns the first MyAdsListingFragment whose stored position equals index. A fragment
     * without the argument reads -1, or null when it has no arguments, so it never matches a real
     * position; for example, with fragments stamped 0 and 2, index 2 returns the second one.
     */
    fun findFragmentByPosition(fragmentManager: FragmentManager, index: Int): MyAdsListingFragment? {
        return fragmentManager.fragments.firstNotNullOfOrNull {
            (it as? MyAdsListingFragment)?.let { fragment ->
                val fragmentPosition = fragment.arguments?.getInt(FRAGMENT_POSITION, -1)

                if (fragmentPosition == index) {
                    fragment
                } else {
                    null
                }
            }
        }
    }

    override fun getCount() = tabsList.size

    /**
     * position must be inside tabsList, as in getItem.
     */
    override fun getPageTitle(position: Int) = tabsList[position].label

    /**
     * Reapplies the held listener to every MyAdsListingFragment in the data source's manager,
     * including ones that getItem did not just create; it does nothing when either value is null.
     */
    fun updateListeners() {

        dataSource?.getFragmentManager2()
            ?.fragments
            ?.forEach {
                if (it is MyAdsListingFragment) {
                    it.listener = listener
                }
            }
    }

    /**
     * Swaps the list before notifying, so the pager re-reads getCount and getPageTitle from the
     * new list.
     */
    fun setTabsList(tabsList: List<ModelMyAdsTypeDetail>) {
        this.tabsList = tabsList

        notifyDataSetChanged()
    }


    companion object {
        /**
         * Argument key that links a fragment to its tab index; both getItem and
         * findFragmentByPosition depend on it.
         */
        private const val FRAGMENT_POSITION = "AccountTabPagerAdapter_FRAGMENT_POSITION"
    }

    interface DataSource {
        fun getFragmentManager2(): FragmentManager?
    }
}
