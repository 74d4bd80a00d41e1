package pt.soldatro.uicomponents.components.cjrangeselector

/**
 * A title and a minimum and maximum. As hints they only label the empty inputs; otherwise they
 * fill them.
 */
class CJRangeSelectorUIModel(val title: String?, val min: Any?, val max: Any?, val asHints: Boolean)
