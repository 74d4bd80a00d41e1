/*
 * Binds a coin row by reusing the ad card layout: a fixed coin icon, the title and the euro value.
 * The delete icon is always hidden, and no pack lines or image loading are involved.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.utils.Formatters

class ShoppingCartCoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val icon: ImageView = itemView.findViewById(R.id.shopping_cart_image)
    private val deleteButton: ImageView = itemView.findViewById(R.id.shopping_cart_delete_iv)
    private val title: TextView = itemView.findViewById(R.id.shopping_cart_title_tv)
    private val totalValue: TextView = itemView.findViewById(R.id.shopping_cart_total_value_tv)

    fun bind(coin: ShoppingCartAdDescriptor.Coin) {
        icon.setImageResource(R.drawable.ic_coin)
        // The shared layout has a delete icon, and a coin row has none, so it is hidden on every
        // bind.
        deleteButton.visibility = View.GONE
        title.text = coin.title
        totalValue.text = Formatters.formatPriceWithEuro(coin.value)
    }

    companion object {
        /**
         * The same layout resource as ShoppingCartAdViewHolder, so the view ids looked up above
         * match it.
         */
        val layoutResId = R.layout.card_shopping_cart_ad
    }
}
