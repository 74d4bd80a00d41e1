/*
 * Holds the preview ImageView from the inflated binding so the adapter can load and tint it.
 */
package app.imagepreview

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.components.ImagePreviewBinding

class ImageViewHolder(binding: ImagePreviewBinding) : RecyclerView.ViewHolder(binding.root) {

    val imageView: ImageView = binding.previewImageView
}
