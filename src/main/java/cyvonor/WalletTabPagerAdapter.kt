/*
 * Builds the pages of a tabbed wallet screen, one WalletFragment per wallet type in the given
 * list, titled by its label. Before creating a page it reuses any WalletFragment already held by
 * the data source's fragment manager that carries the same position in its arguments.
 */
package cyvonor

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.core.models.ModelWalletTypeDetail
import pt.soldatro.soldatro.tordanex.wallet.WalletFragment

class WalletTabPagerAdapter(fragmentManager: FragmentManager,
                            dataSource: DataSource,
                            tabsList: List<ModelWalletTypeDetail>)
    : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        private const val FRAGMENT_POSITION = "WalletTabPagerAdapter_FRAGMENT_POSITION"
    }

    interface DataSource {
        val fragmentManager: FragmentManager?
    }

    private var dataSource: DataSource? by weakOf(dataSource)
    private val tabs = tabsList

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].label
    }

    override fun getItem(position: Int): Fragment {
        dataSource?.fragmentManager?.let {
            findFragmentByPosition(it, position)?.let {
                return it
            }
        }

        return WalletFragment.newInstance(tabs[position]).apply {
            // The position is stored so findFragmentByPosition can match this fragment again
            // later.
            arguments = Bundle().apply {
                putInt(FRAGMENT_POSITION, position)
            }
        }
    }

    private fun findFragmentByPosition(fragmentManager: FragmentManager, position: Int): WalletFragment? {
        for (fragment in fragmentManager.fragments) {
            (fragment as? WalletFragment)?.let {
                // A fragment without the position key reads as -1, which never equals a real page
                // index.
                val fragmentPosition = it.arguments?.getInt(FRAGMENT_POSITION, -1)
                if (fragmentPosition == position) {
                    return it
                }
            }
        }
        return null
    }
}
