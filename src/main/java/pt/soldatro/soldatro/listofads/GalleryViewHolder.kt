/*
 * Shows a group of ads as a horizontal, page-by-page strip with a row of indicator dots under it.
 * The constructor sets up the horizontal layout, page snapping and a scroll listener once per
 * holder. Each call to bind swaps in a fresh AdsGalleryAdapter, scrolls to the remembered page and
 * rebuilds the dots. The field selectedPosition is shared: the scroll listener writes it when a
 * scroll settles, and bind reads it for the scroll target and the highlighted dot.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.soldatro.utils.DisplayMode
import pt.soldatro.legacy.utils.Utils

class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView=itemView.findViewById(R.id.ad_gallery_recycler_view)
    private val indicatorLayout: LinearLayout=itemView.findViewById(R.id.ad_gallery_ll)
    /**
     * Page index whose dot is highlighted; it survives rebinding, so a recycled holder opens on
     * the last page it showed.
     */
    private var selectedPosition=0

    init {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

// Snapping stops scrolling on exactly one page, so the first completely visible item is the page
// the user landed on.
val snapHelper= PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
                    // The old dot is reset before the new one is highlighted, so exactly one dot
                    // stays selected when the indices differ.
                    val pos = findFirstCompletelyVisibleItemPosition()
                    // Move the selected indicator dot from the previous page to the current one
                    if(indicatorLayout.childCount>= pos&& indicatorLayout.childCount>=selectedPosition){
                        (indicatorLayout.getChildAt(selectedPosition) as? ImageView)?.apply {
                            background= ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_deselected, null)

                        }
                        (indicatorLayout.getChildAt(pos) as? ImageView)?.apply {
                            background=ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_selected, null)
                        }
                    }
                    // Stored even when the dot swap is skipped, so the next swap starts from the
                    // page now on screen.
                    selectedPosition=pos
                }
            }

        })
    }
    /**
     * Each call replaces the adapter and all dots, so rebinding to another gallery leaves no views
     * from the previous one.
     */
    fun bind(displayMode: DisplayMode,classifieds: ClassifiedDescriptor.Gallery, savedDataSource: AdsSavedStateDataSource?, clickListener: AdViewHolderClickListener?){

        val gAdapter=AdsGalleryAdapter(
                displayMode,
                classifieds.listAds,
                savedDataSource,
                clickListener
        )
        recyclerView.adapter=gAdapter
        // Runs before the dots are rebuilt, so the page shown and the dot marked selected both
        // come from the same selectedPosition.
        recyclerView.scrollToPosition(selectedPosition)

        if(indicatorLayout.childCount>0){
            indicatorLayout.removeAllViews()
        }
        gAdapter.notifyDataSetChanged()

        // Dots only for a gallery with more ads and at least two items; for example, 4 ads with
        // selectedPosition 2 give 4 dots, the third selected.
        if (classifieds.hasMore && classifieds.listAds.size > 1) {
            for (i in classifieds.listAds.indices) {
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                val button = ImageView(itemView.context)
                button.background= if(i==selectedPosition) ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_selected, null)
                else ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.circle_gallery_deselected, null)
                lp.setMargins(Utils.dpToPx(itemView.context, 5), 0, Utils.dpToPx(itemView.context, 5), 0)
                button.layoutParams = lp
                indicatorLayout.addView(button)
            }
        }
        // With no dots added, the indicator row is hidden so it takes no space.
        indicatorLayout.visibility = if (indicatorLayout.childCount == 0) View.GONE else View.VISIBLE

    }
    companion object {
        /**
         * Layout inflated by ListOfAdsAdapter for its view type 1.
         */
        val layoutRes = R.layout.ad_gallery_listing
    }
}
