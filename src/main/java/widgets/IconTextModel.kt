/*
 * Holds an optional icon resource and optional text; empty() leaves both null.
 */
package widgets

class IconTextModel(val iconRes: Int?, val text: String?) {
    companion object {
        fun empty(): IconTextModel {
            return IconTextModel(null, null)
        }
    }
}
