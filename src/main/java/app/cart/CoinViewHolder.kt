/*
 * Binds a coin entry into the ad card layout. It shows a fixed coin icon, the coin's title and its
 * value passed through PriceFormatter, with the delete button hidden.
 */
package app.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.flags.PriceFormatter

import com.oblera.scm.nextgenapp.R

import pt.soldatro.core.models.ShoppingCartAdDescriptor

class CoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imageView: ImageView = itemView.findViewById(R.id.shopping_cart_image)
    private val deleteButton: ImageView = itemView.findViewById(R.id.shopping_cart_delete_iv)
    private val title: TextView = itemView.findViewById(R.id.shopping_cart_title_tv)
    private val totalValue: TextView = itemView.findViewById(R.id.shopping_cart_total_value_tv)

    companion object {
        // Shares card_shopping_cart_ad with AdViewHolder, so the same view ids are looked up here.
        val layoutId = R.layout.card_shopping_cart_ad
    }

    fun bind(coin: ShoppingCartAdDescriptor.Coin) {
        imageView.setImageResource(R.drawable.ic_coin)
        deleteButton.visibility = View.GONE
        title.text = coin.title
        totalValue.text = PriceFormatter.formatPrice(coin.value)
    }
}
