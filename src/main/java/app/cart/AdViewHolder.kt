/*
 * Renders one cart ad row. bind fills the title and formatted price, rebuilds one label/value line
 * per pack inside the linear layout, loads the ad image or a shared placeholder, and shows or
 * hides the delete button. Image callbacks and button taps compare adapterPosition with the
 * position passed to bind, so work started for an earlier binding of a recycled holder is dropped.
 */
package app.cart

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ad.banner.RoundedTransformation
import app.flags.PriceFormatter
import app.locator2.ServiceLocator

import com.oblera.scm.nextgenapp.R
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.models.ShoppingCartAdPack

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.shopping_cart_image)
    private val deleteButton: ImageView = itemView.findViewById(R.id.shopping_cart_delete_iv)
    private val title: TextView = itemView.findViewById(R.id.shopping_cart_title_tv)
    private val totalValue: TextView = itemView.findViewById(R.id.shopping_cart_total_value_tv)
    private val linearLayout: LinearLayout = itemView.findViewById(R.id.linear_layout)

    companion object {
        // The adapter inflates this layout for view type 2, and CoinViewHolder points to the same
        // layout.
        val layoutId = R.layout.card_shopping_cart_ad

        // Shared "no image" drawable, loaded once on first use
        private var placeholderDrawable: Drawable? = null

        // Only the first call's context is used to load the drawable, and later calls return the
        // cached object. A null result is retried on the next call.
        private fun loadPlaceholder(context: Context): Drawable? {
            if (placeholderDrawable == null) {
                placeholderDrawable = ContextCompat.getDrawable(context, pt.soldatro.core.R.drawable.ic_ad_no_image)
            }
            return placeholderDrawable
        }
    }

    fun bind(shoppingCartAd: ShoppingCartAdDescriptor.Ad, listener: CartAdListener?, position: Int, showDeleteButton: Boolean) {
        title.text = shoppingCartAd.title
        totalValue.text = PriceFormatter.formatPrice(shoppingCartAd.price)
        // Holders are recycled, so pack rows from the last bind must go. A holder that showed an
        // ad with 3 packs and is rebound to one with 2 would otherwise list 5 rows.
        if (linearLayout.childCount > 0) {
            linearLayout.removeAllViews()
        }
        // Each pack becomes a RelativeLayout with the label at the start and the formatted weight
        // aligned to the parent end. An empty pack list leaves the container empty.
        for (packElement: ShoppingCartAdPack in shoppingCartAd.packs) {
            val rlMain = RelativeLayout(itemView.context)
            val rlAttr = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            val packName = TextView(itemView.context)
            val packValue = TextView(itemView.context)
            packName.text = packElement.packLabel
            packValue.text = PriceFormatter.formatPrice(packElement.weight)
            packName.textSize = 12f
            packValue.textSize = 12f
            val variantButtonTextColor = ContextCompat.getColor(itemView.context, R.color.my_ads_highlight_header_view_text)
            packName.setTextColor(variantButtonTextColor)
            packValue.setTextColor(variantButtonTextColor)
            val lpPackName = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lpPackName.setMargins(0, 2, 0, 0)
            packName.layoutParams = lpPackName
            val lpPackValue = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lpPackValue.setMargins(0, 2, 0, 0)
            lpPackValue.addRule(RelativeLayout.ALIGN_PARENT_END)
            packValue.layoutParams = lpPackValue
            rlMain.addView(packName)
            rlMain.addView(packValue)
            rlMain.layoutParams = rlAttr
            linearLayout.addView(rlMain)
        }
        val imageUrl = shoppingCartAd.image
        // Null, empty or single-character strings skip the loader and show the placeholder.
        if (imageUrl != null && imageUrl.length > 1) {
            val transformation = RoundedTransformation(11f, 0f)
            // If getImageLoader returns null, the ?. call skips loading, so neither callback runs
            // and the view keeps its current drawable.
            ServiceLocator.getImageLoader(itemView.context)?.loadTransformed(imageUrl, imageView, transformation,
                object : ImageNetworkCallback {
                    override fun onSuccess() {
                        // Loads finish after bind returns. If the holder was rebound meanwhile,
                        // for example bound at position 4 and then reused for 9, adapterPosition
                        // is 9 and this stale result is ignored.
                        if (adapterPosition != position) return
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    override fun onError() {
                        if (adapterPosition != position) return
                        imageView.setImageDrawable(loadPlaceholder(itemView.context))
                    }
                })
        } else {
            imageView.setImageDrawable(loadPlaceholder(itemView.context))
        }
        if (showDeleteButton) {
            deleteButton.visibility = View.VISIBLE
            if(listener != null) {
                // The tap checks the same position guard before passing the bound ad to the
                // listener.
                deleteButton.setOnClickListener { v: View? ->
                    if (adapterPosition != position) return@setOnClickListener
                    listener.onShoppingCartAdAdded(shoppingCartAd)
                }
            } else {
                // Clearing the listener keeps a recycled holder from firing the previous ad's
                // click handler.
                deleteButton.setOnClickListener(null)
            }
        } else {
            deleteButton.setOnClickListener(null)
            deleteButton.visibility = View.GONE
        }
    }
}
