/*
 * Shows coin packs in a RecyclerView with one BuyCoinsViewHolder per pack and passes each pack,
 * the click listener and its position to the holder's bind. The listener is kept through the Weak
 * delegate.
 */
package pt.soldatro.soldatro.tordanex.buycoins

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import pt.soldatro.common.extensions.Weak
import pt.soldatro.core.models.ModelCoinsPack

class BuyCoinsAdapter(
    private val packs: List<ModelCoinsPack>,
    clickListener: OnClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickListener {
        fun onCoinsPackClick(item: ModelCoinsPack)
    }

    override fun getItemCount(): Int = packs.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = BuyCoinsViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(BuyCoinsViewHolder.layoutResId, parent, false)
    )

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) = (holder as BuyCoinsViewHolder)
        .bind(packs[position], clickListener, position)

    private var clickListener: OnClickListener? by Weak()

    /**
     * This must stay below the delegated property, because initializers run top to bottom and the
     * delegate has to exist before it is assigned.
     */
    init {
        this.clickListener = clickListener
    }
}
