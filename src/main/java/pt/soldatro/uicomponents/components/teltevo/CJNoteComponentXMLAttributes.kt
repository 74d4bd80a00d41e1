/*
 * Reads the note component's XML attributes once, at construction, into immutable fields, and
 * toUIModel turns them into a NoteUiModel. With no attribute set, the text is null, the icon is
 * hidden and the lines are LIMITED.
 */
package pt.soldatro.uicomponents.components.teltevo

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJNoteComponentXMLAttributes(
    context: Context,
    attributes: AttributeSet?
) {
    private val text: String?
    private val iconVisible: Boolean
    private val linesNumberType: LinesNumberType

    init {
        if (attributes == null) {
            text = null
            iconVisible = false
            linesNumberType = LinesNumberType.LIMITED
        }
        else {
            // The styled array is recycled only after all three values are read, and it must not
            // be used after recycle.
            with(context.obtainStyledAttributes(attributes, R.styleable.CJNoteComponent)) {
                text = getString(R.styleable.CJNoteComponent_cjnotec_text)
                iconVisible = getBoolean(R.styleable.CJNoteComponent_cjnotec_icon, false)
                // LIMITED stays when the attribute is absent. Example: value 1 gives UNLIMITED,
                // and value 5 goes through fromValue and falls back to LIMITED.
                linesNumberType = run {
                    var linesNumberType = LinesNumberType.LIMITED
                    if (hasValue(R.styleable.CJNoteComponent_cjnotec_lines_number_type)) {
                        // Negative values are ignored and keep the default type
                        val value = getInt(R.styleable.CJNoteComponent_cjnotec_lines_number_type, -1)
                        if(value >= 0) {
                            linesNumberType = LinesNumberType.fromValue(value)
                        }
                    }
                    linesNumberType
                }

                recycle()
            }
        }
    }

    /**
     * iconVisible is passed as the model's visible flag.
     */
    fun toUIModel(): NoteUiModel {
        return NoteUiModel(
            text = text,
            visible = iconVisible,
            linesNumberType = linesNumberType
        )
    }
}
