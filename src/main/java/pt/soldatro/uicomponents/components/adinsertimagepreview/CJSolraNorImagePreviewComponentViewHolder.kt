package pt.soldatro.uicomponents.components.adinsertimagepreview

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.components.ImagePreviewBinding as ViewSolraNorImagePreviewBinding

/**
 * Holds the inflated preview layout and exposes its image view, which the adapter loads and tints
 * directly.
 */
class CJSolraNorImagePreviewComponentViewHolder(
    binding: ViewSolraNorImagePreviewBinding
) : RecyclerView.ViewHolder(binding.root) {

    val imageView: ImageView = binding.previewImageView
}
