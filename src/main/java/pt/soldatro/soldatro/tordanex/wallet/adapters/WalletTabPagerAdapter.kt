/*
 * Supplies the wallet tab pages to a FragmentPagerAdapter: one WalletFragment per entry in
 * tabsList, titled by that entry's label. getItem first asks the data source's FragmentManager for
 * a WalletFragment already tagged with the requested position. If one is found it is reused; if
 * not, a new one is built and its arguments are set to a Bundle holding the position.
 */
package pt.soldatro.soldatro.tordanex.wallet.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.ModelWalletTypeDetail
import pt.soldatro.soldatro.tordanex.wallet.WalletFragment

class WalletTabPagerAdapter(
    fragmentManager: FragmentManager,
    dataSource: DataSource,
    private val tabsList: List<ModelWalletTypeDetail>
): FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * This is held through weakOfOrNull and may read back null. getItem then skips the lookup and
     * always builds a new fragment.
     */
    private var dataSource: DataSource? by weakOfOrNull()

    init {
        this.dataSource = dataSource
    }

    interface DataSource {
        fun provideFragmentManager(): FragmentManager?
    }

    companion object {
        private const val FRAGMENT_POSITION = "WalletTabPagerAdapter_FRAGMENT_POSITION"
    }

    /**
     * A fragment found under the same position is returned as is, and the apply block runs only on
     * a newly created instance.
     */
    override fun getItem(position: Int): Fragment = dataSource?.provideFragmentManager()?.findFragment(position) ?: WalletFragment
        .newInstance(tabsList[position])
        .apply {
            arguments = Bundle().apply {
                putInt(FRAGMENT_POSITION, position)
            }
        }

    /**
     * Page count, titles and positions all come from tabsList, so an index past its size throws.
     */
    override fun getCount() = tabsList.size

    override fun getPageTitle(position: Int): CharSequence = tabsList[position].label

    private fun FragmentManager.findFragment(position: Int): WalletFragment? {
        return this.fragments
            .filterIsInstance(WalletFragment::class.java)
            .firstOrNull { it.arguments?.getInt(FRAGMENT_POSITION, -1) == position }
    }
}
