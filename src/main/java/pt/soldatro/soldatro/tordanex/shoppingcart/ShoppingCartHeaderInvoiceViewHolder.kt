/*
 * Binds the invoice header row of the cart list, which holds up to five label and value pairs plus
 * a title and a payment message that can be hidden together. Each label comes from a ModelKeyValue
 * key, which is a string resource id resolved through the item's context, and each value is shown
 * as given. Only lists with four or five entries fill the rows.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.R

import pt.soldatro.core.models.ModelKeyValue

class ShoppingCartHeaderInvoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * The layout that contains every view id looked up below.
         */
        val layoutResId = R.layout.shopping_cart_header_view
    }

    /**
     * Views are looked up once when the holder is built and reused on every bind.
     */
    private val cell1TextView: TextView = itemView.findViewById(R.id.cell1TextView)
    private val cell2TextView: TextView = itemView.findViewById(R.id.cell2TextView)
    private val cell3TextView: TextView = itemView.findViewById(R.id.cell3TextView)
    private val cell4TextView: TextView = itemView.findViewById(R.id.cell4TextView)
    private val cell5TextView: TextView = itemView.findViewById(R.id.cell5TextView)
    private val value1TextView: TextView = itemView.findViewById(R.id.value1TextView)
    private val value2TextView: TextView = itemView.findViewById(R.id.value2TextView)
    private val value3TextView: TextView = itemView.findViewById(R.id.value3TextView)
    private val value4TextView: TextView = itemView.findViewById(R.id.value4TextView)
    private val value5TextView: TextView = itemView.findViewById(R.id.value5TextView)
    /**
     * This id comes from the core module's R, not the app's.
     */
    private val titleTextView: TextView = itemView.findViewById(pt.soldatro.core.R.id.titleTextView)
    private val mbMessageTextView: TextView = itemView.findViewById(R.id.mbMessage)

    fun bindKeyValues(keyValues: List<ModelKeyValue>, hideMBPaymentMessage: Boolean) {
        // Both branches set visibility explicitly because a recycled holder may keep the
        // visibility from an earlier bind.
        if(hideMBPaymentMessage) {
            titleTextView.visibility = View.GONE
            mbMessageTextView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
            mbMessageTextView.visibility = View.VISIBLE
        }

        // Any other size, for example 3 or 6, leaves every cell as the last bind or the layout
        // left it.
        when (keyValues.size) {
            4, 5 -> {
                // key is a string resource id, so getString turns it into the label text.
                cell1TextView.text = itemView.context.getString(keyValues[0].key)
                cell2TextView.text = itemView.context.getString(keyValues[1].key)
                cell3TextView.text = itemView.context.getString(keyValues[2].key)
                cell4TextView.text = itemView.context.getString(keyValues[3].key)
                value1TextView.text = keyValues[0].value
                value2TextView.text = keyValues[1].value
                value3TextView.text = keyValues[2].value
                value4TextView.text = keyValues[3].value
                // Four entries hide the fifth row, and five entries show it again and fill it from
                // keyValues[4], undoing a hide from an earlier bind.
                if (keyValues.size == 4) {
                    cell5TextView.visibility = View.GONE
                    value5TextView.visibility = View.GONE
                } else {
                    cell5TextView.visibility = View.VISIBLE
                    value5TextView.visibility = View.VISIBLE
                    cell5TextView.text = itemView.context.getString(keyValues[4].key)
                    value5TextView.text = keyValues[4].value
                }
            }
        }
    }
}
