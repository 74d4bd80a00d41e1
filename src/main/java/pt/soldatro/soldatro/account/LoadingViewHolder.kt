/*
 * Holds the row shown while more ads load; create inflates LoadingCellBinding without attaching
 * it, and progressBar exposes the bottom indicator so the adapter can make it indeterminate.
 */
package pt.soldatro.soldatro.account

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.databinding.LoadingCellBinding

class LoadingViewHolder(
    binding: LoadingCellBinding
) : RecyclerView.ViewHolder(binding.root) {

    val progressBar: ProgressBar = binding.bottomLoadingIndicator

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
            val binding = LoadingCellBinding.inflate(inflater, parent, false)
            return LoadingViewHolder(binding)
        }
    }
}
