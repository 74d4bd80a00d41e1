/*
 * Supplies the RecyclerView row holder for a loading cell: create inflates the cell's binding
 * without attaching it to the parent, and the holder exposes that binding's bottom indicator as
 * progressBar.
 */
package myads

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoadingCellBinding

class LoadingViewHolder(binding: LoadingCellBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A [ProgressBar] that shows the loading state.
     */
    val progressBar: ProgressBar = binding.bottomLoadingIndicator

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
            val binding = LoadingCellBinding.inflate(inflater, parent, false)
            return LoadingViewHolder(binding)
        }
    }
}
