/*
 * Holds a note's text, icon visibility and line mode; empty() gives blank text, a hidden icon and
 * LIMITED lines.
 */
package pt.soldatro.uicomponents.components.teltevo

class NoteUiModel(
    val text: String?,
    val visible: Boolean,
    val linesNumberType: LinesNumberType
) {
    companion object {
        fun empty() = NoteUiModel(
            text = "",
            visible = false,
            linesNumberType = LinesNumberType.LIMITED
        )
    }
}
