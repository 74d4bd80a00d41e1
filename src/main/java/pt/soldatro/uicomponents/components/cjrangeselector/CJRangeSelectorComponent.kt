/*
 * render fills the title and then either the hints or the texts of the two inputs. With asHints,
 * the values appear only as placeholders, and whatever the user typed is left in place.
 */
package pt.soldatro.uicomponents.components.cjrangeselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import pt.soldatro.uicomponents.databinding.ComponentRangeSelectorBinding

/**
 * A range as two text inputs, a minimum and a maximum, under a title.
 */
class CJRangeSelectorComponent : ConstraintLayout {

    /**
     * Public, so callers can reach the inputs through it.
     */
    val binding = ComponentRangeSelectorBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun render(model: CJRangeSelectorUIModel) {
        binding.titleTextView.text = model.title
        // Each call sets only hints or only texts, and the other pair keeps its earlier value. A
        // null min or max clears that hint or text.
        if (model.asHints) {
            binding.minValueInput.hint = model.min?.toString()
            binding.maxValueInput.hint = model.max?.toString()
        } else {
            binding.minValueInput.setText(model.min?.toString())
            binding.maxValueInput.setText(model.max?.toString())
        }
    }
}
