/*
 * Lists three notification kinds, each bound to a private integer code from 0 to 2.
 */
package pt.soldatro.core.models

enum class NormalNotificationType(
    private val code: Int
) {
    General(0),
    PriceDrop(1),
    NewResults(2);
}
