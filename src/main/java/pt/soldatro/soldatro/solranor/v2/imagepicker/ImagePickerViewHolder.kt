/*
 * Defines the four row kinds of the image picker grid, one for each adapter view type. The
 * preview, select and empty kinds share one item layout and set it up in their init blocks.
 * Previews also expose their child views and a progress helper for binding.
 */
package pt.soldatro.soldatro.solranor.v2.imagepicker

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import timber.log.Timber
import kotlin.math.roundToInt

sealed class ImagePickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class Header(view: View) : ImagePickerViewHolder(view) {
        companion object
    }

    class PreviewImage(view: View) : ImagePickerViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(pt.soldatro.core.R.id.imageView)
        val removeView: View = itemView.findViewById(R.id.remove_image_view)
        val retryView: View = itemView.findViewById(R.id.retry_view)
        val progressBar: ProgressBar = itemView.findViewById(R.id.upload_progress_bar)

        /**
         * Recycled previews start blank with the remove control shown. The adapter then loads the
         * image.
         */
        init {
            imageView.setImageDrawable(null)
            removeView.visibility = View.VISIBLE
        }

        /**
         * Progress is a fraction from 0 to 1. For example, 0.456 becomes 46 with the bar visible.
         * At exactly 0 or 1 the bar is hidden, although its value is still updated.
         */
        fun setProgress(progress: Float) {
            val progressInt = (progress * 100).roundToInt()
            progressBar.visibility = if (progress > 0f && progress < 1f) View.VISIBLE else View.GONE
            progressBar.progress = progressInt
            Timber.d("Progress update %d", progressInt)
        }

        companion object
    }

    class SelectImage(view: View) : ImagePickerViewHolder(view) {
        private val imageView: ImageView = itemView.findViewById(pt.soldatro.core.R.id.imageView)
        private val removeView: View = itemView.findViewById(R.id.remove_image_view)

        /**
         * The select tile shows a fixed drawable and hides the remove control from the shared
         * layout.
         */
        init {
            imageView.setImageResource(R.drawable.image_picker_select)
            removeView.visibility = View.GONE
        }

        companion object
    }

    class EmptyImage(view: View) : ImagePickerViewHolder(view) {
        private val imageView: ImageView = itemView.findViewById(pt.soldatro.core.R.id.imageView)
        private val removeView: View = itemView.findViewById(R.id.remove_image_view)

        /**
         * Empty slots show a placeholder drawable and have no remove control. The adapter attaches
         * no click listener to them.
         */
        init {
            imageView.setImageResource(R.drawable.image_picker_empty)
            removeView.visibility = View.GONE
        }

        companion object
    }
}
