/*
 * Pages a fixed list of image URIs in a ViewPager with one zoomable image per page, and can also
 * build small thumbnail indicators, selected or not, for the same URIs. Each page reports drags
 * through onImageMoved and taps through toggleSystemUI. Each page uses its inflated view as its
 * own key, which is why instantiateItem returns the view, isViewFromObject compares by identity
 * and destroyItem casts the key back to a View.
 */
package app.conversation2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.chrisbanes.photoview.OnViewDragListener
import com.github.chrisbanes.photoview.OnViewTapListener
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.utils.views.image.ZoomableImageView
import com.bumptech.glide.Glide

internal class ImagePreviewPagerAdapter(
    private val context: Context,
    private val items: List<Uri>,
    private val onImageMoved: (isTransitionRunning: Boolean) -> Unit = {},
    private val toggleSystemUI: () -> Unit = {},
) : PagerAdapter() {
    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    // Inflated without a parent, so the caller must add the view to a container; the thumbnail is
    // center-cropped and rounded, using the dimension held in pictureSize as the corner radius.
    @SuppressLint("InflateParams")
    fun createIndicatorView(position: Int, selected: Boolean): View? {
        val indicator = LayoutInflater.from(
            context
        ).inflate(R.layout.mc_picture_item_indicator_preview, null) as ImageView
        indicator.isSelected = selected
        val pictureSize = indicator.context.resources
            .getDimensionPixelSize(R.dimen.mc_picture_preview_image_thumbnail_corner_radius)

        Glide.with(indicator.context)
            .load(items[position])
            .transform(CenterCrop(), RoundedCorners(pictureSize))
            .into(indicator)

        return indicator
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.mc_picture_preview_item, container, false)
        val imageView = view.findViewById<View>(R.id.mc_picture_preview_image_view)
        // The cast requires the layout's image view to be a ZoomableImageView.
        val zoomableImageView = imageView as ZoomableImageView
        zoomableImageView.setOnViewDragListener(object : OnViewDragListener {
            override fun onDrag(
                dx: Float,
                dy: Float
            ) {
                // Fires on every drag step and passes the view's isImageMoved result, not the drag
                // deltas.
                onImageMoved.invoke(zoomableImageView.isImageMoved())
            }
        })

        zoomableImageView.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View, x: Float, y: Float) {
                toggleSystemUI.invoke()
            }
        })

        // The full image is cached on disk as the decoded resource, skips the memory cache and is
        // loaded without any transformation, so the zoom view gets it without cropping.
        Glide.with(
            view.context
        ).load(items[position])
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(true)
            .dontTransform()
            .into(zoomableImageView)

        // The page must be added to the container before it is returned as its own key.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        return view === `object`
    }
}
