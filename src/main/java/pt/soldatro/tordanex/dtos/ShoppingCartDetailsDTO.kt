/*
 * Describes one cart line: ad and order-item IDs, pack, price, title and image, with a mutable
 * packLabel.
 */
package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface ShoppingCartDetailsDTO {
    val adID: Int?
    val orderItemID: Int?
    val pack: String?
    val price: Float?
    val title: String?
    val image: String?
    var packLabel: String?
}
