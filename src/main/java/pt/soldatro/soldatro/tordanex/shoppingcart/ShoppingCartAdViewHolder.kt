/*
 * Binds one ad row of the shopping cart: the title, the euro total, a line for each pack and the
 * ad photo with a delete icon. Pack lines are built in code on every bind, so the container is
 * cleared first to stop recycled rows from piling up. Image loading and delete clicks compare
 * adapterPosition with the position passed to bind, so a callback that fires after the holder was
 * reused for another row does nothing. The placeholder drawable is cached in the companion and
 * shared by all holders.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.utils.Formatters
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.soldatro.utils.RoundedTransformation
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

class ShoppingCartAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.shopping_cart_image)
    private val deleteButton: ImageView = itemView.findViewById(R.id.shopping_cart_delete_iv)
    private val title: TextView = itemView.findViewById(R.id.shopping_cart_title_tv)
    private val totalValue: TextView = itemView.findViewById(R.id.shopping_cart_total_value_tv)
    /**
     * Starts empty in the layout and is filled only by bind, one child row per pack.
     */
    private val itemsContainer: LinearLayout = itemView.findViewById(R.id.linear_layout)

    fun bind(
        shoppingCartAd: ShoppingCartAdDescriptor.Ad,
        clickListener: OnClickListener?,
        position: Int,
        showDeleteAdButton: Boolean
    ) {
        title.text = shoppingCartAd.title
        totalValue.text = Formatters.formatPriceWithEuro(shoppingCartAd.price)

        // Holders are recycled, so without this a rebound row would keep the previous ad's packs
        // above its own.
        if (itemsContainer.childCount > 0) {
            itemsContainer.removeAllViews()
        }
        // Each pack becomes a full-width RelativeLayout with the label at the start and the amount
        // pinned to the end, both 12sp in the same colour.
        shoppingCartAd.packs.forEach {
            val packRelativeLayout = RelativeLayout(itemView.context)
            val packRelativeLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val value1 = TextView(itemView.context)
            val value2 = TextView(itemView.context)
            value1.text = it.packLabel
            // The pack weight goes through the same euro price formatter as the ad total.
            value2.text = Formatters.formatPriceWithEuro(it.weight)
            value1.textSize = 12f
            value2.textSize = 12f
            value1.setTextColor(ContextCompat.getColor(itemView.context, R.color.my_ads_highlight_header_view_text))
            value2.setTextColor(ContextCompat.getColor(itemView.context, R.color.my_ads_highlight_header_view_text))

            var layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels, so this 2 px top gap does not scale with screen density.
            layoutParams.setMargins(0, 2, 0, 0)
            value1.layoutParams = layoutParams

            layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 2, 0, 0)
            // ALIGN_PARENT_END keeps the amount on the trailing edge, which is the right side in
            // left-to-right layouts.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

            value2.layoutParams = layoutParams

            packRelativeLayout.addView(value1)
            packRelativeLayout.addView(value2)
            packRelativeLayout.layoutParams = packRelativeLayoutParams
            itemsContainer.addView(packRelativeLayout)
        }

        val photoUrl = shoppingCartAd.image
        // Stays false when the URL is null, has one character or fewer, or no ImageLoader could be
        // obtained; in each of those cases the placeholder is shown below.
        var loaded = false

        // For example, "" and "a" are both skipped, while any URL of two or more characters is
        // handed to the loader.
        if (photoUrl != null && photoUrl.length > 1) {
            val transformation: RoundedTransformation = RoundedTransformation(11f, 0f)
            val imageLoader = ImageLoader.obtain(itemView.context)

            imageLoader?.let {
                imageLoader.loadTransformed(
                        photoUrl,
                        image,
                        transformation,
                        object : ImageNetworkCallback {
                            override fun onError() {
                                // Ignore results for a holder that was rebound meanwhile
                                if (adapterPosition != position) return
                                image.setImageDrawable(loadPlaceholder(itemView.context))
                            }

                            override fun onSuccess() {
                                // Same stale-holder guard as onError: a reused holder keeps its
                                // current image settings.
                                if (adapterPosition != position) return
                                image.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                        }
                )
                // Set as soon as the load is started, not when it finishes; failures are handled
                // by onError.
                loaded = true
            }
        }
        if (!loaded) {
            image.setImageDrawable(loadPlaceholder(itemView.context))
        }
        // With the button visible but no listener, any old listener is removed so a recycled row
        // cannot delete a different ad.
        if (showDeleteAdButton) {
            deleteButton.visibility = View.VISIBLE
            if (clickListener != null) {
                deleteButton.setOnClickListener {
                    // Drops clicks when the holder now shows another position, so the ad captured
                    // here is deleted only from its own row.
                    if (adapterPosition != position) return@setOnClickListener
                    clickListener.onAdDeleteClick(shoppingCartAd)
                }
            } else deleteButton.setOnClickListener(null)
        } else {
            // Also cleared while hidden, so a recycled holder shown later cannot fire a stale
            // listener.
            deleteButton.setOnClickListener(null)
            deleteButton.visibility = View.GONE
        }
    }

    companion object {
        val layoutResId = R.layout.card_shopping_cart_ad
        /**
         * Shared by every holder; filled on the first loadPlaceholder call using that caller's
         * context.
         */
        private var placeholder: Drawable? = null

        /**
         * Returns the cached drawable, and tries to load it again on later calls for as long as
         * getDrawable gives null.
         */
        private fun loadPlaceholder(context: Context): Drawable? {
            if (placeholder == null) {
                placeholder = ContextCompat.getDrawable(
                        context,
                        pt.soldatro.core.R.drawable.ic_ad_no_image
                )
            }
            return placeholder
        }
    }
}
