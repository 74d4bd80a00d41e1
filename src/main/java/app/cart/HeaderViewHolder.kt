/*
 * Fills a payment details header with two columns: label cells whose text comes from string
 * resource ids, and value cells holding plain text. bind first sets the title and message
 * visibility from the enabled flag. It then fills four or five label/value pairs, hiding the fifth
 * pair when only four are given.
 */
package app.cart

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.R

import pt.soldatro.core.models.ModelKeyValue

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val n1_tv: TextView = itemView.findViewById(R.id.cell1TextView)
    private val n2_tv: TextView = itemView.findViewById(R.id.cell2TextView)
    private val n3_tv: TextView = itemView.findViewById(R.id.cell3TextView)
    private val n4_tv: TextView = itemView.findViewById(R.id.cell4TextView)
    private val n5_tv: TextView = itemView.findViewById(R.id.cell5TextView)

    private val d1_tv: TextView = itemView.findViewById(R.id.value1TextView)
    private val d2_tv: TextView = itemView.findViewById(R.id.value2TextView)
    private val d3_tv: TextView = itemView.findViewById(R.id.value3TextView)
    private val d4_tv: TextView = itemView.findViewById(R.id.value4TextView)
    private val d5_tv: TextView = itemView.findViewById(R.id.value5TextView)

    private val titleTextView: TextView = itemView.findViewById(pt.soldatro.core.R.id.titleTextView)
    private val messageView: TextView = itemView.findViewById(R.id.mbMessage)

    companion object {
        val layoutId = R.layout.shopping_cart_header_view
    }

    /**
     * When enabled is true, the title and message are hidden; when false, they are shown. This
     * runs before the size check, so it applies even when the cells are left unfilled.
     */
    fun bind(keyValues: List<ModelKeyValue>, enabled: Boolean) {
        if (enabled) {
            titleTextView.visibility = View.GONE
            messageView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
            messageView.visibility = View.VISIBLE
        }
        // Any list size other than 4 or 5 leaves every cell's text as it was before this call.
        if (!(keyValues.size == 4 || keyValues.size == 5)) return

        n1_tv.text = itemView.context.getString(keyValues[0].key)
        n2_tv.text = itemView.context.getString(keyValues[1].key)
        n3_tv.text = itemView.context.getString(keyValues[2].key)
        n4_tv.text = itemView.context.getString(keyValues[3].key)
        d1_tv.text = keyValues[0].value
        d2_tv.text = keyValues[1].value
        d3_tv.text = keyValues[2].value
        d4_tv.text = keyValues[3].value

        if (keyValues.size == 4) {
            n5_tv.visibility = View.GONE
            d5_tv.visibility = View.GONE
        } else {
            // Visibility is set back explicitly because a recycled holder may have hidden the
            // fifth pair for a four-entry list.
            n5_tv.visibility = View.VISIBLE
            d5_tv.visibility = View.VISIBLE

            n5_tv.text = itemView.context.getString(keyValues[4].key)
            d5_tv.text = keyValues[4].value
        }
    }
}
