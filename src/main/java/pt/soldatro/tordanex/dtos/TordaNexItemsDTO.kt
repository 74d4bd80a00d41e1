/*
 * Describes one ordered ad item; packLabel and state are var, so holders can overwrite them after
 * creation.
 */
package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexItemsDTO {
    val orderType: String?
    val listID: Int?
    val adUrl: String?
    val title: String?
    val image: String?
    val price: Float?
    val timestamp: String?
    var packLabel: String?
    var state: String?
}
