/*
 * Maps four region levels, None included, to lowercase string values.
 */
package pt.soldatro.core.models

enum class RegionType(val value: String) {
    District("district"),
    County("county"),
    Parish("parish"),
    None("none");

    companion object
}
