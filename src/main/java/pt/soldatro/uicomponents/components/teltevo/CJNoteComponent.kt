/*
 * Shows a note text next to an icon, inflated from NoteBinding into this layout. The plain
 * constructor binds NoteUiModel.empty(), while the XML constructors build the model from the
 * attributes through CJNoteComponentXMLAttributes. bind sets the text, icon visibility, text color
 * and line mode together, while setText replaces only the text.
 */
package pt.soldatro.uicomponents.components.teltevo

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.NoteBinding
import pt.soldatro.uicomponents.R

class CJNoteComponent : ConstraintLayout {

    private val binding = NoteBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context) {
        setup(NoteUiModel.empty())
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        setup(
            model = CJNoteComponentXMLAttributes(ctx, attrs)
                .toUIModel()
        )
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        setup(
            model = CJNoteComponentXMLAttributes(ctx, attrs)
                .toUIModel()
        )
    }

    private fun setup(model: NoteUiModel) {
        // Full width and content height are set before binding; a parent that later assigns its
        // own layout params replaces these.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        bind(uiModel = model)
    }

    fun bind(uiModel: NoteUiModel) {
        setText(uiModel.text)
        binding.iconImageView.visibility = if (uiModel.visible) View.VISIBLE else View.GONE
        // Null or empty text gets the empty-note color; calling setText later does not recompute
        // the color, only bind does.
        val shouldShowDefaultText = uiModel.text.isNullOrEmpty()
        val textColor = if (shouldShowDefaultText) R.color.cj_note_text_empty else R.color.cj_text
        binding.noteTextView.setTextColor(ContextCompat.getColor(binding.noteTextView.context, textColor))
        // LIMITED gives one line cut with an ellipsis at the end; any other type lets the text
        // wrap.
        if (uiModel.linesNumberType == LinesNumberType.LIMITED) {
            binding.noteTextView.setSingleLine(true)
            binding.noteTextView.ellipsize = TextUtils.TruncateAt.END
        } else {
            binding.noteTextView.setSingleLine(false)
        }
    }

    /**
     * Returns an empty string when the view holds no text.
     */
    fun getText() = binding.noteTextView.text?.toString().orEmpty()

    fun setText(text: String?) {
        binding.noteTextView.text = text
    }
}
