/*
 * A RecyclerView list adapter that shows image thumbnails and tints each one by its upload status.
 * Picasso loads every item either from its path string or from a local file, cropped to 70×70
 * pixels. DiffCallback matches rows by path and compares contents with the item's equals. Because
 * of that, a status change on the same path rebinds that row in place rather than replacing it.
 */
package pt.soldatro.uicomponents.components.adinsertimagepreview

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.io.File
import pt.soldatro.uicomponents.R
import app.components.ImagePreviewBinding as ViewSolraNorImagePreviewBinding

class CJSolraNorImagePreviewComponentAdapter : ListAdapter<CJSolraNorImagePreviewComponentSingleImage, RecyclerView.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CJSolraNorImagePreviewComponentViewHolder {
        val binding = ViewSolraNorImagePreviewBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return CJSolraNorImagePreviewComponentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left unbound.
        if (holder !is CJSolraNorImagePreviewComponentViewHolder) {
            return
        }

        val item = getItem(position)

        when (item.type) {
            CJSolraNorImagePreviewComponentImageType.Remote -> {
                val picassoBuilder = Picasso.get()
                    .load(item.path)

                picassoBuilder.resize(70, 70)
                    .centerCrop()
                    .into(holder.imageView)
            }

            CJSolraNorImagePreviewComponentImageType.Local -> {
                val picassoBuilder = Picasso.get()
                    .load(File(item.path))

                picassoBuilder.resize(70, 70)
                    .centerCrop()
                    .into(holder.imageView)
            }
        }

        when (item.status) {
            CJSolraNorImagePreviewComponentSingleImageStatus.Loaded -> {
                // The filter must be cleared explicitly, because a recycled holder may still carry
                // a tint from an earlier item.
                holder.imageView.clearColorFilter()
            }
            CJSolraNorImagePreviewComponentSingleImageStatus.Loading -> {
                // SRC_ATOP lays the translucent color only over the image's own pixels.
                holder.imageView.setColorFilter(
                    ContextCompat.getColor(holder.itemView.context, R.color.cj_white_alpha_50),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            CJSolraNorImagePreviewComponentSingleImageStatus.Failed -> {
                holder.imageView.setColorFilter(
                    ContextCompat.getColor(holder.itemView.context, R.color.cj_errors_alpha_50),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<CJSolraNorImagePreviewComponentSingleImage>() {
        override fun areItemsTheSame(oldItem: CJSolraNorImagePreviewComponentSingleImage, newItem: CJSolraNorImagePreviewComponentSingleImage): Boolean {
            // Rows count as the same item when their paths match, even if their type or status
            // differs.
            return oldItem.path == newItem.path
        }

        override fun areContentsTheSame(oldItem: CJSolraNorImagePreviewComponentSingleImage, newItem: CJSolraNorImagePreviewComponentSingleImage): Boolean {
            return oldItem == newItem
        }
    }
}
