/*
 * Immutable holder of one coins pack, and all five fields are non-null.
 */
package pt.soldatro.tordanex.dtos

class CoinsPackDTO(val title: String, val price: Float, val percentage: Float, val coins: String, val id: String)
