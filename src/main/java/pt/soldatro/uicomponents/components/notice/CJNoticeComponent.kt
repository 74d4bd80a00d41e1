/*
 * A ConstraintLayout that shows a notice with an optional icon, a title, a description and a
 * button, all filled from a CJNoticeComponentUIModel. Each constructor inflates the binding into
 * this view first. It then calls setup with either a default model or one built from the XML
 * attributes. setup binds the model and wires the button's click to the listener's onDismiss. bind
 * can be called again later to replace the content.
 */
package pt.soldatro.uicomponents.components.notice

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.NoticeBinding
import pt.soldatro.uicomponents.extensions.createWeak
import notice.NoticeComponentAttributes

class CJNoticeComponent : ConstraintLayout {
    val binding: NoticeBinding
    private var componentListener: CJNoticeComponentListener? by createWeak()

    fun setListener(listener: CJNoticeComponentListener?) {
        componentListener = listener
    }

    constructor(context: Context) : super(context) {
        // binding is a val that every constructor assigns, and it must be set before setup runs
        // because bind reads it.
        binding = NoticeBinding.inflate(LayoutInflater.from(context), this)
        setup(uiModel = CJNoticeComponentUIModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = NoticeBinding.inflate(LayoutInflater.from(context), this)
        setup(uiModel = NoticeComponentAttributes(context, attrs).build())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = NoticeBinding.inflate(LayoutInflater.from(context), this)
        setup(uiModel = NoticeComponentAttributes(context, attrs).build())
    }

    private fun setup(uiModel: CJNoticeComponentUIModel) {
        bind(model = uiModel)
        // The lambda reads componentListener at click time, so a listener set after construction
        // still gets the dismissal; with no listener set, the click does nothing.
        binding.noticeButton.setOnClickListener { componentListener?.onDismiss() }
    }

    fun bind(model: CJNoticeComponentUIModel) {
        // A null iconResId skips this block and leaves the image view unchanged, so rebinding a
        // model without an icon keeps any icon shown before.
        model.iconResId?.let { iconResId ->
            when {
                // On API 21 and above the drawable becomes the image content; on older versions
                // the same resource is set as the view's background instead.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> binding.noticeIconImageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
                else -> binding.noticeIconImageView.setBackgroundResource(iconResId)
            }
        }
        binding.noticeTitleTextView.text = model.title
        binding.noticeDescriptionTextView.text = model.description
        binding.noticeButton.bind(model.ctaUIModel)
    }
}
