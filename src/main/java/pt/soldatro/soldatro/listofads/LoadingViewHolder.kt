/*
 * Holds the loading row: the companion gives the layout to inflate, and the progress bar is looked
 * up once when the holder is created.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.shared.R

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val layoutId = R.layout.loading_cell
    }

    val progressBar: ProgressBar

    init {
        progressBar = itemView.findViewById(R.id.bottomLoadingIndicator)
    }
}
