/*
 * Holder for the empty-results header cell. It only supplies its layout id and binds no data.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R

class EmptyResultsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val layoutId: Int = R.layout.ad_empty_results_header_cell
    }
}
