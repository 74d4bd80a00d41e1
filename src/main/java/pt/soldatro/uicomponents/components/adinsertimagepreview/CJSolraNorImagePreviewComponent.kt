/*
 * Shows a horizontal, scrollable strip of image previews with a title, an empty-state message and
 * a button. Each constructor builds a SolraNorImagePreviewModel, either empty or from the XML
 * attributes, and passes it to setup. setup wires the RecyclerView and the button once and then
 * calls bindModel. bindModel can be called again later to show new content, and the button
 * forwards taps to whatever listener was set through setListener.
 */
package pt.soldatro.uicomponents.components.adinsertimagepreview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.components.ImagesSectionBinding
import app.imagepreview.SolraNorImagePreviewAttributes
import app.imagepreview.ImageListAdapter
import app.imagepreview.ItemSpacingDecoration
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.extensions.dpToPxInt

class CJSolraNorImagePreviewComponent : ConstraintLayout {
    private var componentListener: CJSolraNorImagePreviewComponentListener? by createWeak<CJSolraNorImagePreviewComponentListener?>()

    fun setListener(listener: CJSolraNorImagePreviewComponentListener?) {
        componentListener = listener
    }
    private val adapter = ImageListAdapter()
    /**
     * Property initializers run before any secondary constructor body, so binding and adapter
     * already exist when the constructors call setup.
     */
    val binding: ImagesSectionBinding = ImagesSectionBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context) {
        setup(model = SolraNorImagePreviewModel.empty())
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setup(
            SolraNorImagePreviewAttributes(context, attributeSet)
                .toModel()
        )
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setup(
            SolraNorImagePreviewAttributes(context, attributeSet)
                .toModel()
        )
    }

    private fun setup(model: SolraNorImagePreviewModel) {
        // Sets full-width, content-height layout params and a 44 dp minimum height, converted to
        // pixels for the screen density.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        minHeight = context.dpToPxInt(44)
        binding.imagesRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.imagesRecyclerView.adapter = adapter
        binding.imagesRecyclerView.addItemDecoration(ItemSpacingDecoration(context))
        // The listener is read at tap time and may be null, in which case the tap does nothing.
        binding.manageImagesButton.setOnClickListener { componentListener?.onPreviewTapped() }
        bindModel(model)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindModel(model: SolraNorImagePreviewModel) {
        binding.title.text = model.getTitle()
        binding.emptyContainerMessageTextView.text = model.getMessage()
        binding.manageImagesButton.text = model.getButtonTitle()
        // Exactly one of the two containers is visible: a filled model shows the image list
        // container, and any other model shows the empty-state message container.
        binding.emptyContainer.visibility = when {
            model.isFilled() -> View.GONE
            else -> View.VISIBLE
        }

        binding.filledContainer.visibility = when {
            model.isFilled() -> View.VISIBLE
            else -> View.GONE
        }

        adapter.submitList(model.getImages())
    }
}
