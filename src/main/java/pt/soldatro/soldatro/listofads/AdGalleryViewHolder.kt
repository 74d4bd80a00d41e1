/*
 * Shows one list row as a horizontally paging gallery of ads, with a row of dot indicators beneath
 * it. The init block sets up a horizontal layout manager and a snap helper so that each swipe
 * settles on one ad. It also adds a scroll listener that moves the highlighted dot. bindGallery
 * gives the inner list a new AdsAdapter for the gallery's ads and rebuilds the dots. The listener
 * and bindGallery share scrollPosition: the listener writes the last visible position, and a later
 * bind scrolls back to it and selects its dot.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.oblera.scm.nextgenapp.R
import app.ad.banner.ListingViewMode
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.utils.Utils

class AdGalleryViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val layoutId = R.layout.ad_gallery_listing
    }

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.ad_gallery_recycler_view)
    private val galleryLayout: LinearLayout = itemView.findViewById(R.id.ad_gallery_ll)

    /**
     * Index of the page whose dot is selected. It starts at the first page, and bindGallery reads
     * it without resetting it, so it carries over between binds.
     */
    private var scrollPosition = 0

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // The snap helper stops a fling with one page aligned, so the last visible position
        // normally names that single page.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        // On each scroll-state change, the old dot is cleared and the dot at the last visible position is
        // marked. An index past the last dot gives a null child, which the as? casts skip.
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager =  recyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val lastVisibleItemPostion = layoutManager.findLastVisibleItemPosition()
                    if(galleryLayout.childCount >= lastVisibleItemPostion && galleryLayout.childCount >= scrollPosition){
                        val deselectedLayoutChild = galleryLayout.getChildAt(scrollPosition) as? ImageView
                        deselectedLayoutChild?.background = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_deselected, null)
                        val selectedLayoutChild = galleryLayout.getChildAt(lastVisibleItemPostion) as? ImageView
                        selectedLayoutChild?.background = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_selected, null)
                    }
                    // This is stored even when the dots were left untouched, so the next state
                    // change clears the dot at this position.
                    scrollPosition = lastVisibleItemPostion
                }
            }
        })
    }

    internal fun bindGallery(
        displayMode: ListingViewMode,
        classifieds: ClassifiedDescriptor.Gallery,
        savedDataSource: AdsSavedStateDataSource?,
        listener: AdViewHolderClickListener?
    ) {
        // A new adapter is built on every bind, so the inner list always shows this gallery's ads
        // with the current mode, saved source and listener.
        val adapter = AdsAdapter(
            displayMode,
            classifieds.listAds,
            savedDataSource,
            listener
        )

        recyclerView.adapter = adapter
        // Restores the page held in scrollPosition before the dots are rebuilt. For example, after
        // a swipe to page 2, the list reopens on page 2.
        recyclerView.scrollToPosition(scrollPosition)

        if(galleryLayout.childCount > 0) {
            // Old dots are removed so that the count matches the new ad list; otherwise dots from
            // earlier binds would pile up.
            galleryLayout.removeAllViews()
        }
        adapter.notifyDataSetChanged()

        // No indicator is shown when hasMore is false or the gallery has at most one ad. For
        // example, a single ad gives no dots.
        if(!classifieds.hasMore || classifieds.listAds.size <= 1){
            galleryLayout.visibility = GONE
            return
        }

        for (i in classifieds.listAds.indices) {
            val params : LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val child = ImageView(itemView.context)
            // The dot at scrollPosition starts selected, and every other dot uses the deselected
            // circle.
            child.background =
                if(i == scrollPosition) ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_selected, null)
                else ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_deselected, null)
            // A margin of 5 dp on each side puts 10 dp between neighbouring dots.
            params.setMargins(Utils.dpToPx(itemView.context, 5),0, Utils.dpToPx(itemView.context, 5), 0)
            child.layoutParams = params
            galleryLayout.addView(child)
        }
        // Past the early return there are at least two ads, so dots were added and this resolves
        // to VISIBLE.
        galleryLayout.visibility = if (galleryLayout.childCount == 0) GONE else VISIBLE
    }
}
