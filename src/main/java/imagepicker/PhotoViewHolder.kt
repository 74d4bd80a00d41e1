/*
 * Row holders for an image picker list, as a sealed base with four variants. The constructor of
 * every variant except the placeholder reads its views from the inflated item and sets their first
 * state once. Upload rows keep public references to their image, remove, retry and progress views
 * so a caller can change them after binding. Select and empty rows show a fixed drawable and hide
 * the remove control.
 */
package imagepicker

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import logging.Logger
import pt.soldatro.core.R

internal sealed class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class UploadViewHolder(view: View) : PhotoViewHolder(view) {
        val image: ImageView = itemView.findViewById(R.id.imageView)
        val removeView: View = itemView.findViewById(com.oblera.scm.nextgenapp.R.id.remove_image_view)
        val retryView: View = itemView.findViewById(com.oblera.scm.nextgenapp.R.id.retry_view)
        val progressBar: ProgressBar = itemView.findViewById(com.oblera.scm.nextgenapp.R.id.upload_progress_bar)

        init {
            // Clears any drawable so the image stays blank until a caller loads one; the remove
            // control starts visible.
            image.setImageDrawable(null)
            removeView.visibility = View.VISIBLE
        }

        fun updateProgress(progress: Float) {
            // Scales the 0–1 fraction to a whole percent, rounding to nearest: 0.426 gives 42.6,
            // which becomes 43.
            val newProgress = (progress * 100f).roundToInt()
            // The bar shows only while progress is strictly between 0 and 1. For example, 0.5
            // shows it at 50, while both 0 and 1.0 hide it, although its value is still set.
            progressBar.visibility = if (progress > 0f && progress < 1f) View.VISIBLE else View.GONE
            progressBar.progress = newProgress
            Logger.log("Progress update %d", newProgress)
        }

        companion object Factory
    }

    internal class SelectViewHolder(view: View) : PhotoViewHolder(view) {
        private val image: ImageView = itemView.findViewById(R.id.imageView)
        private val removeView: View = itemView.findViewById(com.oblera.scm.nextgenapp.R.id.remove_image_view)

        init {
            image.setImageResource(com.oblera.scm.nextgenapp.R.drawable.image_picker_select)
            removeView.visibility = View.GONE
        }

        companion object Factory
    }

    internal class PlaceholderViewHolder(view: View) : PhotoViewHolder(view) {
        companion object Factory
    }

    internal class EmptyViewHolder(view: View) : PhotoViewHolder(view) {
        private val image: ImageView = itemView.findViewById(R.id.imageView)
        private val removeView: View = itemView.findViewById(com.oblera.scm.nextgenapp.R.id.remove_image_view)

        init {
            image.setImageResource(com.oblera.scm.nextgenapp.R.drawable.image_picker_empty)
            removeView.visibility = View.GONE
        }

        companion object Factory
    }
}
