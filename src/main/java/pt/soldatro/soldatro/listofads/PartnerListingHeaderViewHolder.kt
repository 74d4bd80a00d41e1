/*
 * Holds the partner listing header row, exposing its layout through the companion and the title
 * text view found once at construction.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R

class PartnerListingHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val layoutId = R.layout.partner_listing_header_cell
    }

    val titleTextView = itemView.findViewById<TextView>(pt.soldatro.core.R.id.titleTextView)

}
