/*
 * Gives each filter header a fixed index from 0 to 4, in declaration order.
 */
package pt.soldatro.core.models

enum class FilterHeaderPosition(val position: Int) {
    Filter(0),
    Category(1),
    Locality(2),
    OrderBy(3),
    SellerType(4)
}
