/*
 * Binds one coin pack into a list row: it fills the title, coin count, bonus percentage and euro
 * price, and wires the choose-pack button to the adapter's listener. The views are looked up once
 * in the constructor and reused on every later bind.
 */
package pt.soldatro.soldatro.tordanex.buycoins

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.R

import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.utils.Formatters
import pt.soldatro.uicomponents.components.button.CJButtonComponent

class BuyCoinsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(pt.soldatro.core.R.id.coinsTitleTextView)
    private val numberView: TextView = itemView.findViewById(R.id.coinsNumberTextView)
    private val percentageView: TextView = itemView.findViewById(R.id.coinsPercentageTextView)
    private val priceView: TextView = itemView.findViewById(R.id.coinsPriceTextView)
    private val choosePackButton: CJButtonComponent = itemView.findViewById(R.id.coinsChoosePackButtonComponent)

    fun bind(item: ModelCoinsPack, clickListener: BuyCoinsAdapter.OnClickListener?, position: Int) {
        titleView.text = item.title
        numberView.text = item.coins
        val percentageInt = item.bonus.toInt()
        // A zero bonus still gets its "+0%" text but is made INVISIBLE rather than GONE, so the
        // row keeps the same layout space as rows that show a bonus.
        if (percentageInt == 0) {
            percentageView.text = "+${percentageInt}%"
            percentageView.visibility = View.INVISIBLE
        } else {
            percentageView.text = "+${percentageInt}%"
            percentageView.visibility = View.VISIBLE
        }
        priceView.text = Formatters.formatPriceWithEuro(item.price)
        // apply returns the non-null listener, so the elvis branch runs only when no listener is
        // given; it clears the handler so a recycled holder never fires a listener from an earlier
        // bind.
        clickListener?.apply {
            choosePackButton.setOnClickListener {
                // Ignore clicks when the holder has been rebound to another position
                if (adapterPosition == position)
                    onCoinsPackClick(item)
            }
        } ?: run {
            choosePackButton.setOnClickListener(null)
        }
    }

    companion object {

        /**
         * The layout must contain every id looked up above, because a missing view makes
         * findViewById return null and the non-null property assignment throw at construction.
         */
        val layoutResId: Int = R.layout.buy_coins_view
    }
}
