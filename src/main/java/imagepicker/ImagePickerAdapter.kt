/*
 * Backs the image picker grid: a header at position 0, one tile per entry in images, a picker tile
 * after the last image, and empty tiles filling the remaining slots. The item count stays at
 * maxImages + 1 whatever the list size, and adapter position p maps to image index p - 1. The
 * adapter never changes images itself. Taps on the picker, remove and retry controls become image
 * indices and go to the weakly held Listener.
 */
package imagepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.EnvironmentHolder
import com.oblera.scm.nextgenapp.R
import com.squareup.picasso.Picasso
import pt.soldatro.legacy.models.internal.AdImageData
import java.lang.ref.WeakReference

class ImagePickerAdapter(
        val images: MutableList<AdImageData> = emptyList<AdImageData>().toMutableList(),
        private val maxImages: Int = 12
) : RecyclerView.Adapter<PhotoViewHolder>() {

    companion object {
        /**
         * Each value matches one holder class built in onCreateViewHolder.
         */
        enum class ViewType(val value: Int) {
            Header(-1), Upload(-2), Picker(-3), Empty(-4)
        }
    }

    private var listenerRef: WeakReference<Listener>? = null
    var listener: Listener?
            get() = listenerRef?.get()
            set(value: Listener?) { listenerRef = if (value != null) WeakReference<Listener>(value) else null }

    /**
     * Converts an image index to its adapter position by skipping the header, so image 0 sits at
     * position 1.
     */
    fun toAdapterPosition(position: Int) = position + 1

    /**
     * One header plus maxImages slots; with the default of 12 that is 13 rows, even when images is
     * empty.
     */
    override fun getItemCount() = (maxImages + 1)

    override fun getItemViewType(position: Int): Int {
        // With 3 images lastImageIndex is 4: positions 1 to 3 are uploads, 4 is the picker and 5
        // to 12 are empty. With 12 images it equals the item count, so no picker row is shown.
        val lastImageIndex = images.size + 1
        return when {
            position == 0 -> ViewType.Header.value
            position < lastImageIndex -> ViewType.Upload.value
            position == lastImageIndex -> ViewType.Picker.value
            else -> ViewType.Empty.value
        }
    }

    override fun onBindViewHolder(viewHolder: PhotoViewHolder, position: Int) {
        when (viewHolder) {
            is PhotoViewHolder.PlaceholderViewHolder -> {}

            is PhotoViewHolder.SelectViewHolder -> {
                // The position is read from the holder when the tap happens, not captured at bind
                // time, so it stays current after moves.
                viewHolder.itemView.setOnClickListener { handleItemTap(viewHolder) }
            }

            is PhotoViewHolder.EmptyViewHolder -> {}

            is PhotoViewHolder.UploadViewHolder -> {
                // Subtracting 1 skips the header; Upload is only assigned to positions 1 through
                // images.size.
                val imageState: AdImageData = images[position - 1]
                viewHolder.removeView.setOnClickListener { handleItemTap(viewHolder) }

                val imageFile = imageState.bestSuitedUri(EnvironmentHolder.getDefault().getImageSizes().last().second)
                if (imageFile != null) {
                    Picasso.get().load(imageFile).i(200, 200).a().into(viewHolder.image)
                } else {
                    // Clearing the drawable keeps a recycled tile from showing a previous image.
                    viewHolder.image.setImageDrawable(null)
                }

                when (imageState.state.status) {
                    // status 3 offers a retry instead of the progress bar
                    3 -> {
                        // Both branches set retryView visibility because a holder can be rebound
                        // to an image with a different status.
                        viewHolder.retryView.visibility = View.VISIBLE
                        viewHolder.retryView.setOnClickListener { handleRetryTap(viewHolder) }
                        viewHolder.progressBar.visibility = View.GONE
                    }
                    else -> {
                        viewHolder.retryView.visibility = View.GONE
                        viewHolder.updateProgress(imageState.state.progress)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        when (viewType) {
            ViewType.Empty.value -> {
                // Empty, picker and upload tiles share one item layout; only the holder class
                // differs.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.image_picker_item, parent, false)
                return PhotoViewHolder.EmptyViewHolder(itemView)
            }
            ViewType.Picker.value -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.image_picker_item, parent, false)
                return PhotoViewHolder.SelectViewHolder(itemView)
            }
            ViewType.Upload.value -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.image_picker_item, parent, false)
                return PhotoViewHolder.UploadViewHolder(itemView)
            }
            ViewType.Header.value -> {
                val headerView =  LayoutInflater.from(parent.context)
                        .inflate(R.layout.image_picker_header, parent, false)
                return PhotoViewHolder.PlaceholderViewHolder(headerView)
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    private fun handleItemTap(viewHolder: PhotoViewHolder) {
        // For the picker tile this index equals images.size, the index a new image would take.
        val index = viewHolder.adapterPosition - 1

        // Stops for the header, which gives -1, and for a holder with no position, which reports
        // -1 and gives -2.
        if (index < 0) return

        when (viewHolder) {
            is PhotoViewHolder.SelectViewHolder -> listener?.onAddImage(index)
            is PhotoViewHolder.UploadViewHolder -> listener?.onRemoveImage(index)
            else -> { // Nothing to do
            }
        }
    }


    private fun handleRetryTap(viewHolder: PhotoViewHolder) {
        // Uses the same mapping and guard as handleItemTap; only upload tiles report a retry.
        val index = viewHolder.adapterPosition - 1

        if (index < 0) return

        when (viewHolder) {
            is PhotoViewHolder.UploadViewHolder -> listener?.onRetryImage(index)
            else -> { // Nothing to do
            }
        }
    }

    interface Listener {
        fun onRetryImage(position: Int)
        fun onAddImage(position: Int)
        fun onRemoveImage(position: Int)
    }
}
