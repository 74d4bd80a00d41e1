/*
 * Supplies the scroll range over which the toolbar fades; null skips updates.
 */
package pt.soldatro.soldatro.adview

interface AdViewToolbarScrollEffectDataSource {
    fun getScrollRange(): Int?
}
