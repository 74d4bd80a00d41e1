/*
 * Fixed data for one row. createDefault gives the empty, plain, unhighlighted row used by the
 * code-only constructor.
 */
package inforow

class InfoRowModel (
    val title: String?,
    val value: String?,
    val valueType: ValueType,
    val highlighted: Boolean
) {
    companion object InfoRowModelDefaults {
        fun createDefault(): InfoRowModel {
            return InfoRowModel(
                title = null,
                value = null,
                valueType = ValueType.Text,
                highlighted = false
            )
        }
    }
}
