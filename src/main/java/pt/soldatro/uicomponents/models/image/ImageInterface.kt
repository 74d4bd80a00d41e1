package pt.soldatro.uicomponents.models.image

import android.widget.ImageView
import com.squareup.picasso.Transformation

/**
 * Loads remote images into image views for the components and the screens that show them.
 */
interface ImageInterface {
    fun load(url: String, view: ImageView)

    fun load(url: String, view: ImageView, callback: ImageNetworkCallback)

    /**
     * scaleType: 1 fit, 2 fit and center crop, 3 center inside.
     */
    fun loadScaled(url: String, scaleType: Int, view: ImageView)

    fun loadTransformed(url: String, view: ImageView, transformation: Transformation, callback: ImageNetworkCallback)
}
