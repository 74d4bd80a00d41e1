/*
 * Shows thumbnails for a list of ImagePreviewItem, and ListAdapter works out what changed through
 * DiffCallback. Rows keep their identity by path, while changes in type or status count as content
 * changes and rebind the row. Each row loads its image with Picasso, from a File when the type is
 * Local or from the path string otherwise, cropped to 70 by 70. It then tints the image by load
 * status.
 */
package app.imagepreview

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.components.ImagePreviewBinding
import com.squareup.picasso.Picasso
import java.io.File
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponentImageType as ImageSourceType
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponentSingleImageStatus as LoadState

class ImageListAdapter : ListAdapter<ImagePreviewItem, RecyclerView.ViewHolder>(
    DiffCallback()
) {

    class DiffCallback : DiffUtil.ItemCallback<ImagePreviewItem>() {

        /**
         * Matching on path alone means a status change on the same image updates the row in place
         * rather than removing and inserting it.
         */
        override fun areItemsTheSame(
            oldItem: ImagePreviewItem,
            newItem: ImagePreviewItem
        ) = oldItem.path == newItem.path

        override fun areContentsTheSame(
            oldItem: ImagePreviewItem,
            newItem: ImagePreviewItem
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            ImagePreviewBinding.inflate(LayoutInflater.from(parent.context))
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder !is ImageViewHolder) return

        val item = getItem(position)

        // Local paths are file system paths, and any other type has its path passed to Picasso as
        // a URI string.
        if (item.type == ImageSourceType.Local) {
            Picasso.get().load(File(item.path))
                .resize(70, 70)
                .centerCrop()
                .into(holder.imageView)
        } else {
            Picasso.get().load(item.path)
                .resize(70, 70)
                .centerCrop()
                .into(holder.imageView)
        }

        // Loading gets a half-transparent white overlay and Failed a half-transparent error
        // colour, while Loaded clears it. Any other status leaves whatever filter the holder
        // already had.
        when (item.status) {
            LoadState.Loading -> {
                holder.imageView.setColorFilter(
                    ContextCompat.getColor(holder.itemView.context, R.color.cj_white_alpha_50),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            LoadState.Loaded -> {
                holder.imageView.clearColorFilter()
            }
            LoadState.Failed -> {
                holder.imageView.setColorFilter(
                    ContextCompat.getColor(holder.itemView.context, R.color.cj_errors_alpha_50),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            else -> {}
        }
    }
}
