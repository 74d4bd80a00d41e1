/*
 * Display data for the note component: its text, icon visibility and line limit mode. createEmpty
 * uses an empty string, not null, with the icon hidden and LIMITED lines.
 */
package pt.soldatro.uicomponents.components.teltevo

class CJNoteComponentUIModel(
    val note: String?,
    val isIconVisible: Boolean,
    val linesNumberType: LinesNumberType,
) {
    companion object {
        fun createEmpty(): CJNoteComponentUIModel {
            return CJNoteComponentUIModel(
                note = "",
                isIconVisible = false,
                linesNumberType = LinesNumberType.LIMITED
            )
        }
    }
}
