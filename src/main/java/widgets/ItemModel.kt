/*
 * Plain holder of an item's code, flags, and optional count and score.
 */
package widgets

class ItemModel(
    val code: String,
    val count: Int?,
    val active: Boolean,
    val draft : Boolean,
    val score: Float? = null,
)
