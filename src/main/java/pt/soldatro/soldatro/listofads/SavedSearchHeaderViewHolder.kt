/*
 * Holds the title text view of a saved-search header row in a RecyclerView, and exposes the layout
 * resource that rows of this type inflate.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.R

class SavedSearchHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(pt.soldatro.core.R.id.titleTextView)

    companion object {
        val layoutId = R.layout.saved_search_header_cell
    }

}
