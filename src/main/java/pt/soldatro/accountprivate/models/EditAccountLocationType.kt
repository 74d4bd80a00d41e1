/*
 * Names four location editing cases: three place levels, plus ORDER.
 */
package pt.soldatro.accountprivate.models

enum class EditAccountLocationType {
    DISTRICT,
    AREA,
    SUBAREA,
    ORDER
}
