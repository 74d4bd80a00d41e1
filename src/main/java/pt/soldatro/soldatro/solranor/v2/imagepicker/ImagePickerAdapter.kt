/*
 * Backs the ad image grid with a fixed number of rows: a header, then one preview per image, one
 * "select" tile, then empty placeholders. images is the data list, read directly at bind time.
 * Callers change it and then notify the adapter, using toAdapterPosition to turn data indices into
 * row indices. User taps are converted back into data indices and sent to a Listener that is held
 * only weakly, so the caller must keep its own strong reference.
 */
package pt.soldatro.soldatro.solranor.v2.imagepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.internal.AdImageData
import pt.soldatro.legacy.models.internal.MediaUploadState

class ImagePickerAdapter(
    val images: MutableList<AdImageData> = arrayListOf(),
    private val maxSelectableItems: Int = 12,
) : RecyclerView.Adapter<ImagePickerViewHolder>() {

    /**
     * A weak reference means the adapter never keeps a fragment alive. Once the listener is
     * collected, callbacks stop without any error.
     */
    private var listenerRef: WeakReference<Listener>? = null

    var listener: Listener?
        get() = listenerRef?.get()
        set(value) { listenerRef = value?.let { WeakReference(it) } }

    /**
     * Subtracts the header offset to turn a row into a data index, so the select tile reports
     * images.size. A negative result is ignored: the header row gives -1 and an unbound holder
     * (NO_POSITION, -1) gives -2.
     */
    private fun dispatchClick(viewHolder: ImagePickerViewHolder) {
        val position = viewHolder.adapterPosition - POSITION_OFFSET
        if (position < 0) return
        if (viewHolder is ImagePickerViewHolder.SelectImage) {
            listener?.onSelectImageRequested(position)
        } else if (viewHolder is ImagePickerViewHolder.PreviewImage) {
            listener?.onPreviewImageRequested(position)
        }
    }

    private fun dispatchRemove(viewHolder: ImagePickerViewHolder) {
        val position = viewHolder.adapterPosition - POSITION_OFFSET
        if (position < 0) return
        if (viewHolder is ImagePickerViewHolder.PreviewImage) {
            listener?.onRemoveImageRequested(position)
        }
    }

    /**
     * The row count is fixed and does not depend on how many images there are. With the default of
     * 12 there are 13 rows.
     */
    override fun getItemCount() = maxSelectableItems + POSITION_OFFSET

    /**
     * Example with 12 slots and 3 images: row 0 is the header, rows 1–3 are previews, row 4 is the
     * select tile, and rows 5–12 are empty. With 12 images, rows 1–12 are all previews, so no
     * select tile exists.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0) {
            TYPE_HEADER
        } else if (position < images.size + POSITION_OFFSET) {
            TYPE_PREVIEW_IMAGE
        } else if (position == images.size + POSITION_OFFSET) {
            TYPE_SELECT_IMAGE
        } else TYPE_EMPTY_IMAGE

    override fun onBindViewHolder(viewHolder: ImagePickerViewHolder, position: Int) {
        if (viewHolder is ImagePickerViewHolder.SelectImage) {
            viewHolder.itemView.setOnClickListener { dispatchClick(viewHolder) }
        } else if (viewHolder is ImagePickerViewHolder.PreviewImage) {
            // Row 1 maps to images[0]. This assumes the view type was assigned from the same list
            // size.
            val image = images[position - POSITION_OFFSET]
            viewHolder.removeView.setOnClickListener { dispatchClick(viewHolder) }
            // Picks a URI using the second component of the last configured image size. Thumbnails
            // are resized to 200×200 and center-cropped.
            val uri = image.bestSuitedUri(ConfigContainer.getConfig().getImageSizes().last.second)
            if (uri != null) {
                Picasso.get().load(uri).resize(200, 200).centerCrop().into(viewHolder.imageView)
            } else {
                // Clears the image so a recycled holder does not keep showing an earlier picture.
                viewHolder.imageView.setImageDrawable(null)
            }
            // A failed upload shows the retry view and hides the progress bar. Any other status
            // hides retry and lets setProgress decide whether the bar is visible.
            if (image.state.status == MediaUploadState.IMAGE_STATUS_FAILED) {
                viewHolder.retryView.visibility = View.VISIBLE
                viewHolder.retryView.setOnClickListener { dispatchRemove(viewHolder) }
                viewHolder.progressBar.visibility = View.GONE
            } else {
                viewHolder.retryView.visibility = View.GONE
                viewHolder.setProgress(image.state.progress)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePickerViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.image_picker_header, parent, false)
                ImagePickerViewHolder.Header(view)
            }
            TYPE_PREVIEW_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.image_picker_item, parent, false)
                ImagePickerViewHolder.PreviewImage(view)
            }
            TYPE_SELECT_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.image_picker_item, parent, false)
                ImagePickerViewHolder.SelectImage(view)
            }
            TYPE_EMPTY_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.image_picker_item, parent, false)
                ImagePickerViewHolder.EmptyImage(view)
            }
            else -> {
                // Only the four TYPE_ constants from getItemViewType can reach this point.
                throw IllegalStateException("Unknown view type")
            }
        }
    }

    /**
     * Adds the header offset, for example data index 0 becomes row 1. Use it when notifying
     * changes to the list.
     */
    fun toAdapterPosition(dataPosition: Int) = dataPosition + POSITION_OFFSET

    interface Listener {
        fun onSelectImageRequested(position: Int)
        fun onRemoveImageRequested(position: Int)
        fun onPreviewImageRequested(position: Int)
    }

    companion object {
        private const val POSITION_OFFSET = 1
        private const val TYPE_HEADER = -1
        private const val TYPE_PREVIEW_IMAGE = -2
        private const val TYPE_SELECT_IMAGE = -3
        private const val TYPE_EMPTY_IMAGE = -4
    }
}
