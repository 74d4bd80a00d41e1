/*
 * Holds a URL, width and height, all private with no accessors.
 */
package pt.soldatro.soldatro.adview.sections.location

class AdViewLocationUIModel(
    private val url: String,
    private val width: Int,
    private val height: Int
)
