/*
 * Contract for a screen section that exposes its section type.
 */
package pt.soldatro.soldatro.adview.engine

import pt.soldatro.soldatro.adview.sections.AdViewSectionType

interface AdViewSection {
    val type:AdViewSectionType
}
