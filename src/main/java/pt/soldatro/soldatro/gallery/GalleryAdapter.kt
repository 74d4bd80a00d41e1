/*
 * Feeds ViewPager2 one GalleryDisplayFragment per URL, all sharing the display type given at
 * construction, which defaults to Embedded.
 */
package pt.soldatro.soldatro.gallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GalleryAdapter(
    fragment: Fragment,
    private val urls: List<String>,
    private val type: GalleryDisplayType = GalleryDisplayType.Embedded,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = urls.size

    override fun createFragment(position: Int): GalleryDisplayFragment {
        return GalleryDisplayFragment.newInstance(urls[position], type)
    }
}
