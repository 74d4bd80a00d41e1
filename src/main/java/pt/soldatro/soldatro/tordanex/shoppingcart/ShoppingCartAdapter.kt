/*
 * Shows a mixed shopping-cart list of payment header, ad and coin rows from a fixed list of
 * descriptors. getItemViewType maps each descriptor subtype to an integer. onCreateViewHolder uses
 * that integer to choose the holder, and onBindViewHolder matches holder and item again before
 * binding. The delete listener and the showDeleteAdButton flag go only to ad rows.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.ShoppingCartAdDescriptor

class ShoppingCartAdapter(
    private val shoppingCartAdDescriptor: List<ShoppingCartAdDescriptor>,
    private val showDeleteAdButton: Boolean,
    clickListener: OnClickListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A constructor parameter cannot use a property delegate, so the listener is passed in plainly
     * and stored through the weakOfOrNull delegate in init.
     */
    private var clickListener: OnClickListener? by weakOfOrNull()

    init {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return shoppingCartAdDescriptor.size
    }

    // View types: 1 = header, 2 = ad, 3 = coin
    override fun getItemViewType(position: Int): Int {
        // Without an else branch this when expression compiles only because these three cases
        // cover every descriptor type, so a new subtype will need a branch here.
        return when (shoppingCartAdDescriptor[position]) {
            is ShoppingCartAdDescriptor.HeaderPaymentDetails -> 1
            is ShoppingCartAdDescriptor.Ad -> 2
            is ShoppingCartAdDescriptor.Coin -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = shoppingCartAdDescriptor[position]
        // Dispatches on the holder's view type, and also checks the item type and safely casts the
        // holder, so any mismatch leaves the row unbound instead of throwing.
        when (holder.itemViewType) {
            2 -> {
                if (item is ShoppingCartAdDescriptor.Ad) {
                    val itemView = holder as? ShoppingCartAdViewHolder
                    // The position is passed so the holder can ignore image and click callbacks
                    // that arrive after it has been rebound.
                    itemView?.bind(item, clickListener, position, showDeleteAdButton)
                }
            }

            3 -> {
                if (item is ShoppingCartAdDescriptor.Coin) {
                    val itemView = holder as? ShoppingCartCoinViewHolder
                    itemView?.bind(item)
                }
            }

            1 ->
                if (item is ShoppingCartAdDescriptor.HeaderPaymentDetails) {
                    val itemView = holder as? ShoppingCartHeaderInvoiceViewHolder
                    itemView?.bindKeyValues(item.keyValues, item.enabled)
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every view type except 1 and 2 falls to the coin holder, including 3 and any unknown
        // value.
        return when (viewType) {
            1 -> ShoppingCartHeaderInvoiceViewHolder(
                    inflater.inflate(
                            ShoppingCartHeaderInvoiceViewHolder.layoutResId,
                            parent,
                            false
                    )
            )

            2 -> ShoppingCartAdViewHolder(
                    inflater.inflate(
                            ShoppingCartAdViewHolder.layoutResId,
                            parent,
                            false
                    )
            )

            else -> ShoppingCartCoinViewHolder(
                    inflater.inflate(
                            ShoppingCartCoinViewHolder.layoutResId,
                            parent,
                            false
                    )
            )
        }
    }
}
