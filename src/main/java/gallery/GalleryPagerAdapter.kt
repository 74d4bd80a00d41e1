/*
 * Feeds the gallery pager one GalleryDisplayFragment per URL, each given the placement type, which
 * defaults to Embedded.
 */
package gallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GalleryPagerAdapter(
    fragment: Fragment,
    private val urls: List<String>,
    private val type: AdPlacement = AdPlacement.Embedded
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = urls.size

    override fun createFragment(position: Int): GalleryDisplayFragment {
        return GalleryDisplayFragment.newInstance(urls[position], type)
    }
}
