/*
 * Maps a list of cart descriptors onto three row kinds: header, ad and coin. getItemViewType turns
 * each item into code 1, 2 or 3, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder uses the same codes to bind it, so the three methods must agree on them. The
 * listener and enableDeleteButton are passed only to ad rows.
 */
package app.cart

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.keyboard.propertyDelegate

import pt.soldatro.core.models.ShoppingCartAdDescriptor

class ShoppingCartAdapter(private val items: List<ShoppingCartAdDescriptor>,
                          private val enableDeleteButton: Boolean,
                          listener: CartAdListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stored through propertyDelegate; the constructor's listener is assigned to it in init.
     */
    private var clickListener: CartAdListener? by propertyDelegate()

    init {
        clickListener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {

        // The when has no else branch, so the compiler requires these three cases to cover every
        // ShoppingCartAdDescriptor.
        return when(items[position]) {
            is ShoppingCartAdDescriptor.HeaderPaymentDetails -> {
                1
            }
            is ShoppingCartAdDescriptor.Ad -> {
                2
            }
            is ShoppingCartAdDescriptor.Coin -> {
                3
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)  {
        val item = items[position]
        // The as? casts make a mismatched item or holder skip binding silently instead of
        // throwing.
        when (holder.itemViewType) {
            1 -> {
                (item as? ShoppingCartAdDescriptor.HeaderPaymentDetails)?.let { header ->
                    (holder as? HeaderViewHolder)?.bind(header.keyValues, header.enabled)
                }
            }
            2 -> {
                (item as? ShoppingCartAdDescriptor.Ad)?.let { ad ->
                    (holder as? AdViewHolder)?.bind(ad, clickListener, position, enableDeleteButton)
                }
            }
            3-> {
                (item as? ShoppingCartAdDescriptor.Coin)?.let { coin ->
                    (holder as? CoinViewHolder)?.bind(coin)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            1 -> HeaderViewHolder(inflater.inflate(HeaderViewHolder.layoutId, parent, false))
            2 -> AdViewHolder(inflater.inflate(AdViewHolder.layoutId, parent, false))
            else -> CoinViewHolder(inflater.inflate(CoinViewHolder.layoutId, parent, false))
        }
    }
}
